package com.app.yuanzhen.xjmm.components.net;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数包：地址、参数、标记
 */
public class NetPackageParams {
    private String mUrl;
    private HashMap<String, String> mParams;
    private int mTag;

    public NetPackageParams(String url, HashMap<String, String> params, int tag) {
        mUrl = url;
        mParams = params == null ? new HashMap<String, String>() : params;
        mTag = tag;
    }

    public String getUrl() {
        return mUrl;
    }

    public HashMap<String, String> getParams() {
        return mParams;
    }

    public int getmTag() {
        return mTag;
    }

    /**
     * 地址加上参数的完整地址
     */
    public String getUrlFull() {
        Uri.Builder builder = Uri.parse(mUrl).buildUpon();
        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.build().toString();
    }
}
