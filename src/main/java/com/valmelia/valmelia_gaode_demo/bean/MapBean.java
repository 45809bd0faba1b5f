/*
 * Plain data holder for one map point: thirteen public fields and one private string, each paired
 * with a getter and setter that only read or write that field, with no checks, copying or
 * conversion.
 */
package com.valmelia.valmelia_gaode_demo.bean;

public class MapBean {

    /**
     * Public fields can be assigned directly, bypassing the setters, so code reading through the
     * getters sees the same value either way.
     */
    public String aDDRESS;
    public String aMOUNT;
    /**
     * bDATE and eDATE stay raw strings; no format is checked or parsed here.
     */
    public String bDATE;
    public String bUSINESSNAME;
    public String bUSINESSNO;
    public String cAMPAIGNID;
    public String eDATE;
    public String iMAGEURL;
    /**
     * lAT and lNG are primitive doubles, so an entry whose coordinates are never set reads 0.0,
     * 0.0 instead of null.
     */
    public double lAT;
    public double lNG;
    /**
     * mAXMOMEY and mINMOMEY are strings, so any numeric comparison between them has to parse them
     * first.
     */
    public String mAXMOMEY;
    public String mINMOMEY;
    /**
     * pARTTYPE is an int and defaults to 0 when unset.
     */
    public int pARTTYPE;
    /**
     * shopInfoStr is the only private field, so it is reached only through getShopInfoStr and
     * setShopInfoStr.
     */
    private String shopInfoStr;

    public String getShopInfoStr() {
        return shopInfoStr;
    }

    public void setShopInfoStr(String shopInfoStr) {
        this.shopInfoStr = shopInfoStr;
    }

    public String getaDDRESS() {
        return aDDRESS;
    }

    public void setaDDRESS(String aDDRESS) {
        this.aDDRESS = aDDRESS;
    }

    public String getaMOUNT() {
        return aMOUNT;
    }

    public void setaMOUNT(String aMOUNT) {
        this.aMOUNT = aMOUNT;
    }

    public String getbDATE() {
        return bDATE;
    }

    public void setbDATE(String bDATE) {
        this.bDATE = bDATE;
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

    public String getcAMPAIGNID() {
        return cAMPAIGNID;
    }

    public void setcAMPAIGNID(String cAMPAIGNID) {
        this.cAMPAIGNID = cAMPAIGNID;
    }

    public String geteDATE() {
        return eDATE;
    }

    public void seteDATE(String eDATE) {
        this.eDATE = eDATE;
    }

    public String getiMAGEURL() {
        return iMAGEURL;
    }

    public void setiMAGEURL(String iMAGEURL) {
        this.iMAGEURL = iMAGEURL;
    }

    public double getlAT() {
        return lAT;
    }

    public void setlAT(double lAT) {
        this.lAT = lAT;
    }

    public double getlNG() {
        return lNG;
    }

    public void setlNG(double lNG) {
        this.lNG = lNG;
    }

    public String getmAXMOMEY() {
        return mAXMOMEY;
    }

    public void setmAXMOMEY(String mAXMOMEY) {
        this.mAXMOMEY = mAXMOMEY;
    }

    public String getmINMOMEY() {
        return mINMOMEY;
    }

    public void setmINMOMEY(String mINMOMEY) {
        this.mINMOMEY = mINMOMEY;
    }

    public int getpARTTYPE() {
        return pARTTYPE;
    }

    public void setpARTTYPE(int pARTTYPE) {
        this.pARTTYPE = pARTTYPE;
    }
}
