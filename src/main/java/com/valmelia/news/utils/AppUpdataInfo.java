/*
 * Pairs a version title with its update text; both strings are stored and returned unchanged, null
 * until set.
 */
package com.valmelia.news.utils;

/**
 * 版本更新记录: 版本号和更新内容
 */
public class AppUpdataInfo {
    private String title;
    private String context;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
