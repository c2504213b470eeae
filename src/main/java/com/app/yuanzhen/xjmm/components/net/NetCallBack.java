package com.app.yuanzhen.xjmm.components.net;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 网络请求回调，主线程执行
 */
public interface NetCallBack {
    void onResponse(String result, Call call, Response response, NetPackageParams packageParams);
}
