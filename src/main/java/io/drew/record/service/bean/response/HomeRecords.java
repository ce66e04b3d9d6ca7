package io.drew.record.service.bean.response;

import java.util.List;

/**
 * The home page: banners, trial courses and hot (system) courses.
 */
public class HomeRecords {
    public List<BannerBean> bannerList;
    public List<CourseBean> experienceCourses;
    public List<CourseBean> hotCourses;
    /**
     * The page of the lesson list's questionnaire button; none when empty.
     */
    public String questionnaireUrl;

    public static class BannerBean {
        private String image;
        /**
         * A page URL for go_url (browser) and go_activity (inner browser), a package name for go_app.
         */
        private String param;
        private String afterOpen;

        public String getImage() {
            return image;
        }

        public String getParam() {
            return param;
        }

        public String getAfterOpen() {
            return afterOpen;
        }
    }

    public static class CourseBean {
        public String id;
        public String name;
        public String coverImage;
        public String priceStr;
        public int lectureNum;
        public int minAge;
        public int maxAge;
    }
}
