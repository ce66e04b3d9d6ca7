/*
 * Network failure that is not a server business error; CommonCallback builds it with the negative
 * codes -100 to -103.
 */
package io.drew.base.network;

public class OtherNetException extends NetworkExceptionBase {
    public OtherNetException(int code, String msg, String url) {
        super(code, msg, url);
    }
}
