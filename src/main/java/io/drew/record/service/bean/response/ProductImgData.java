package io.drew.record.service.bean.response;

import java.util.List;

/**
 * A page of the URLs of the works of one course.
 */
public class ProductImgData {
    public List<String> records;
    public int pages;
}
