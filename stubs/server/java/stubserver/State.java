package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's back end (test scope): the server's in-memory state, read from
 * /server/seed.json. Field names are the JSON names the app reads. Fields declared protected are
 * the server's own bookkeeping: StubServer's answers leave them out. Fields marked "computed" are
 * filled per request for the signed-in user just before an answer is written.
 */
class State {
    List<User> users = new ArrayList<>();
    List<Course> courses = new ArrayList<>();
    List<Lecture> lectures = new ArrayList<>();
    List<Work> works = new ArrayList<>();
    List<WatchRecord> watchRecords = new ArrayList<>();
    List<Article> articles = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    List<Version> versions = new ArrayList<>();
    List<Graduation> graduations = new ArrayList<>();
    /**
     * The page of the lesson list's questionnaire button (home answer); none when null.
     */
    String questionnaireUrl;

    static class User {
        String id;
        String phone;
        int areaCode;
        String email;
        String realName = "";
        String nickname = "";
        String headImage = "";
        int isBandWx;
        int hadHuaLeMeVip;
        List<Student> studentList = new ArrayList<>();
        protected String password = "";
        protected int coins;
        /**
         * A closed account: signing in answers "账号不存在".
         */
        protected boolean closed;
        protected String createTime;
        /**
         * Ids of the bought courses (their lectures are the user's).
         */
        protected List<String> courses = new ArrayList<>();
        protected List<String> collectedCourses = new ArrayList<>();
        protected List<Integer> passedSections = new ArrayList<>();
        protected int unreadLikes;
        protected int unreadComments;
        protected List<Address> addresses = new ArrayList<>();
    }

    static class Student {
        String id;
        int no;
        String realName = "";
        String nickname = "";
        String avatar = "";
        String birthday = "";
        int gender;
    }

    static class Address {
        int id;
        String name;
        String phone;
        String district;
        String address;
        int isDefault;
        int provinceId;
        String provinceName;
        int cityId;
        String cityName;
        int districtId;
        String districtName;
    }

    /**
     * A course is one phase; the courses of one group are the phases of one course.
     */
    static class Course {
        String id;
        protected String group;
        String type;
        String phase;
        String name;
        String coverImage;
        int lectureNum;
        int minAge;
        int maxAge;
        String priceStr;
        String originalPriceStr;
        int buyNum;
        int hadCourseWare;
        int seeForever;
        int saleStatus;
        String startSaleTime;
        String startLearningTime;
        String introduction;
        String catalog;
        String evaluation;
        List<HuaBei> huaBeiList = new ArrayList<>();
        int isCollect; // computed
        int isBuy; // computed
        List<Map<String, Object>> phaseList; // computed
    }

    static class HuaBei {
        int fqNum;
        String eachTotalAmountStr;
        String totalFeiStr;
    }

    /**
     * A course lecture; category "ai" has the four sections, the others play startVideoUrl.
     */
    static class Lecture {
        int id;
        String courseId;
        String lectureId;
        int no;
        String name;
        String icon;
        String openTime;
        String period;
        String phase;
        String typeName;
        String category;
        int isOpen;
        String startVideoUrl;
        protected String teachingGoal1;
        protected String teachingGoal2;
        protected String teachingGoal3;
        protected List<Section> sections = new ArrayList<>();
        int isReview; // computed
        int hadProduct; // computed
        int sectionNum; // computed
        int studyIndex; // computed
        int viewTimes; // computed
    }

    /**
     * type: 1 preview video, 2 skill video, 3 work, 4 teacher comment; source = an H5 zip.
     */
    static class Section {
        int id;
        int type;
        String title;
        String icon;
        String icon1;
        String startVideoUrl;
        String source;
        int isVerticalScreen;
        int isPass; // computed
        boolean clickAble; // computed
    }

    /**
     * A work handed in for a lecture, with the teacher's voice review once reviewed.
     */
    static class Work {
        protected String userId;
        int courseLectureId;
        String productImage;
        String productTime;
        String productVoice;
        int productVoiceSeconds;
        String reviewVoice;
        int reviewVoiceSeconds;
    }

    static class WatchRecord {
        String userId;
        int courseLectureId;
        int sectionId;
        String startTime;
        String endTime;
    }

    static class Article {
        int id;
        String userId;
        String content;
        String createTime;
        List<String> imageList = new ArrayList<>();
        protected List<String> likedBy = new ArrayList<>();
        protected List<String> collectedBy = new ArrayList<>();
        protected boolean deleted;
        String nickname; // computed
        String headImage; // computed
        String formatTime; // computed
        int likeNum; // computed
        int commentNum; // computed
        int isLiked; // computed
        int isCollected; // computed
        List<Comment> commentList; // computed
    }

    static class Comment {
        int id;
        protected int articleId;
        protected String userId;
        String content;
        protected String createTime;
        protected List<String> likedBy = new ArrayList<>();
        /**
         * Listed to the post's author in their messages (getCommentedList).
         */
        protected boolean read;
        String nickname; // computed
        String headImage; // computed
        String formatTime; // computed
        int likeNum; // computed
        int isLiked; // computed
    }

    /**
     * position 1 = home page, 2 = gallery.
     */
    static class Banner {
        protected int position;
        String image;
        String afterOpen;
        String param;
    }

    static class Version {
        protected String appType;
        String version;
        String isForceUpdate;
        String description;
        String url;
    }

    static class Graduation {
        int id;
        protected String userId;
        String userCourseId;
        String studentName;
        String courseName;
        String startDate;
        String endDate;
        /**
         * Also the number of works of the course that getProductImgs lists.
         */
        int productNum;
        int lectureNum;
        String createTime;
        List<String> products = new ArrayList<>();
    }
}
