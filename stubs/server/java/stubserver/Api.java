package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import stubserver.State.Address;
import stubserver.State.Article;
import stubserver.State.Comment;
import stubserver.State.Course;
import stubserver.State.Graduation;
import stubserver.State.Lecture;
import stubserver.State.Section;
import stubserver.State.Student;
import stubserver.State.User;
import stubserver.State.WatchRecord;
import stubserver.State.Work;

/**
 * Stand-in for the app's back end (test scope): every AppService call ("api/<name>"), computed
 * from the State and the request. A refused call throws Refused (code and the message the app
 * shows or compares).
 */
class Api {
    static final String WRONG_CODE = "验证码错误";
    static final String ACCOUNT_NOT_EXISTS = "账号不存在";
    static final String COURSE_NOT_EXISTS = "课程不存在";
    static final String SIGN_IN_FIRST = "请先登录";

    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Region names by id, from the region list the app picks from (src/main/assets/region.json).
     */
    private static final Map<Integer, String> REGIONS = new HashMap<>();

    static {
        try (Reader reader = new InputStreamReader(Api.class.getResourceAsStream("/server/region.json"), StandardCharsets.UTF_8)) {
            addRegions(new Gson().fromJson(reader, JsonArray.class));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void addRegions(JsonArray regions) {
        for (JsonElement region : regions) {
            REGIONS.put(region.getAsJsonObject().get("id").getAsInt(), region.getAsJsonObject().get("name").getAsString());
            if (region.getAsJsonObject().has("subRegion")) addRegions(region.getAsJsonObject().getAsJsonArray("subRegion"));
        }
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final SecureRandom random = new SecureRandom();
    final State state;
    private final String baseUrl;
    /**
     * Codes sent by SMS, voice call or email, by phone or email; each is used once.
     */
    final Map<String, String> codes = new HashMap<>();
    /**
     * Signed-in tokens to user ids.
     */
    final Map<String, String> tokens = new HashMap<>();
    /**
     * The step-one token of a phone change, by user id.
     */
    final Map<String, String> phoneChangeTokens = new HashMap<>();
    final Set<String> stsTokens = new HashSet<>();
    /**
     * What the app handed in that no answer shows: orders, feedback, push tokens.
     */
    final Map<String, List<Map<String, Object>>> received = new HashMap<>();

    Api(State state, String baseUrl) {
        this.state = state;
        this.baseUrl = baseUrl;
    }

    Object call(String name, JsonObject in, String token) {
        User me = token == null ? null : userById(tokens.get(token));
        switch (name) {
            // account
            case "getVerificationCode":
            case "getVoiceCode":
                return sendCode(str(in, "phone"));
            case "loginByPhone":
                useCode(str(in, "phone"), str(in, "code"));
                return signIn(str(in, "phone"), num(in, "areaCode"));
            case "getUserInfo":
                return need(me);
            case "checkOldPhone":
                return checkOldPhone(need(me), in);
            case "checkNewPhone":
                return checkNewPhone(need(me), in);
            case "emailVerification": {
                User user = userByEmail(str(in, "email"));
                return user != null && sendCode(user.email);
            }
            case "forgetPsw": {
                User user = userByEmail(str(in, "email"));
                if (user == null) throw new Refused(1001, ACCOUNT_NOT_EXISTS);
                useCode(user.email, str(in, "code"));
                user.password = str(in, "password");
                return true;
            }
            case "aiUserUpdate":
                return updateProfile(need(me), in);
            case "weChatBind":
                if (str(in, "code").isEmpty()) return false;
                need(me).isBandWx = 1;
                return true;
            case "weChatUnBind":
                need(me).isBandWx = 0;
                return true;
            case "uploadPushToken": {
                keep("pushTokens", "userId", need(me).id, "token", str(in, "token"), "type", str(in, "type"));
                return map("alias_type", "user_id", "alias", me.id);
            }
            case "feedback":
                keep("feedback", "userId", me == null ? "" : me.id, "content", str(in, "content"), "tags", str(in, "tags"));
                return "true";
            case "getNewVersion":
                return state.versions.stream().filter(v -> v.appType.equals(str(in, "appType"))).findFirst().orElse(null);
            case "getSts": {
                need(me);
                String sts = UUID.randomUUID().toString();
                stsTokens.add(sts);
                return map("endpoint", baseUrl + "oss/", "bucketName", "drew", "securityToken", sts);
            }
            // courses and lectures
            case "getHomeRecords":
                return map("bannerList", banners(1), "experienceCourses", firstPhases("trial", me), "hotCourses", firstPhases("hot", me),
                        "questionnaireUrl", state.questionnaireUrl);
            case "getRecordCourseInfo":
                return courseInfo(course(str(in, "courseId")), me);
            case "collect": {
                String courseId = course(str(in, "itemId")).id;
                return toggle(need(me).collectedCourses, courseId) ? "collect" : "cancel";
            }
            case "getAllLectures":
                return page(myLectures(need(me)).stream().map(l -> lectureRecord(l, me)).collect(Collectors.toList()), in, "records");
            case "getRecordCourseSections":
                return sections(myLecture(need(me), num(in, "courseLectureId")), me);
            case "getSingleRecordWorkInfo":
                return work(need(me), myLecture(me, num(in, "courseLectureId")).id);
            case "getTeacherComment":
                return teacherComment(need(me), myLecture(me, num(in, "courseLectureId")));
            case "addWatchRecord":
                return addWatchRecord(need(me), in);
            case "submitRecordWork":
                return submitRecordWork(need(me), in);
            case "getMyCourses":
                return myCourses(need(me));
            case "getGraduation":
                return graduation(need(me), g -> g.id == num(in, "id"));
            case "editGraduation": {
                Graduation edited = new Gson().fromJson(in, Graduation.class);
                Graduation graduation = graduation(need(me), g -> g.id == edited.id);
                if (edited.studentName != null) graduation.studentName = edited.studentName;
                if (edited.products != null && !edited.products.isEmpty()) graduation.products = edited.products;
                return true;
            }
            case "getProductImgs": {
                Graduation graduation = graduation(need(me), g -> g.userCourseId.equals(str(in, "userCourseId")));
                List<String> urls = new ArrayList<>();
                for (int i = 1; i <= graduation.productNum; i++) {
                    urls.add(baseUrl + "img/product_" + graduation.userCourseId + "_" + i + ".png");
                }
                return page(urls, in, "records");
            }
            // gallery
            case "getArticlesBanner":
                return banners(num(in, "position"));
            case "getNewMessageCount":
                return map("likeNum", need(me).unreadLikes, "commentNum", me.unreadComments);
            case "getArticles":
                return articles(in, me);
            case "addArticle":
                return addArticle(need(me), in);
            case "collectArticle":
                return String.valueOf(toggle(article(num(in, "id")).collectedBy, need(me).id));
            case "delect": {
                Article article = article(num(in, "id"));
                if (!article.userId.equals(need(me).id)) throw new Refused(1013, "只能删除自己的帖子");
                article.deleted = true;
                return "true";
            }
            case "like": {
                Article article = article(num(in, "id"));
                boolean liked = toggle(article.likedBy, need(me).id);
                if (liked && !article.userId.equals(me.id)) userById(article.userId).unreadLikes++;
                return String.valueOf(liked);
            }
            case "likeComment": {
                Comment comment = state.comments.stream().filter(c -> c.id == num(in, "id")).findFirst()
                        .orElseThrow(() -> new Refused(1014, "评论不存在"));
                return String.valueOf(toggle(comment.likedBy, need(me).id));
            }
            case "comment":
                return addComment(need(me), article(num(in, "articleId")), str(in, "content"));
            case "getCommentedList":
                return commented(need(me), in);
            // coins, addresses, orders
            case "fetchQyzCoins":
                return need(me).coins;
            case "getAddressList": {
                List<Address> list = new ArrayList<>(need(me).addresses);
                list.sort(Comparator.comparingInt(a -> -a.isDefault));
                return page(list, in, "list");
            }
            case "submitAddress":
                return submitAddress(need(me), in);
            case "removeAddress":
                return removeAddress(need(me), num(in, "id"));
            case "createCourseOrderWxApp":
            case "createCourseOrder":
                return createOrder(need(me), in, name.equals("createCourseOrderWxApp"));
            case "getOrderList":
                return page(orders(need(me)), in, "list");
            case "alipayNotify":
                return alipayNotify(in);
            default:
                throw new Refused(404, "接口不存在");
        }
    }

    // account

    private boolean sendCode(String key) {
        if (key == null || key.isEmpty()) return false;
        codes.put(key, String.format("%06d", random.nextInt(1000000)));
        return true;
    }

    private void useCode(String key, String code) {
        if (code.isEmpty() || !code.equals(codes.get(key))) throw new Refused(1002, WRONG_CODE);
        codes.remove(key);
    }

    /**
     * Signs the phone in; an unknown phone becomes a new account with one empty student.
     */
    Map<String, Object> signIn(String phone, int areaCode) {
        User user = state.users.stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
        if (user != null && user.closed) throw new Refused(1001, ACCOUNT_NOT_EXISTS);
        if (user == null) {
            user = new User();
            user.id = "u" + (state.users.size() + 1);
            user.phone = phone;
            user.areaCode = areaCode;
            user.createTime = LocalDate.now().toString();
            Student student = new Student();
            student.id = user.id + "s1";
            student.no = 1;
            user.studentList.add(student);
            state.users.add(user);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.id);
        Student first = user.studentList.get(0);
        boolean incomplete = first.nickname.isEmpty() || first.birthday.isEmpty() || first.gender == 0;
        return map("token", token, "refreshToken", UUID.randomUUID().toString(), "needCompleteInfo", incomplete ? 1 : 0, "user", user);
    }

    private String checkOldPhone(User me, JsonObject in) {
        if (!me.phone.equals(str(in, "phone"))) throw new Refused(1003, "手机号与当前账号不符");
        useCode(me.phone, str(in, "smsCode"));
        String token = UUID.randomUUID().toString();
        phoneChangeTokens.put(me.id, token);
        return token;
    }

    private String checkNewPhone(User me, JsonObject in) {
        if (!str(in, "token").equals(phoneChangeTokens.get(me.id))) throw new Refused(1005, "请先验证原手机号");
        String phone = str(in, "phone");
        useCode(phone, str(in, "smsCode"));
        if (state.users.stream().anyMatch(u -> u.phone.equals(phone))) throw new Refused(1004, "该手机号已被注册");
        me.phone = phone;
        me.areaCode = num(in, "areaCode");
        phoneChangeTokens.remove(me.id);
        return "true";
    }

    /**
     * Applies the filled fields to the account and its first student ("" / 0 = unchanged).
     */
    private boolean updateProfile(User me, JsonObject in) {
        Student student = me.studentList.get(0);
        if (!str(in, "nickname").isEmpty()) me.nickname = student.nickname = str(in, "nickname");
        if (!str(in, "avatar").isEmpty()) me.headImage = student.avatar = str(in, "avatar");
        if (!str(in, "birthday").isEmpty()) student.birthday = str(in, "birthday");
        if (num(in, "gender") != 0) student.gender = num(in, "gender");
        return true;
    }

    // courses and lectures

    private Course course(String id) {
        return state.courses.stream().filter(c -> c.id.equals(id)).findFirst()
                .orElseThrow(() -> new Refused(1009, COURSE_NOT_EXISTS));
    }

    private Course courseInfo(Course course, User me) {
        course.phaseList = new ArrayList<>();
        for (Course phase : state.courses) {
            if (!phase.group.equals(course.group)) continue;
            phase.isBuy = me != null && me.courses.contains(phase.id) ? 1 : 0;
            course.phaseList.add(map("id", phase.id, "phase", phase.phase, "minAge", phase.minAge, "maxAge", phase.maxAge,
                    "priceStr", phase.priceStr, "isBuy", phase.isBuy, "saleStatus", phase.saleStatus,
                    "startSaleTime", phase.startSaleTime, "startLearningTime", phase.startLearningTime));
        }
        course.isCollect = me != null && me.collectedCourses.contains(course.id) ? 1 : 0;
        return course;
    }

    /**
     * The courses of a type for the home page: the first phase of each.
     */
    private List<Course> firstPhases(String type, User me) {
        Map<String, Course> first = new LinkedHashMap<>();
        for (Course course : state.courses) {
            if (course.type.equals(type)) first.putIfAbsent(course.group, course);
        }
        first.values().forEach(c -> courseInfo(c, me));
        return new ArrayList<>(first.values());
    }

    private List<Lecture> myLectures(User me) {
        return state.lectures.stream().filter(l -> me.courses.contains(l.courseId)).collect(Collectors.toList());
    }

    private Lecture myLecture(User me, int id) {
        return myLectures(me).stream().filter(l -> l.id == id).findFirst()
                .orElseThrow(() -> new Refused(1007, "课时不存在"));
    }

    private Lecture lectureRecord(Lecture lecture, User me) {
        Work work = work(me, lecture.id);
        List<Section> sections = sections(lecture, me);
        lecture.hadProduct = work != null ? 1 : 0;
        lecture.isReview = work != null && !work.reviewVoice.isEmpty() ? 1 : 0;
        lecture.sectionNum = sections.size();
        lecture.studyIndex = (int) sections.stream().filter(s -> s.isPass == 1).count();
        lecture.viewTimes = (int) state.watchRecords.stream().filter(w -> w.userId.equals(me.id) && w.courseLectureId == lecture.id).count();
        return lecture;
    }

    /**
     * A section is passed once watched, the work section once a work is in, the comment section
     * once the work is reviewed; a section opens when it is the first or follows a passed one.
     */
    private List<Section> sections(Lecture lecture, User me) {
        Work work = work(me, lecture.id);
        boolean previousPassed = true;
        for (Section section : lecture.sections) {
            boolean passed = me.passedSections.contains(section.id)
                    || section.type == 3 && work != null
                    || section.type == 4 && work != null && !work.reviewVoice.isEmpty();
            section.isPass = passed ? 1 : 0;
            section.clickAble = passed || previousPassed;
            previousPassed = passed;
        }
        return lecture.sections;
    }

    private Work work(User me, int courseLectureId) {
        return state.works.stream().filter(w -> w.userId.equals(me.id) && w.courseLectureId == courseLectureId).findFirst().orElse(null);
    }

    private Map<String, Object> teacherComment(User me, Lecture lecture) {
        Work work = work(me, lecture.id);
        if (work == null) return null;
        Student student = me.studentList.get(0);
        List<WatchRecord> watched = state.watchRecords.stream().filter(w -> w.userId.equals(me.id)).collect(Collectors.toList());
        Map<String, Object> comment = map("lectureName", lecture.name, "studentName", student.realName.isEmpty() ? student.nickname : student.realName,
                "productTime", work.productTime, "productImage", work.productImage, "productVoice", work.productVoice,
                "productVoiceSeconds", work.productVoiceSeconds, "reviewVoice", work.reviewVoice, "reviewVoiceSeconds", work.reviewVoiceSeconds,
                "teachingGoal1", lecture.teachingGoal1, "teachingGoal2", lecture.teachingGoal2, "teachingGoal3", lecture.teachingGoal3);
        comment.put("joinDays", ChronoUnit.DAYS.between(LocalDate.parse(me.createTime), LocalDate.now()) + 1);
        comment.put("studyLectures", myLectures(me).stream().filter(l -> sections(l, me).stream().anyMatch(s -> s.isPass == 1)).count());
        comment.put("productNum", state.works.stream().filter(w -> w.userId.equals(me.id)).count());
        comment.put("studyDay", watched.stream().map(w -> w.startTime.substring(0, 10)).distinct().count());
        return comment;
    }

    private boolean addWatchRecord(User me, JsonObject in) {
        Lecture lecture = myLecture(me, num(in, "courseLectureId"));
        int sectionId = num(in, "sectionId");
        if (lecture.sections.stream().noneMatch(s -> s.id == sectionId)) return false;
        WatchRecord record = new WatchRecord();
        record.userId = me.id;
        record.courseLectureId = lecture.id;
        record.sectionId = sectionId;
        record.startTime = str(in, "startTime").length() >= 10 ? str(in, "startTime") : LocalDateTime.now().format(TIME);
        record.endTime = str(in, "endTime");
        state.watchRecords.add(record);
        if (!me.passedSections.contains(sectionId)) me.passedSections.add(sectionId);
        return true;
    }

    /**
     * A work handed in for one of my lectures: its picture, and its voice when one was recorded.
     * It replaces an earlier work until the teacher has reviewed that one.
     */
    private boolean submitRecordWork(User me, JsonObject in) {
        Lecture lecture = myLecture(me, num(in, "courseLectureId"));
        if (str(in, "productImage").isEmpty()) return false;
        Work work = work(me, lecture.id);
        if (work != null && !work.reviewVoice.isEmpty()) throw new Refused(1019, "老师已点评，作品不能修改");
        if (work == null) {
            work = new Work();
            work.userId = me.id;
            work.courseLectureId = lecture.id;
            work.reviewVoice = "";
            state.works.add(work);
        }
        work.productImage = str(in, "productImage");
        work.productVoice = str(in, "productVoice");
        work.productVoiceSeconds = num(in, "productVoiceSeconds");
        work.productTime = LocalDate.now().toString();
        return true;
    }

    /**
     * My bought courses: a lecture is done when all its sections are passed; the certificate is the
     * graduation of mine for the course (id 0 when none).
     */
    private List<Map<String, Object>> myCourses(User me) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : me.courses) {
            Course course = course(id);
            long done = myLectures(me).stream().filter(l -> l.courseId.equals(id))
                    .filter(l -> !l.sections.isEmpty() && sections(l, me).stream().allMatch(s -> s.isPass == 1)).count();
            int graduationId = state.graduations.stream().filter(g -> g.userId.equals(me.id) && id.equals(g.courseId))
                    .mapToInt(g -> g.id).findFirst().orElse(0);
            list.add(map("id", course.id, "name", course.name, "phase", course.phase, "lectureNum", course.lectureNum,
                    "doneLectures", done, "graduationId", graduationId));
        }
        return list;
    }

    private Graduation graduation(User me, Predicate<Graduation> which) {
        return state.graduations.stream().filter(g -> g.userId.equals(me.id)).filter(which).findFirst()
                .orElseThrow(() -> new Refused(1010, "证书不存在"));
    }

    // gallery

    private List<State.Banner> banners(int position) {
        return state.banners.stream().filter(b -> b.position == position).collect(Collectors.toList());
    }

    private Article article(int id) {
        return state.articles.stream().filter(a -> a.id == id && !a.deleted).findFirst()
                .orElseThrow(() -> new Refused(1012, "帖子不存在"));
    }

    /**
     * from 2 = recommended (most liked first), otherwise newest first; 3 only the member's own
     * posts, 4 only the posts the member collected.
     */
    private Map<String, Object> articles(JsonObject in, User me) {
        List<Article> list = state.articles.stream().filter(a -> !a.deleted).collect(Collectors.toList());
        int from = num(in, "from");
        if (from == 3 || from == 4) {
            String id = need(me).id;
            list.removeIf(a -> from == 3 ? !a.userId.equals(id) : !a.collectedBy.contains(id));
        }
        Comparator<Article> newest = Comparator.comparing((Article a) -> a.createTime).reversed();
        list.sort(num(in, "from") == 2 ? Comparator.comparingInt((Article a) -> -a.likedBy.size()).thenComparing(newest) : newest);
        for (Article article : list) {
            User author = userById(article.userId);
            article.nickname = author.nickname;
            article.headImage = author.headImage;
            article.formatTime = article.createTime.substring(0, 16);
            article.likeNum = article.likedBy.size();
            article.isLiked = me != null && article.likedBy.contains(me.id) ? 1 : 0;
            article.isCollected = me != null && article.collectedBy.contains(me.id) ? 1 : 0;
            List<Comment> comments = state.comments.stream().filter(c -> c.articleId == article.id).collect(Collectors.toList());
            article.commentNum = comments.size();
            // every comment: the feed shows the first two, the article detail all of them
            article.commentList = comments;
            article.commentList.forEach(comment -> computeComment(comment, me));
        }
        return page(list, in, "records");
    }

    private String addArticle(User me, JsonObject in) {
        Article article = new Article();
        article.id = state.articles.stream().mapToInt(a -> a.id).max().orElse(0) + 1;
        article.userId = me.id;
        article.content = str(in, "content");
        article.createTime = LocalDateTime.now().format(TIME);
        if (in.has("imageList")) in.getAsJsonArray("imageList").forEach(url -> article.imageList.add(url.getAsString()));
        state.articles.add(article);
        return "true";
    }

    private Comment addComment(User me, Article article, String content) {
        Comment comment = new Comment();
        comment.id = state.comments.stream().mapToInt(c -> c.id).max().orElse(0) + 1;
        comment.articleId = article.id;
        comment.userId = me.id;
        comment.content = content;
        comment.createTime = LocalDateTime.now().format(TIME);
        state.comments.add(comment);
        if (!article.userId.equals(me.id)) userById(article.userId).unreadComments++;
        return computeComment(comment, me);
    }

    /**
     * Fills a comment's computed fields for the one who reads it (me may be null).
     */
    private Comment computeComment(Comment comment, User me) {
        User writer = userById(comment.userId);
        comment.nickname = writer.nickname;
        comment.headImage = writer.headImage;
        comment.formatTime = comment.createTime.substring(0, 16);
        comment.likeNum = comment.likedBy.size();
        comment.isLiked = me != null && comment.likedBy.contains(me.id) ? 1 : 0;
        return comment;
    }

    /**
     * The comments others left on the member's posts, newest first, with the post's text and
     * pictures; those listed are read from then on and leave the count of new comments. The first
     * page, which My messages shows beside the counts, reads the new likes too.
     */
    private Map<String, Object> commented(User me, JsonObject in) {
        if (num(in, "page") <= 1) me.unreadLikes = 0;
        List<Comment> received = state.comments.stream()
                .filter(c -> !c.userId.equals(me.id) && state.articles.stream().anyMatch(a -> a.id == c.articleId && !a.deleted && a.userId.equals(me.id)))
                .sorted(Comparator.comparing((Comment c) -> c.createTime).thenComparingInt(c -> c.id).reversed()).collect(Collectors.toList());
        Map<String, Object> page = page(received, in, "records");
        List<Map<String, Object>> records = new ArrayList<>();
        for (Object listed : (List<?>) page.get("records")) {
            Comment comment = computeComment((Comment) listed, me);
            Article article = article(comment.articleId);
            records.add(map("nickname", comment.nickname, "headImage", comment.headImage, "formatTime", comment.formatTime,
                    "content", comment.content, "articleContent", article.content, "imageList", article.imageList, "isRead", comment.read ? 1 : 0));
            if (!comment.read) me.unreadComments = Math.max(0, me.unreadComments - 1);
            comment.read = true;
        }
        page.put("records", records);
        return page;
    }

    // addresses and orders

    private String submitAddress(User me, JsonObject in) {
        Address address;
        if (num(in, "id") > 0) {
            address = address(me, num(in, "id"));
        } else {
            address = new Address();
            address.id = state.users.stream().flatMap(u -> u.addresses.stream()).mapToInt(a -> a.id).max().orElse(0) + 1;
            me.addresses.add(address);
        }
        address.name = str(in, "name");
        address.phone = str(in, "phone");
        address.address = str(in, "address");
        address.districtName = str(in, "district");
        address.provinceId = num(in, "provinceId");
        address.cityId = num(in, "cityId");
        address.districtId = num(in, "districtId");
        address.provinceName = REGIONS.getOrDefault(address.provinceId, "");
        address.cityName = REGIONS.getOrDefault(address.cityId, "");
        // as the seed reads: "上海市浦东新区", the city left out where it is named as its province
        address.district = address.provinceName + (address.cityName.equals(address.provinceName) ? "" : address.cityName) + address.districtName;
        if (num(in, "isDefault") == 1 || me.addresses.size() == 1) {
            me.addresses.forEach(a -> a.isDefault = 0);
            address.isDefault = 1;
        }
        return "true";
    }

    private String removeAddress(User me, int id) {
        Address address = me.addresses.stream().filter(a -> a.id == id).findFirst().orElse(null);
        if (address == null) return "false";
        me.addresses.remove(address);
        if (address.isDefault == 1 && !me.addresses.isEmpty()) me.addresses.get(0).isDefault = 1;
        return "true";
    }

    private Address address(User me, int id) {
        return me.addresses.stream().filter(a -> a.id == id).findFirst().orElseThrow(() -> new Refused(1015, "地址不存在"));
    }

    /**
     * Creates an unpaid order for a phase on sale; only the payment service's notice (alipayNotify)
     * pays it.
     */
    private Map<String, Object> createOrder(User me, JsonObject in, boolean weChat) {
        Course course = course(str(in, "commodityId"));
        if (course.saleStatus != 1) throw new Refused(1016, "课程未开售");
        if (me.courses.contains(course.id)) throw new Refused(1017, "已购买该课程");
        if (me.studentList.stream().noneMatch(s -> s.id.equals(str(in, "studentId")))) throw new Refused(1018, "学员不存在");
        address(me, num(in, "userAddressId"));
        String orderId = "D" + System.currentTimeMillis() + received.getOrDefault("orders", List.of()).size();
        String token = UUID.randomUUID().toString();
        keep("orders", "orderId", orderId, "token", token, "userId", me.id, "commodityId", course.id, "studentId", str(in, "studentId"),
                "userAddressId", num(in, "userAddressId"), "paymentChannel", num(in, "paymentChannel"), "fqNum", num(in, "fqNum"), "status", "unpaid",
                "amount", course.priceStr, "createTime", LocalDateTime.now().format(TIME));
        if (!weChat) {
            return map("ans", "out_trade_no=" + orderId + "&total_amount=" + course.priceStr + "&subject=" + course.name
                    + "&notify_url=" + URLEncoder.encode(baseUrl + "api/alipayNotify", StandardCharsets.UTF_8), "orderId", orderId, "token", token);
        }
        return map("orderId", orderId, "token", token, "appId", "wx_app_stub", "partnerId", "1900000000", "prepayId", "wx" + hex(),
                "packageX", "Sign=WXPay", "nonceStr", hex(), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "paySign", hex());
    }

    /**
     * The user's orders, newest first.
     */
    private List<Map<String, Object>> orders(User me) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> order : received.getOrDefault("orders", List.of())) {
            if (!order.get("userId").equals(me.id)) continue;
            list.add(0, map("courseName", course((String) order.get("commodityId")).name, "amount", order.get("amount"),
                    "status", order.get("status"), "createTime", order.get("createTime")));
        }
        return list;
    }

    /**
     * The payment service's notice that an order is paid (what the Alipay stand-in sends to the
     * notify_url of the order): the order of that number and amount is paid, its course bought.
     */
    private String alipayNotify(JsonObject in) {
        Map<String, Object> order = received.getOrDefault("orders", List.of()).stream()
                .filter(o -> o.get("orderId").equals(str(in, "out_trade_no")) && o.get("amount").equals(str(in, "total_amount")))
                .findFirst().orElse(null);
        if (order == null || !"TRADE_SUCCESS".equals(str(in, "trade_status"))) return "fail";
        order.put("status", "paid");
        User user = userById((String) order.get("userId"));
        if (!user.courses.contains(order.get("commodityId"))) user.courses.add((String) order.get("commodityId"));
        return "success";
    }

    // helpers

    private User need(User me) {
        if (me == null) throw new Refused(401, SIGN_IN_FIRST);
        return me;
    }

    private User userById(String id) {
        return state.users.stream().filter(u -> u.id.equals(id)).findFirst().orElse(null);
    }

    private User userByEmail(String email) {
        return state.users.stream().filter(u -> email.equals(u.email) && !u.closed).findFirst().orElse(null);
    }

    /**
     * Adds the value when absent, removes it when present; true when it is now present.
     */
    private static <T> boolean toggle(List<T> list, T value) {
        if (list.remove(value)) return false;
        list.add(value);
        return true;
    }

    private static Map<String, Object> page(List<?> all, JsonObject in, String listName) {
        int page = Math.max(1, num(in, "page"));
        int size = num(in, "size") > 0 ? num(in, "size") : 10;
        int from = Math.min(all.size(), (page - 1) * size);
        return map(listName, new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))),
                "pages", (all.size() + size - 1) / size, "total", all.size(), "current", page);
    }

    private void keep(String kind, Object... keysAndValues) {
        received.computeIfAbsent(kind, k -> new ArrayList<>()).add(map(keysAndValues));
    }

    private String hex() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static String str(JsonObject in, String key) {
        JsonElement value = in.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static int num(JsonObject in, String key) {
        try {
            return (int) Double.parseDouble(str(in, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
