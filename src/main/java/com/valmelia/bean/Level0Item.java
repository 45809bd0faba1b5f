/*
 * A top-level comment row in BaseQuickAdapter's expandable list. Its sub-items are Level1Item
 * entries. Both level and item type are fixed at 0. The fields are public and are also exposed
 * through getters. Only like and likeNumber have setters, so a like toggle updates the row in
 * place. removeAll empties the sub-item list.
 */
package com.valmelia.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Level0Item extends AbstractExpandableItem<Level1Item> implements MultiItemEntity {
    public String name;
    public String content;
    public String headPortrait;
    public String time;
    public String commentId;
    public String userId;
    public boolean like;
    public String likeNumber;

    public Level0Item(String name, String content, String headPortrait, String time, String commentId, String userId, boolean like, String likeNumber) {
        this.name = name;
        this.content = content;
        this.headPortrait = headPortrait;
        this.time = time;
        this.commentId = commentId;
        this.userId = userId;
        this.like = like;
        this.likeNumber = likeNumber;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getUserId() {
        return userId;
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

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Skips the clear when there is no sub-item list. Any exception from clear(), such as one from
     * an unmodifiable list, is caught and ignored.
     */
    public void removeAll() {
        if (mSubItems != null) {
            try {
                mSubItems.clear();
            } catch (Exception e) {

            }
        }
    }
}
