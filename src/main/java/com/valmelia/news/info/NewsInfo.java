/*
 * Plain data holder for one news entry, filled through its setters by a parser and read by list
 * and detail code. Only some fields have getters: id, uuid, img2, img3, address, shopseat,
 * product, iphone, score, context and oldcontext can be set but not read back through this class.
 * No setter checks or converts its value, so every field holds exactly what the caller passed,
 * including null.
 */
package com.valmelia.news.info;

import java.util.ArrayList;

/**
 * 新闻条目(news.utils.MyParse.NewsInfoParser 填充)
 */
public class NewsInfo {

    private String id;
    private String uuid;
    private String img;
    private String img2;
    private String img3;
    private String title;
    private String time;
    private String address;
    private String shopseat;
    private String product;
    private String iphone;
    private String score;
    private String context;
    private String oldcontext;
    /**
     * The address the list page hands to to_intent_web when this entry is tapped.
     */
    private String recordJumpUrl;
    private String traffic;
    private String createType;
    private String author;
    /**
     * The list reference passed to setImages is stored directly, so later changes to that list
     * show up here; null until set.
     */
    private ArrayList<String> images;
    /**
     * Starts false for every new object and changes only through setIsReaded.
     */
    private boolean isReaded;

    public void setId(String id) {
        this.id = id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setShopseat(String shopseat) {
        this.shopseat = shopseat;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setIphone(String iphone) {
        this.iphone = iphone;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setOldcontext(String oldcontext) {
        this.oldcontext = oldcontext;
    }

    public String getRecordJumpUrl() {
        return recordJumpUrl;
    }

    public void setRecordJumpUrl(String recordJumpUrl) {
        this.recordJumpUrl = recordJumpUrl;
    }

    public String getTraffic() {
        return traffic;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public String getCreateType() {
        return createType;
    }

    public void setCreateType(String createType) {
        this.createType = createType;
    }

    /** 作者(非本地栏目显示) */
    public String getAuthor() {
        return author;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public boolean isReaded() {
        return isReaded;
    }

    public void setIsReaded(boolean isReaded) {
        this.isReaded = isReaded;
    }
}
