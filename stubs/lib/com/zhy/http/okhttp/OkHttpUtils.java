/*
 * Stand-in for hongyang okhttputils (com.zhy.http.okhttp.OkHttpUtils), written for this project
 * from the calls in ServerHelper, RegisterPresenter and FindPassWordPresenter; hands on to okhttp3.
 *
 *   OkHttpUtils.post().url(u).addParams(k, v)... / .params(map) .build().execute(StringCallback)
 *   OkHttpUtils.get().url(u).params(map).build().execute(StringCallback)
 *
 * post() sends the params as an application/x-www-form-urlencoded body (an empty form when there
 * are none); get() appends them to the URL's query (the URL may already carry one). Requests are
 * asynchronous; the outcome reaches the callback on the Android main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpUtils {

    /** Shared client, built on first use so proxy settings made before then are in place. */
    private static OkHttpClient sClient;

    private OkHttpUtils() {
    }

    public static RequestBuilder post() {
        return new RequestBuilder(true);
    }

    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    /** Collects url and params for one request. */
    public static final class RequestBuilder {
        private final boolean mPost;
        private String mUrl;
        private Map<String, String> mParams = new LinkedHashMap<>();

        private RequestBuilder(boolean post) {
            mPost = post;
        }

        public RequestBuilder url(String url) {
            mUrl = url;
            return this;
        }

        public RequestBuilder addParams(String key, String value) {
            mParams.put(key, value);
            return this;
        }

        /** Replaces the params collected so far. */
        public RequestBuilder params(Map<String, String> params) {
            mParams = new LinkedHashMap<>(params);
            return this;
        }

        public RequestCall build() {
            Request request;
            if (mPost) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : mParams.entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
                request = new Request.Builder().url(mUrl).post(form.build()).build();
            } else {
                HttpUrl.Builder url = HttpUrl.get(mUrl).newBuilder();
                for (Map.Entry<String, String> e : mParams.entrySet()) {
                    url.addQueryParameter(e.getKey(), e.getValue());
                }
                request = new Request.Builder().url(url.build()).get().build();
            }
            return new RequestCall(request);
        }
    }

    /** A built request, sent by execute(). */
    public static final class RequestCall {
        private final Request mRequest;

        private RequestCall(Request request) {
            mRequest = request;
        }

        public void execute(final StringCallback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            client().newCall(mRequest).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    deliverError(main, callback, call, e);
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    final String body;
                    try {
                        if (!response.isSuccessful()) {
                            deliverError(main, callback, call,
                                    new IOException("HTTP " + response.code() + " from " + mRequest.url()));
                            return;
                        }
                        body = response.body().string();
                    } catch (IOException e) {
                        deliverError(main, callback, call, e);
                        return;
                    } finally {
                        response.close();
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body, 0);
                        }
                    });
                }
            });
        }

        private static void deliverError(Handler main, final StringCallback callback,
                                         final Call call, final Exception e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(call, e, 0);
                }
            });
        }
    }
}
