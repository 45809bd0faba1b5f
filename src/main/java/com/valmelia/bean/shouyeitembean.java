/*
 * One home-page widget item with a title, an image and a link; the upper-case fields have getters
 * only and stay null until filled from outside.
 */
package com.valmelia.bean;

/**
 * 首页控件的一项（icodata 里的一条）：标题、图片、链接
 */
public class shouyeitembean {
    String TITLE;
    String IMG;
    String URL;

    public String getTITLE() {
        return TITLE;
    }

    public String getIMG() {
        return IMG;
    }

    public String getURL() {
        return URL;
    }
}
