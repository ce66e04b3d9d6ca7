package io.drew.record.service.bean;

/**
 * The base of a server answer: the result code and its message (M).
 */
public class BaseResponse<M> {
    public int code;

    public M msg;
}
