package io.drew.record.model;

/**
 * What a watch record is built from: the section being watched, when watching started and how
 * many seconds were seen. An empty start time means nothing is being timed.
 */
public class RecordVideoTag {
    private String courseLectureId;
    private String sectionId;
    private String startTime = "";
    private int viewSeconds;

    public RecordVideoTag(String courseLectureId, String sectionId) {
        this.courseLectureId = courseLectureId;
        this.sectionId = sectionId;
    }

    public String getCourseLectureId() {
        return courseLectureId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getViewSeconds() {
        return viewSeconds;
    }

    public void setViewSeconds(int viewSeconds) {
        this.viewSeconds = viewSeconds;
    }
}
