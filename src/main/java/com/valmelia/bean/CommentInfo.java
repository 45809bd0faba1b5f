/*
 * Holds a list of comments. The list is null until it is set.
 */
package com.valmelia.bean;

import java.util.ArrayList;

/**
 * 短视频评论列表
 */
public class CommentInfo {
    private ArrayList<CommentItemInfo> commentItemInfos;

    public ArrayList<CommentItemInfo> getCommentItemInfos() {
        return commentItemInfos;
    }

    public void setCommentItemInfos(ArrayList<CommentItemInfo> commentItemInfos) {
        this.commentItemInfos = commentItemInfos;
    }
}
