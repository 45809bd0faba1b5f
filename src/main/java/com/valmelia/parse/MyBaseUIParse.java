/*
 * Turns a JSON response string into a list of BaseUiInfo sections, each carrying its own list of
 * BaseUiItemInfo entries. The top-level StatusCode must equal "1" and retData must be a non-empty
 * array, otherwise the result is null. Every string field falls back to "" when its key is missing
 * or JSON null. Any exception is logged and swallowed, leaving the caller whatever list had been
 * built by then.
 */
package com.valmelia.parse;

import com.valmelia.bean.BaseUiInfo;
import com.valmelia.bean.BaseUiItemInfo;
import com.valmelia.util.MyLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBaseUIParse {
	/**
	 * 解析新可视化数据
	 * 
	 * @param json_result
	 *            String
	 * @return ArrayList<BaseUiInfo>
	 * @throws JSONException
	 * 
	 */
	public static ArrayList<BaseUiInfo> parse_baseUI(String json_result) throws JSONException {
		// Starts empty, so malformed JSON failing in the constructor below returns this empty
		// list, not null.
		ArrayList<BaseUiInfo> mBaseUiInfos = new ArrayList<BaseUiInfo>();
		try {
			JSONObject jsonObject = new JSONObject(json_result);

			// isNull is true for an absent key and for an explicit JSON null, so either gives an
			// empty code that fails the check below.
			String StatusCode = jsonObject.isNull("StatusCode") ? "" : jsonObject.getString("StatusCode");
			
			String retMessage = jsonObject.isNull("retMessage") ? "" : jsonObject.getString("retMessage");
			
			// Only the exact string "1" counts as success; "01" or an empty code take the null
			// path and log retMessage.
			if (StatusCode.equals("1") != true) {
				MyLog.i("获取原生数据失败信息：" + retMessage);
				mBaseUiInfos = null;
			} else {
				// getJSONArray throws if retData is missing or not an array, and the catch then
				// returns the still-empty list.
				JSONArray jsonArray = jsonObject.getJSONArray("retData");

				if (jsonArray == null) {
					mBaseUiInfos = null;
				} else {
					if (jsonArray.length() < 1) {
						mBaseUiInfos = null;
					} else {
						for (int i = 0; i < jsonArray.length(); i++) {
							BaseUiInfo baseUiInfo = new BaseUiInfo();
							JSONObject jsonObject2 = jsonArray.getJSONObject(i);

							// c_name
							String c_name = jsonObject2.isNull("c_name") ? ""
									: jsonObject2.getString("c_name");

							// c_style
							String c_style = jsonObject2.isNull("c_style") ? ""
									: jsonObject2.getString("c_style");

							// peizhi_name
							String peizhi_name = jsonObject2.isNull("peizhi_name") ? ""
									: jsonObject2.getString("peizhi_name");

							// scale
							String scale = jsonObject2.isNull("scale") ? ""
									: jsonObject2.getString("scale");

							baseUiInfo.setC_name(c_name);
							baseUiInfo.setC_style(c_style);
							baseUiInfo.setPeizhi_name(peizhi_name);
							baseUiInfo.setScale(scale);

							// contentData
							if (jsonObject2.isNull("contentData")) {
								baseUiInfo.setCategoryInfo(null);
							} else {
								JSONArray jsonARR_contentData = jsonObject2
										.getJSONArray("contentData");
								ArrayList<BaseUiItemInfo> mBaseUiItemInfos = new ArrayList<BaseUiItemInfo>();

								if (jsonARR_contentData == null) {
									baseUiInfo.setCategoryInfo(null);
								} else {
									if (jsonARR_contentData.length() < 1) {
										baseUiInfo.setCategoryInfo(null);
									} else {
										// Items keep array order; contentData
										// [{"id":"7"},{"title":"x"}] gives two items, the first
										// with id "7" and an empty title, the second with an empty
										// id and title "x".
										for (int j = 0; j < jsonARR_contentData.length(); j++) {
											BaseUiItemInfo baseUiItemInfo = new BaseUiItemInfo();
											JSONObject jsonOBJ_contentData = jsonARR_contentData
													.getJSONObject(j);
											
											
											// id
											String id = jsonOBJ_contentData
													.isNull("id") ? ""
													: jsonOBJ_contentData
															.getString("id");

											// title
											String title = jsonOBJ_contentData
													.isNull("title") ? ""
													: jsonOBJ_contentData
															.getString("title");

											// thumb
											String thumb = jsonOBJ_contentData
													.isNull("thumb") ? ""
													: jsonOBJ_contentData
															.getString("thumb");

											// url
											String url = jsonOBJ_contentData
													.isNull("url") ? ""
													: jsonOBJ_contentData
															.getString("url");

											// inputtime
											String inputtime = jsonOBJ_contentData
													.isNull("inputtime") ? ""
													: jsonOBJ_contentData
															.getString("inputtime");

											// updatetime
											String updatetime = jsonOBJ_contentData
													.isNull("updatetime") ? ""
													: jsonOBJ_contentData
															.getString("updatetime");

											// views
											String views = jsonOBJ_contentData
													.isNull("views") ? ""
													: jsonOBJ_contentData
															.getString("views");

											// support
											String support = jsonOBJ_contentData
													.isNull("support") ? ""
													: jsonOBJ_contentData
															.getString("support");
											
											baseUiItemInfo.setId(id);
											baseUiItemInfo.setTitle(title);
											baseUiItemInfo.setThumb(thumb);
											baseUiItemInfo.setUrl(url);
											baseUiItemInfo
													.setInputtime(inputtime);
											baseUiItemInfo
													.setUpdatetime(updatetime);
											baseUiItemInfo.setViews(views);
											baseUiItemInfo
													.setSupport(support);

											mBaseUiItemInfos
													.add(baseUiItemInfo);
										}
										baseUiInfo
												.setCategoryInfo(mBaseUiItemInfos);
									}
								}
							}

							// Sections are appended one at a time, so an exception in a later
							// element keeps the earlier sections in the result.
							mBaseUiInfos.add(baseUiInfo);
						}
					}
				}

			}

		} catch (Exception e) {
			// Callers must therefore handle null, an empty list and a partly filled list.
			MyLog.w("新可视化数据解析失败");
		}

		return mBaseUiInfos;

	}

}
