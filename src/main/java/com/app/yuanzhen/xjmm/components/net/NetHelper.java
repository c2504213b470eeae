package com.app.yuanzhen.xjmm.components.net;

import org.json.JSONObject;

/**
 * 解析返回值：{"result":200,"desc":"...","content":{...}}
 */
public class NetHelper {

    public static int getResultByJson(String json) {
        try {
            return new JSONObject(json).getInt("result");
        } catch (Exception e) {
            return -1;
        }
    }

    public static String getDescByJson(String json) {
        try {
            return new JSONObject(json).optString("desc", "");
        } catch (Exception e) {
            return "数据异常";
        }
    }

    /**
     * content 中 key 的值；isNumber 为 true 时按数字读取
     */
    public static Object getDataByJsonInContent(String json, String key, boolean isNumber) {
        try {
            JSONObject content = new JSONObject(json).getJSONObject("content");
            if (!content.has(key)) {
                return null;
            }
            return isNumber ? content.getInt(key) : content.getString(key);
        } catch (Exception e) {
            return null;
        }
    }
}
