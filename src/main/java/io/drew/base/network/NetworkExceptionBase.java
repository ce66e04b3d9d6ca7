package io.drew.base.network;

/**
 * A failed request: the code the server or the client gave, its message, and the request path.
 */
public class NetworkExceptionBase extends Exception {
    public int code;
    public String url;

    public NetworkExceptionBase(int code, String msg, String url) {
        super(msg);
        this.code = code;
        this.url = url;
    }
}
