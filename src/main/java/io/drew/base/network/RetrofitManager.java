/*
 * Builds and caches one Retrofit per base URL, each over its own OkHttp client whose interceptor
 * adds the token header. Callers set the token through instance(token), get a service with
 * getService, and enqueue with a Callback subclass, which must set its inner callback field before
 * an answer arrives. The Callback sorts each answer into success or failure by the body's code.
 */
package io.drew.base.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit per base URL. Every request carries the signed-in token in the "token" header;
 * an empty token means signed out. Answers are delivered on the main thread.
 */
public class RetrofitManager {
    private static RetrofitManager s_instance;
    private final Map<String, Retrofit> retrofits = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so the interceptor, running on OkHttp's threads, sees a token set later; it reads
     * the field at each request, not when the client is built.
     */
    private volatile String token = "";

    public static synchronized RetrofitManager instance() {
        if (s_instance == null) {
            s_instance = new RetrofitManager();
        }
        return s_instance;
    }

    /**
     * Changes the token for every service already made; null becomes empty, which sends no header.
     */
    public static RetrofitManager instance(String token) {
        RetrofitManager manager = instance();
        manager.token = token == null ? "" : token;
        return manager;
    }

    /**
     * Synchronized so two threads cannot build two Retrofits for one URL; a new service proxy is
     * created on each call, over the cached Retrofit.
     */
    public synchronized <S> S getService(String baseUrl, Class<S> service) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                if (!TextUtils.isEmpty(token)) {
                    request = request.newBuilder().header("token", token).build();
                }
                return chain.proceed(request);
            }).build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .callbackExecutor(mainHandler::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit.create(service);
    }

    /**
     * Hands a body whose code is the success code to callback.onSuccess; an error body, an empty
     * body, another code or a transport failure reach callback.onFailure, with url set first.
     */
    public static class Callback<T extends ResponseBody<?>> implements retrofit2.Callback<T> {
        protected io.drew.base.Callback<T> callback;
        protected String url;
        private final int successCode;

        public Callback(int successCode) {
            this.successCode = successCode;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            url = pathOf(call);
            // Retrofit gives an error body for non-2xx answers; its text becomes the failure
            // message, and reading it can itself fail.
            if (response.errorBody() != null) {
                try {
                    callback.onFailure(new Throwable(response.errorBody().string()));
                } catch (IOException e) {
                    callback.onFailure(e);
                }
                return;
            }
            T body = response.body();
            if (body == null) {
                callback.onFailure(new Throwable("response body is null"));
            } else if (body.code != successCode) {
                BusinessException exception = new BusinessException(body.code, body.msg);
                exception.url = url;
                callback.onFailure(exception);
            } else {
                callback.onSuccess(body);
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            url = pathOf(call);
            callback.onFailure(t);
        }

        private static String pathOf(Call<?> call) {
            try {
                String url = call.request().url().toString();
                String spliter = ".com";
                int index = url.indexOf(spliter);
                return index >= 0 ? url.substring(index + spliter.length()) : url;
            } catch (Exception e) {
                return "";
            }
        }
    }
}
