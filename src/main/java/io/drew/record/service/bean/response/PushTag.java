package io.drew.record.service.bean.response;

/**
 * The reply to an uploaded push token: the alias the device is bound to.
 */
public class PushTag {
    public String alias_type;
    public String alias;
}
