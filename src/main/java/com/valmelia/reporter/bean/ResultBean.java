/*
 * Plain holder for a returned code and message. Both fields start null, and the accessors store
 * and return the values unchanged.
 */
package com.valmelia.reporter.bean;


public class ResultBean {
    private String retrun_code;
    private String retrun_msg;

    public String getRetrun_msg() {
        return retrun_msg;
    }

    public void setRetrun_msg(String retrun_msg) {
        this.retrun_msg = retrun_msg;
    }

    public String getRetrun_code() {
        return retrun_code;
    }

    public void setRetrun_code(String retrun_code) {
        this.retrun_code = retrun_code;
    }
}
