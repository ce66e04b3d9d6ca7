package io.drew.record.service.bean.response;

/**
 * One of the signed-in user's courses: its phase, the lectures done of all, and the id of its
 * graduation certificate (0 when it has none).
 */
public class MyCourse {
    public String id;
    public String name;
    public String phase;
    public int lectureNum;
    public int doneLectures;
    public int graduationId;
}
