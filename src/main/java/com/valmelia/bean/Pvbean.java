/*
 * Page-view response holding a return code and a data string; it has getters only, so the fields
 * stay null until filled from outside.
 */
package com.valmelia.bean;

/**
 * 访问量：{returnCode, data}
 */
public class Pvbean {
    String returnCode;
    String data;

    public String getReturnCode() {
        return returnCode;
    }

    public String getData() {
        return data;
    }
}
