package com.valmelia.parse;

import com.google.gson.Gson;
import com.valmelia.bean.UpdateInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务器返回的Json
 */
public class MyParse {

	/**
	 * generalApp接口：{returnCode, returnMsg, data:{vnResult, vsResultmsg, vsOutData0..30}}
	 */
	public static UpdateInfo Parser_version(String jsonStr) throws JSONException {
		JSONObject jsonObject = new JSONObject(jsonStr);
		JSONObject data = jsonObject.isNull("data") ? new JSONObject() : jsonObject.getJSONObject("data");
		UpdateInfo updateInfo = new Gson().fromJson(data.toString(), UpdateInfo.class);
		updateInfo.setReturnCode(jsonObject.isNull("returnCode") ? "" : jsonObject.getString("returnCode"));
		updateInfo.setReturnMsg(jsonObject.isNull("returnMsg") ? "" : jsonObject.getString("returnMsg"));
		if (updateInfo.getVnResult() == null) {
			updateInfo.setVnResult("");
		}
		return updateInfo;
	}
}
