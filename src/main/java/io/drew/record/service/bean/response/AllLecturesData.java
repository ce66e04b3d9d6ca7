package io.drew.record.service.bean.response;

import java.util.List;

/**
 * A page of the lectures of every course the user has.
 */
public class AllLecturesData {
    public List<RecordsBean> records;
    public int pages;

    public static class RecordsBean {
        /**
         * The course lecture id (what getRecordCourseSections takes).
         */
        public int id;
        public String courseId;
        public String lectureId;
        public String name;
        public String icon;
        public String openTime;
        public String period;
        public String phase;
        public String typeName;
        public int isReview;
        public int isOpen;
        public int hadProduct;
        /**
         * "ai" lectures open their sections; the others play startVideoUrl.
         */
        public String category;
        public int sectionNum;
        /**
         * Sections passed so far.
         */
        public int studyIndex;
        public int viewTimes;
        public String startVideoUrl;
    }
}
