package com.valmelia.parse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.bean.scoreInfo;

import java.util.ArrayList;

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

	/**
	 * 上传文件：{returnCode, returnMsg, vsResultmsg(文件路径)}
	 */
	public static UpdateInfo Parser_result_img(String jsonStr) throws JSONException {
		JSONObject jsonObject = new JSONObject(jsonStr);
		UpdateInfo updateInfo = new UpdateInfo();
		updateInfo.setReturnCode(jsonObject.optString("returnCode"));
		updateInfo.setReturnMsg(jsonObject.optString("returnMsg"));
		updateInfo.setVsResultmsg(jsonObject.optString("vsResultmsg"));
		return updateInfo;
	}

	/**
	 * 积分明细：{returnCode, returnMsg, data:[{adddesc, addnum, baccountnum, cdate, eaccountnum, seqno}]}
	 */
	public static ArrayList<scoreInfo> parse_score(String jsonStr) throws JSONException {
		JSONObject jsonObject = new JSONObject(jsonStr);
		String data = jsonObject.isNull("data") ? "[]" : jsonObject.getJSONArray("data").toString();
		ArrayList<scoreInfo> list = new Gson().fromJson(data, new TypeToken<ArrayList<scoreInfo>>() {}.getType());
		for (scoreInfo info : list) {
			info.setReturnCode(jsonObject.optString("returnCode"));
		}
		return list;
	}
}
