/*
 * Defines only the nested RecordsBean: one comment with its author, time, text, like count and
 * liked flag, which Articles also embeds in each post's comment list. The like count and the flag
 * have separate setters, so code that toggles a like must update both.
 */
package io.drew.record.service.bean.response;

/**
 * The comments on a post; RecordsBean is one comment.
 */
public class CommentsInfo {
    public static class RecordsBean {
        private int id;
        private String nickname;
        private String headImage;
        private String formatTime;
        private String content;
        private int likeNum;
        private int isLiked;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getFormatTime() {
            return formatTime;
        }

        public String getContent() {
            return content;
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
    }
}
