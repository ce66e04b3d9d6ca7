/*
 * Pairs the String-typed base response fields with a payload of type T.
 */
package io.drew.record.service.bean;

/**
 * @description 相应返回的实体
 */
public class ResponseBody<T> extends BaseResponse<String> {
    public T data;//用于存放具体需要的类型的实体
}
