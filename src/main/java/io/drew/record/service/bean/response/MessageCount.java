/*
 * Holds two unread counts, likes and comments, both settable and 0 until set. It implements
 * Serializable without a serialVersionUID, so the default one is computed from the class.
 */
package io.drew.record.service.bean.response;

import java.io.Serializable;

/**
 * Unread likes and comments on the user's posts.
 */
public class MessageCount implements Serializable {
    private int likeNum;
    private int commentNum;

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
}
