package io.drew.record.service.bean.response;

/**
 * A lecture whose work has not been handed in yet.
 */
public class UnUploadRecordLecture {
    private String lectureName;
    private String openTime;

    public String getLectureName() {
        return lectureName;
    }

    public String getOpenTime() {
        return openTime;
    }
}
