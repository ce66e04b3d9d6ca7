/*
 * Builds a CallbackWithUrl wired to the stored ICallbackWithUrl. withCallback must come before
 * build, since build copies the current field into a new instance on each call.
 */
package io.drew.base.network;

/**
 * 带url的回调构建器
 */
public class CallbackWithUrlBuilder<T> {
    private ICallbackWithUrl<T> callbackWithUrl;

    public CallbackWithUrlBuilder<T> withCallback(ICallbackWithUrl<T> callbackWithUrl) {
        this.callbackWithUrl = callbackWithUrl;
        return this;
    }

    /**
     * The method's own T shadows the class's T, so the returned type is not tied to the builder's;
     * the raw CallbackWithUrl lets the assignment compile unchecked.
     */
    public <T extends ResponseBody>CallbackWithUrl<T> build() {
        CallbackWithUrl callback = new CallbackWithUrl<T>();
        callback.callback = callbackWithUrl;
        return callback;
    }
}
