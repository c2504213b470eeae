package com.app.yuanzhen.xjmm.components.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.app.yuanzhen.xjmm.sharedprefer.UserSharedper;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * POST 表单请求，结果回到主线程
 */
public class NetUtil {
    private static final OkHttpClient mClient = new OkHttpClient();
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    private UserSharedper mUserSharedper;

    public NetUtil(Context context) {
        mUserSharedper = new UserSharedper(context);
    }

    public void loadDataPost(final NetPackageParams packageParams, final NetCallBack callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : packageParams.getParams().entrySet()) {
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        body.add("uid", mUserSharedper.getUid());
        body.add("sessionid", mUserSharedper.getSessionId());
        Request request = new Request.Builder().url(packageParams.getUrl()).post(body.build()).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(failJson(e.getMessage()), call, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String result;
                try {
                    result = response.body().string();
                } catch (IOException e) {
                    result = failJson(e.getMessage());
                }
                deliver(result, call, response);
            }

            private void deliver(final String result, final Call call, final Response response) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onResponse(result, call, response, packageParams);
                    }
                });
            }
        });
    }

    private static String failJson(String message) {
        try {
            return new JSONObject().put("result", -1).put("desc", "网络连接失败：" + message).toString();
        } catch (Exception e) {
            return "{\"result\":-1,\"desc\":\"网络连接失败\"}";
        }
    }
}
