/*
 * Mutable data for one comment. Its string fields start empty, like defaults false, and
 * commentItemChildInfos holds its replies.
 */
package com.valmelia.bean;

import java.util.ArrayList;

/**
 * 短视频的一条评论和它的回复
 */
public class CommentItemInfo {
    private String commentId = "";
    private String content = "";
    private String headPortrait = "";
    /**
     * Starts false until setLike is called.
     */
    private boolean like;
    /**
     * The like count is kept as text and not as a number.
     */
    private String likeNumber = "";
    private String time = "";
    private String userId = "";
    private String userName = "";
    /**
     * Can be set but has no getter here.
     */
    private String videoId = "";
    /**
     * Unlike the string fields, the reply list starts null until setCommentItemChildInfos is
     * called.
     */
    private ArrayList<CommentItemChildInfo> commentItemChildInfos;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public String getLikeNumber() {
        return likeNumber;
    }

    public void setLikeNumber(String likeNumber) {
        this.likeNumber = likeNumber;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public ArrayList<CommentItemChildInfo> getCommentItemChildInfos() {
        return commentItemChildInfos;
    }

    public void setCommentItemChildInfos(ArrayList<CommentItemChildInfo> commentItemChildInfos) {
        this.commentItemChildInfos = commentItemChildInfos;
    }
}
