/*
 * Stand-in for hongyang okhttputils' StringCallback (com.zhy.http.okhttp.callback), written for
 * this project from the app's anonymous callbacks. OkHttpUtils delivers both methods on the
 * Android main thread; `id` is the request id, always 0 here (the app never sets one).
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    /** Network failure, or an HTTP status outside 2xx. */
    public abstract void onError(Call call, Exception e, int id);

    /** 2xx: the whole response body as a String (charset from Content-Type, else UTF-8). */
    public abstract void onResponse(String response, int id);
}
