/*
 * Plain data holder pairing a title with its detail text; the getters and setters only store and
 * return the two fields, with no checks.
 */
package com.valmelia.valmelia_gaode_demo.utils;

/**
 * 红包攻略/常见问题的一条：标题和内容
 */
public class InfoTast {

    private String title;
    private String details;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
