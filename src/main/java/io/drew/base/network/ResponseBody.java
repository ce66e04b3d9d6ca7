/*
 * Server envelope read by the callbacks: code 0 means success, msg describes a failure and data is
 * the payload.
 */
package io.drew.base.network;

/**
 * 服务端返回的数据格式
 */

public class ResponseBody<T> {
    public int code;

    public String msg;

    public T data;
}
