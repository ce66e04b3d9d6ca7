/*
 * Defines only the nested RecordsBean, one handed-in work: its lecture name, image and time, the
 * child's voice recording and the review voice, each with its length. Every field is a read-only
 * string.
 */
package io.drew.record.service.bean.response;

/**
 * The works the child handed in; RecordsBean is one work with the teacher's voice review.
 */
public class MyRecordWorks {
    public static class RecordsBean {
        private String lectureName;
        private String productImage;
        private String productTime;
        private String productVoice;
        /**
         * Voice lengths are strings, not numbers, so any arithmetic on them needs parsing first,
         * and that fails on non-numeric text.
         */
        private String productVoiceSeconds;
        private String reviewVoice;
        private String reviewVoiceSeconds;

        public String getLectureName() {
            return lectureName;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getProductTime() {
            return productTime;
        }

        public String getProductVoice() {
            return productVoice;
        }

        public String getProductVoiceSeconds() {
            return productVoiceSeconds;
        }

        public String getReviewVoice() {
            return reviewVoice;
        }

        public String getReviewVoiceSeconds() {
            return reviewVoiceSeconds;
        }
    }
}
