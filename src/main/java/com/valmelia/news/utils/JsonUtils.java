/*
 * Builds one JSON object with seven fixed keys from the given strings and returns it as text; on a
 * JSONException the log line is written and the partly filled object is still returned.
 */
package com.valmelia.news.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼装客户端信息的 Json 字符串
 */
public class JsonUtils {

    public static String fastJson(String mac, String imei, String ip, String imsi, String height, String width, String netType) {
        JSONObject json = new JSONObject();
        try {
            json.put("mac", mac);
            json.put("imei", imei);
            json.put("ip", ip);
            json.put("imsi", imsi);
            json.put("screenHeight", height);
            json.put("screenWidth", width);
            json.put("netType", netType);
        } catch (JSONException e) {
            MyLogUtils.i("客户端信息拼装失败");
        }
        return json.toString();
    }
}
