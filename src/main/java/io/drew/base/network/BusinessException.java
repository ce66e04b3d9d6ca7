package io.drew.base.network;

/**
 * The server answered with a code other than success; the message is the server's.
 */
public class BusinessException extends NetworkExceptionBase {

    public BusinessException(int code, String msg) {
        super(code, msg, null);
    }
}
