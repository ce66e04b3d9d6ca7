/*
 * Adapts a Retrofit callback to ICallbackWithUrl and passes along the part of the request URL
 * after ".com". HTTP error bodies, a null body and a business code that differs from the code
 * field go to onFailure. Only a body whose code matches reaches onSuccess. The callback field must
 * be set, as CallbackWithUrlBuilder does, before Retrofit calls back.
 */
package io.drew.base.network;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 带url的回调
 */
public class CallbackWithUrl<T extends ResponseBody> implements Callback<T> {

    ICallbackWithUrl<T> callback;
    /**
     * Expected business code, compared against ResponseBody.code; it stays 0 unless set.
     */
    int code = 0;

    public CallbackWithUrl() {
    }

    /**
     * Keeps only what follows the first ".com", e.g. a host ending in .com with the path
     * /user/info gives "/user/info". A URL without ".com" is kept whole, and any exception gives
     * "".
     */
    private String getUrl(Call<T> call) {
        String url = "";
        try{
            url = call.request().url().toString();
            String  spliter =".com";
            int index = url.indexOf(spliter);
            if(index>=0){
                index += spliter.length();
                url = url.substring(index);
            }
        }catch (Exception e){}
        return  url;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        String url = getUrl( call);
        if (response.errorBody() != null) {
            try {
                // The error body's text becomes the failure message; if reading it throws
                // IOException, that exception is passed on instead.
                callback.onFailure(new Throwable(response.errorBody().string()),url);
            } catch (IOException e) {
                callback. onFailure(e,url);
            }
        } else {
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                callback.onFailure(new Throwable("response body is null"),url);
            } else {
                if (responseBody.code != code) {
                    callback. onFailure(new BusinessException(responseBody.code, responseBody.msg.toString()),url);
                } else {
                    callback.onSuccess(response.body(),url);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        String url = getUrl( call);
        callback. onFailure(t,url);
    }
}
