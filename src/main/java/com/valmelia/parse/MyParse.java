package com.valmelia.parse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmelia.bean.Pvbean;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.bean.shouyebean;
import com.valmelia.bean.shouyeitembean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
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
	 * 原生首页：{returnCode, returnMsg, fangwenliang_state, data:[{sortId, controlId, icodata:[{TITLE, IMG, URL}]}]}
	 */
	public static ArrayList<shouyebean> parse_shouye(String jsonStr) throws JSONException {
		JSONArray data = new JSONObject(jsonStr).getJSONArray("data");
		ArrayList<shouyebean> list = new ArrayList<shouyebean>();
		for (int i = 0; i < data.length(); i++) {
			JSONObject o = data.getJSONObject(i);
			shouyebean bean = new shouyebean();
			bean.setSortId(o.optString("sortId"));
			bean.setControlId(o.optString("controlId"));
			JSONArray items = o.optJSONArray("icodata");
			bean.setIcodata(items == null ? "[]" : items.toString());
			List<shouyeitembean> beans = new Gson().fromJson(bean.getIcodata(), new TypeToken<List<shouyeitembean>>() {
			}.getType());
			bean.setShouyeitembeans(beans);
			list.add(bean);
		}
		return list;
	}

	/**
	 * 原生首页是否显示总访问量："0" 显示
	 */
	public static String parse_fangwenliang_state(String jsonStr) throws JSONException {
		return new JSONObject(jsonStr).optString("fangwenliang_state");
	}

	/**
	 * 访问量：{returnCode, returnMsg, data:"总访问量"}
	 */
	public static Pvbean parse_pv(String jsonStr) {
		return new Gson().fromJson(jsonStr, Pvbean.class);
	}
}
