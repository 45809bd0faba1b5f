/*
 * Holds three Strings and a list of shouyeitembean; the list field is declared last, after its
 * accessors.
 */
package com.valmelia.bean;

import java.util.List;

public class shouyebean {
    String sortId;//楼层id
    String controlId;//控件id
    String icodata;//控件数据源

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public String getControlId() {
        return controlId;
    }

    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    public String getIcodata() {
        return icodata;
    }

    public void setIcodata(String icodata) {
        this.icodata = icodata;
    }

    public List<shouyeitembean> getShouyeitembeans() {
        return shouyeitembeans;
    }

    public void setShouyeitembeans(List<shouyeitembean> shouyeitembeans) {
        this.shouyeitembeans = shouyeitembeans;
    }

    /**
     * Null until setShouyeitembeans runs; the setter keeps the caller's list, so edits through
     * either reference are shared.
     */
    List<shouyeitembean>  shouyeitembeans;
}
