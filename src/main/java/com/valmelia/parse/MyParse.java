package com.valmelia.parse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmelia.bean.DianboInfo;
import com.valmelia.bean.LiveInfo;
import com.valmelia.bean.MainInfo;
import com.valmelia.bean.MovieInfo;
import com.valmelia.bean.NearShopInfo;
import com.valmelia.bean.Pvbean;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.bean.scoreInfo;
import com.valmelia.bean.shouyebean;
import com.valmelia.bean.shouyeitembean;
import com.valmelia.util.MyLog;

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
	 * 直播频道 LiveServlet?interface=getChannel：{returnCode, returnMsg, data:[{name, channelList:[{chaId, name, url, path, description}]}]}
	 */
	public static ArrayList<LiveInfo> Parser_zhibo(String jsonStr) throws JSONException {
		return parseList(jsonStr, new TypeToken<ArrayList<LiveInfo>>() {
		});
	}

	/**
	 * 点播栏目 VodServlet?interface=getChannel：{returnCode, returnMsg, data:[{id, name, channelList:[{id, name}]}]}
	 */
	public static ArrayList<DianboInfo> Parser_dianbo_top(String jsonStr) throws JSONException {
		return parseList(jsonStr, new TypeToken<ArrayList<DianboInfo>>() {
		});
	}

	/**
	 * 点播节目 VodServlet?interface=getNewItem：{returnCode, returnMsg, data:[{id, name, path, url, actor, director, showIntro, ..., childItem:[{id, name, path, url}]}]}
	 */
	public static ArrayList<MovieInfo> Parser_channel2(String jsonStr) throws JSONException {
		return parseList(jsonStr, new TypeToken<ArrayList<MovieInfo>>() {
		});
	}

	/**
	 * App模块 AdsysServlet?interface=getAppModuleInfoList：{returnCode, returnMsg, data:[{belongsapptype, mdico, mdtpyename, ordernum, seqno, systype, uRLADR, v1, v2, remark, v3}]}
	 */
	public static ArrayList<MainInfo> Parser(String jsonStr) throws JSONException {
		return parseList(jsonStr, new TypeToken<ArrayList<MainInfo>>() {
		});
	}

	/**
	 * 推荐的附近商家 returnSeller：{returnCode, returnMsg, data:[{Title, Picture, List_picture:[], Url, Distance, Add, Tel, Direction, LatLonPoint:"纬度,经度", Snippet}]}
	 * （与地图搜到的商家拼的json同样的键），解析不了时返回已解析的部分
	 */
	public static ArrayList<NearShopInfo> parse_nearshop(String jsonStr) {
		ArrayList<NearShopInfo> list = new ArrayList<NearShopInfo>();
		try {
			JSONArray data = new JSONObject(jsonStr).optJSONArray("data");
			for (int i = 0; data != null && i < data.length(); i++) {
				JSONObject shop = data.getJSONObject(i);
				NearShopInfo info = new NearShopInfo();
				JSONArray pictures = shop.optJSONArray("List_picture");
				if (pictures != null && pictures.length() > 0) {
					ArrayList<String> images = new ArrayList<String>();
					for (int j = 0; j < pictures.length(); j++) {
						images.add(pictures.getString(j));
					}
					info.setList_picture(images);
				}
				info.setPicture(shop.optString("Picture"));
				info.setDistance(shop.optString("Distance"));
				info.setTitle(shop.optString("Title"));
				info.setUrl(shop.optString("Url"));
				info.setAdd(shop.optString("Add"));
				info.setTel(shop.optString("Tel"));
				info.setDirection(shop.optString("Direction"));
				info.setLatLonPoint(shop.optString("LatLonPoint"));
				info.setSnippet(shop.optString("Snippet"));
				String[] latlng = shop.optString("LatLonPoint").split(",");
				if (latlng.length == 2) {
					info.setShopLat(latlng[0]);
					info.setShopLng(latlng[1]);
				}
				info.setType(shop.optString("Type"));
				info.setShopInfoStr(shop.toString());
				list.add(info);
			}
		} catch (JSONException e) {
			MyLog.i("附近商家解析异常");
		}
		return list;
	}

	/** epgmanager 接口的 data 数组，没有时为空列表 */
	private static <T> ArrayList<T> parseList(String jsonStr, TypeToken<ArrayList<T>> type) throws JSONException {
		JSONObject jsonObject = new JSONObject(jsonStr);
		if (jsonObject.isNull("data")) {
			return new ArrayList<T>();
		}
		return new Gson().fromJson(jsonObject.getJSONArray("data").toString(), type.getType());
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
