/*
 * One piece of a manuscript body; the detail screen treats it as text when txt is non-empty,
 * otherwise as an image path.
 */
package com.valmelia.reporter.bean;

/**
 * 稿件正文的一段：文字或一张图片
 */
public class txtandpicBean {
    private String txt;
    private String pic;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
