/*
 * Carries one page of gallery posts: records holds the posts and pages a page count. Each post
 * embeds its comments as CommentsInfo.RecordsBean, the same comment type used elsewhere. Most post
 * fields are read-only, but the comment and like counts and the liked and collected flags have
 * setters. A screen can therefore change a post in place after the user acts on it, without
 * reloading the page.
 */
package io.drew.record.service.bean.response;

import java.util.List;

/**
 * A page of gallery posts, each with its first comments.
 */
public class Articles {
    private List<RecordsBean> records;
    private int pages;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public int getPages() {
        return pages;
    }

    public static class RecordsBean {
        private int id;
        private String userId;
        private String nickname;
        private String headImage;
        private String createTime;
        private String formatTime;
        private String content;
        /**
         * commentNum is kept apart from commentList, so it can be larger than the list's size when
         * the list holds only the first comments.
         */
        private int commentNum;
        private int likeNum;
        /**
         * isLiked and isCollected are int flags rather than booleans. Their setters are
         * independent of setLikeNum, so code that toggles a like must update isLiked and likeNum
         * together to keep them consistent.
         */
        private int isLiked;
        private int isCollected;
        private List<String> imageList;
        /**
         * Typed as CommentsInfo.RecordsBean, so any change to that class changes what every post
         * carries.
         */
        private List<CommentsInfo.RecordsBean> commentList;

        public int getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getFormatTime() {
            return formatTime;
        }

        public String getContent() {
            return content;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public int getIsLiked() {
            return isLiked;
        }

        public void setIsLiked(int isLiked) {
            this.isLiked = isLiked;
        }

        public int getIsCollected() {
            return isCollected;
        }

        public void setIsCollected(int isCollected) {
            this.isCollected = isCollected;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public List<CommentsInfo.RecordsBean> getCommentList() {
            return commentList;
        }
    }
}
