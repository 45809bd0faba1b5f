/*
 * One manuscript as filled by XMLParserUtil.examineparse, with title and body text already passed
 * through xBase64. The body list is created up front and has no setter, so the parser appends to
 * it through getList().
 */
package com.valmelia.reporter.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 稿件：checkStatus 0待审核 1已通过 2未通过；详情里 list 是正文的文字和图片
 */
public class ExamineBean {
    private String id;
    private String title;
    private String img;
    private String checkStatus;
    private String addTime;
    /**
     * Never null; the parser adds content and pic pieces in the order they appear in the XML.
     */
    private List<txtandpicBean> list = new ArrayList<txtandpicBean>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public List<txtandpicBean> getList() {
        return list;
    }
}
