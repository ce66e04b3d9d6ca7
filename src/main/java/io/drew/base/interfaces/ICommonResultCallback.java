/*
 * Result callback whose callers shown here use code 0 for success and other codes with errorMsg;
 * obj holds a payload whose type depends on the caller.
 */
package io.drew.base.interfaces;

public interface ICommonResultCallback {
    void onResult(int code, String errorMsg, Object obj);
}
