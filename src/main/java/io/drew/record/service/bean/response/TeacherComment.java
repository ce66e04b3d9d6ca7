package io.drew.record.service.bean.response;

/**
 * The teacher's review of a lecture's work, with the child's study figures for the report.
 */
public class TeacherComment {
    public String lectureName;
    public String studentName;
    public String productTime;
    public String productImage;
    public String productVoice;
    public int productVoiceSeconds;
    public String reviewVoice;
    public int reviewVoiceSeconds;
    public String teachingGoal1;
    public String teachingGoal2;
    public String teachingGoal3;
    public int joinDays;
    public int studyLectures;
    public int productNum;
    public int studyDay;
}
