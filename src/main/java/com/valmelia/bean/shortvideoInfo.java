/*
 * Holds one short-video entry as a serializable bean: the video and its image, the uploader, the
 * type and edition, the view, like, comment and share counts, and the viewer's follow and like
 * flags. Every String field starts as an empty string rather than null, so display code can set
 * text or test length without a null check. A setter given null still stores null, though. The two
 * boolean flags start false until set.
 */
package com.valmelia.bean;

import java.io.Serializable;

/**
 * 短视频（附近、推荐接口的 content 项）
 */
public class shortvideoInfo implements Serializable {
    private String videoId = "";
    private String name = "";
    private String url = "";
    private String videoImg = "";
    /**
     * Write-only here: no getter is declared, so the creation time is stored but never read back
     * through this class.
     */
    private String creatTime = "";
    private String userId = "";
    private String userName = "";
    private String headPortrait = "";
    /**
     * The type id and type name likewise have setters only.
     */
    private String typeId = "";
    private String typeName = "";
    private String editionId = "";
    private String editionName = "";
    /**
     * Counts are kept as text exactly as received, so any arithmetic on them must parse them
     * first. An empty string means no value was set.
     */
    private String seeNumber = "";
    private String likeNumber = "";
    private String commentNumber = "";
    private String shareNumber = "";
    private String jumpUrl = "";
    /**
     * Whether the viewer follows the uploader; it has a setter but no getter, while like below has
     * both.
     */
    private boolean concern;
    /**
     * Read through isLike, the JavaBeans getter form for a boolean property.
     */
    private boolean like;
    private String areaName = "";

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getEditionId() {
        return editionId;
    }

    public void setEditionId(String editionId) {
        this.editionId = editionId;
    }

    public String getEditionName() {
        return editionName;
    }

    public void setEditionName(String editionName) {
        this.editionName = editionName;
    }

    public String getSeeNumber() {
        return seeNumber;
    }

    public void setSeeNumber(String seeNumber) {
        this.seeNumber = seeNumber;
    }

    public String getLikeNumber() {
        return likeNumber;
    }

    public void setLikeNumber(String likeNumber) {
        this.likeNumber = likeNumber;
    }

    public String getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(String commentNumber) {
        this.commentNumber = commentNumber;
    }

    public String getShareNumber() {
        return shareNumber;
    }

    public void setShareNumber(String shareNumber) {
        this.shareNumber = shareNumber;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setConcern(boolean concern) {
        this.concern = concern;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
