/*
 * Holds one detail record as eight private strings with getters and setters that only read or
 * write the field; unlike RedBagInfo it does not implement Serializable.
 */
package com.valmelia.valmelia_gaode_demo.bean;

public class RedMingxiInfo {

    private String alipayno; //支付宝号
    private String businessname; // 商家名称
    private String ctype;     //流水类型
    private String customerid; // 用户ID
    /**
     * flag has no documented meaning here; it is stored and returned as given.
     */
    private String flag;
    /**
     * Both dates are kept as unparsed strings, so ordering or formatting them is left to callers.
     */
    private String handledate; // 完成时间
    /**
     * The amount is a string; sums or comparisons need parsing first, and a null or non-numeric
     * value would fail at that step.
     */
    private String momey;   // 金额
    private String receivedate; // 发放时间

    public String getAlipayno() {
        return alipayno;
    }

    public void setAlipayno(String alipayno) {
        this.alipayno = alipayno;
    }

    public String getBusinessname() {
        return businessname;
    }

    public void setBusinessname(String businessname) {
        this.businessname = businessname;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getHandledate() {
        return handledate;
    }

    public void setHandledate(String handledate) {
        this.handledate = handledate;
    }

    public String getMomey() {
        return momey;
    }

    public void setMomey(String momey) {
        this.momey = momey;
    }

    public String getReceivedate() {
        return receivedate;
    }

    public void setReceivedate(String receivedate) {
        this.receivedate = receivedate;
    }
}
