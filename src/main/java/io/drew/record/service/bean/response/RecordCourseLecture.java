/*
 * Carries one lecture between screens. It is Serializable so it can travel in Java serialized
 * form, and its no-argument constructor and setters let code build one field by field. period,
 * typeName and category have setters but no getters, so values written there cannot be read back
 * through the class. isOpen, viewTimes and no have getters but no setters, so a lecture built
 * through setters keeps 0 in them.
 */
package io.drew.record.service.bean.response;

import java.io.Serializable;

/**
 * A lecture of a course as the lecture screens carry it; id is the course lecture id.
 */
public class RecordCourseLecture implements Serializable {
    /**
     * A String, while AllLecturesData.RecordsBean holds its id as an int, so copying between the
     * two needs a conversion.
     */
    private String id;
    private String courseId;
    private String lectureId;
    /**
     * Has no setter, so a lecture built with the constructor and setters always reads no as 0.
     */
    private int no;
    private String name;
    private String icon;
    private String openTime;
    private String period;
    private String phase;
    private String typeName;
    private String category;
    private int isReview;
    private int isOpen;
    private int viewTimes;

    /**
     * An empty lecture to be filled through the setters. With no serialVersionUID, field changes
     * can make earlier serialized copies unreadable.
     */
    public RecordCourseLecture() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public int getNo() {
        return no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPhase() {
        return phase;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getIsReview() {
        return isReview;
    }

    public void setIsReview(int isReview) {
        this.isReview = isReview;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public int getViewTimes() {
        return viewTimes;
    }
}
