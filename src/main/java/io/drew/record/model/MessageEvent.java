/*
 * Carries one event code, set at construction but changeable, plus optional string, int and object
 * payloads filled in by the sender. Which payload a code uses is agreed between sender and
 * receivers: for example, 10021 uses the int and 10037 the object.
 */
package io.drew.record.model;

/**
 * An EventBus message: code says what happened; the other fields carry its data.
 */
public class MessageEvent {
    private int code;
    private String message;
    private int intMessage;
    private Object objectMessage;

    public MessageEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getIntMessage() {
        return intMessage;
    }

    public void setIntMessage(int intMessage) {
        this.intMessage = intMessage;
    }

    public Object getObjectMessage() {
        return objectMessage;
    }

    public void setObjectMessage(Object objectMessage) {
        this.objectMessage = objectMessage;
    }
}
