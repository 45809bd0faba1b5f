/*
 * Mutable data for one reply to a comment. Every string field starts as an empty string rather
 * than null, so a field that is never filled reads as "". replyId can be set but has no getter
 * here. The other fields can be both read and written.
 */
package com.valmelia.bean;

/**
 * 对短视频评论的一条回复
 */
public class CommentItemChildInfo {
    private String commentId = "";
    private String content = "";
    private String headPortrait = "";
    private String replyId = "";
    private String replyUserId = "";
    private String replyUserName = "";
    private String userName = "";
    private String time = "";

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

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
