/*
 * Serializable record of one red-bag entry held as seven private strings, each with a getter and
 * setter that only read or write the field.
 */
package com.valmelia.valmelia_gaode_demo.bean;

import java.io.Serializable;

/**
 * Java serialization needs every field to be serializable; all seven are String, so instances can
 * be serialized as they stand.
 */
public class RedBagInfo implements Serializable {

    private String iMAGEURL; // 商家图片链接
    private String bUSINESSNAME; // 商家名字
    private String bUSINESSNO;
    /**
     * iSCHECK and sTRAT are plain text, and this class fixes no allowed values for them.
     */
    private String iSCHECK;
    /**
     * The amount stays a string, so no rounding or numeric parsing happens here.
     */
    private String mOMEY; // 红包金额
    private String sEQNO;
    private String sTRAT; // 红包状态

    public String getiMAGEURL() {
        return iMAGEURL;
    }

    public void setiMAGEURL(String iMAGEURL) {
        this.iMAGEURL = iMAGEURL;
    }

    public String getbUSINESSNAME() {
        return bUSINESSNAME;
    }

    public void setbUSINESSNAME(String bUSINESSNAME) {
        this.bUSINESSNAME = bUSINESSNAME;
    }

    public String getbUSINESSNO() {
        return bUSINESSNO;
    }

    public void setbUSINESSNO(String bUSINESSNO) {
        this.bUSINESSNO = bUSINESSNO;
    }

    public String getiSCHECK() {
        return iSCHECK;
    }

    public void setiSCHECK(String iSCHECK) {
        this.iSCHECK = iSCHECK;
    }

    public String getmOMEY() {
        return mOMEY;
    }

    public void setmOMEY(String mOMEY) {
        this.mOMEY = mOMEY;
    }

    public String getsEQNO() {
        return sEQNO;
    }

    public void setsEQNO(String sEQNO) {
        this.sEQNO = sEQNO;
    }

    public String getsTRAT() {
        return sTRAT;
    }

    public void setsTRAT(String sTRAT) {
        this.sTRAT = sTRAT;
    }
}
