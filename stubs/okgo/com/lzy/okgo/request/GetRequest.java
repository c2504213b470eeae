/*
 * Stand-in for OkGo's GET request (see OkGo.java): tag and execute with a FileCallback.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import okhttp3.Request;

public class GetRequest {
    private final Request.Builder builder;

    public GetRequest(String url) {
        builder = new Request.Builder().url(url).get();
    }

    public GetRequest tag(Object tag) {
        builder.tag(tag);
        return this;
    }

    /** Downloads on okhttp's worker thread; the callback reports on the main thread. */
    public void execute(FileCallback callback) {
        OkGo.getOkHttpClient().newCall(builder.build()).enqueue(callback);
    }
}
