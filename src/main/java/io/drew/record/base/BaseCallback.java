/*
 * Unwraps Retrofit responses so callers get only the data payload of a ResponseBody. Each
 * constructor sets the inherited callback field to an inner Callback. On success it passes
 * result.data to the caller's SuccessCallback, and on failure it hands the error and the inherited
 * url to RetrofitUtil.checkError.
 */
package io.drew.record.base;

import io.drew.base.Callback;
import io.drew.base.MyLog;
import io.drew.base.network.ResponseBody;
import io.drew.base.network.RetrofitManager;
import io.drew.record.util.RetrofitUtil;

public class BaseCallback<T> extends RetrofitManager.Callback<ResponseBody<T>> {

    public BaseCallback(SuccessCallback<T> callback) {
        super(0);
        this.callback = new Callback<ResponseBody<T>>() {
            @Override
            public void onSuccess(ResponseBody<T> result) {
                // Only the data field reaches the caller, and any other part of the ResponseBody
                // is dropped here.
                callback.onSuccess(result.data);
            }

            @Override
            public void onFailure(Throwable e) {
                RetrofitUtil.checkError(e,url);
            }
        };
    }

    /**
     * Failures are logged and checked first and then given to the optional FailureCallback. A null
     * failure callback is simply skipped.
     */
    public BaseCallback(SuccessCallback<T> success, FailureCallback failure) {
        super(0);
        callback = new Callback<ResponseBody<T>>() {
            @Override
            public void onSuccess(ResponseBody<T> result) {
                success.onSuccess(result.data);
            }

            @Override
            public void onFailure(Throwable e) {
                MyLog.d("onFailure-----" + e.getMessage());
                RetrofitUtil.checkError(e,url);
                if (failure != null) {
                    failure.onFailure(e);
                }
            }
        };
    }

    public interface SuccessCallback<T> {
        void onSuccess(T data);
    }

    public interface FailureCallback {
        void onFailure(Throwable e);
    }
}
