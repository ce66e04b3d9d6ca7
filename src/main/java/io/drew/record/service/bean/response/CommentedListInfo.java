/*
 * Carries one page of comments that others left on the user's posts, with records as the comments
 * and pages as a page count. Each record pairs the comment's author, time and text with the text
 * and images of the post it was left on, so a row can show both without fetching the post.
 */
package io.drew.record.service.bean.response;

import java.util.List;

/**
 * A page of the comments others left on the user's posts; RecordsBean is one of them.
 */
public class CommentedListInfo {
    private List<RecordsBean> records;
    private int pages;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public int getPages() {
        return pages;
    }

    public static class RecordsBean {
        private String nickname;
        private String headImage;
        private String formatTime;
        private String content;
        private String articleContent;
        private List<String> imageList;
        /**
         * An int flag with no setter, so marking a comment as read cannot be recorded on this
         * object.
         */
        private int isRead;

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

        public String getArticleContent() {
            return articleContent;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public int getIsRead() {
            return isRead;
        }
    }
}
