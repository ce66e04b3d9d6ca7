package io.drew.record.service.bean.response;

import java.util.List;

/**
 * A graduation certificate; the whole object is sent back when the name or the products change.
 */
public class Graduation {
    public int id;
    public String userCourseId;
    public String studentName;
    public String courseName;
    public String startDate;
    public String endDate;
    public int lectureNum;
    public int productNum;
    public String createTime;
    /**
     * The URLs of the three products shown on the certificate.
     */
    public List<String> products;
}
