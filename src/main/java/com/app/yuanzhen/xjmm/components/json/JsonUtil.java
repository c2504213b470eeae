package com.app.yuanzhen.xjmm.components.json;

import com.google.gson.Gson;

public class JsonUtil {
    private static final Gson mGson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return mGson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }
}
