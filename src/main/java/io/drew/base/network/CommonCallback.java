/*
 * Retrofit callback that unwraps ResponseBody and reports to a CommonCallbackListener: data on
 * code 0, otherwise a NetworkExceptionBase subclass carrying a code and the URL part after ".com".
 * Transport and reading problems become OtherNetException with codes -100 to -103. A nonzero
 * server code becomes BusinessException with that code and msg.
 */
package io.drew.base.network;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommonCallback<T> implements Callback<ResponseBody<T>> {
    protected CommonCallbackListener<T> listener;
    /**
     * Set only in onResponse, so onFailure uses whatever an earlier response on this instance
     * left, or null.
     */
    protected String url;

    public CommonCallback(CommonCallbackListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ResponseBody<T>> call, Response<ResponseBody<T>> response) {
        try {
            url = call.request().url().toString();
            String spliter = ".com";
            int index = url.indexOf(spliter);
            if (index >= 0) {
                index += spliter.length();
                url = url.substring(index);
            }
        } catch (Exception e) {
            url = "";
        }

        // -100 means the server sent an error body, whose text becomes the message; -101 means
        // reading that body threw.
        if (response.errorBody() != null) {
            try {
                listener.onFailure(new OtherNetException(-100, response.errorBody().string(), url));
            } catch (IOException e) {
                listener.onFailure(new OtherNetException(-101, e.getMessage(), url));
            }
        } else {
            ResponseBody<T> responseBody = response.body();
            if (responseBody == null) {
                listener.onFailure(new OtherNetException(-102, "response body is null", url));
            } else {
                // Any nonzero code counts as a business failure; msg.toString() requires msg to be
                // non-null here.
                if (responseBody.code != 0) {
                    BusinessException exception = new BusinessException(responseBody.code, responseBody.msg.toString());
                    exception. url = url;
                    listener.onFailure(exception);
                } else {
                    listener.onSuccess(responseBody.data);
                }
            }
        }

    }

    @Override
    public void onFailure(Call<ResponseBody<T>> call, Throwable t) {
        // -103 covers transport failures such as timeouts or a lost connection; a null listener is
        // skipped here, though onResponse does not check for one.
        if (listener != null) {
            OtherNetException exception = new OtherNetException(-103, t.getMessage(), url);
            listener.onFailure(exception);
        }
    }

    public interface CommonCallbackListener<T> {

        void onFailure(NetworkExceptionBase e);

        void onSuccess(T data);
    }
}
