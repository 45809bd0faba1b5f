/*
 * Turns the server's JSON reply text into lists of ChannelInfo or NewsInfo objects. Both parsers
 * read the same envelope of returnCode, returnMsg and a data array. They give null unless
 * returnCode is the string "0", then map each array element field by field, with each missing or
 * JSON-null field becoming an empty string. A JSONException is caught and logged inside each
 * method, so the caller gets null if it happens before the list is created, or the items built so
 * far if it happens during the loop.
 */
package com.valmelia.news.utils;

import com.valmelia.news.info.ChannelInfo;
import com.valmelia.news.info.NewsInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于解析Json数据格式的类
 */
public class MyParse {
	/**
	 * 获取的公共的栏目信息解析
	 * @param jsonStr
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList<ChannelInfo> ChannelInfoParser(String jsonStr) throws JSONException{
		// Stays null until the envelope check passes, so a null result covers a missing code, an
		// error code, and a parse failure before the list is created.
		ArrayList<ChannelInfo> ChannelInfos = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			String returnCode = jsonObject.isNull("returnCode")?"":jsonObject.getString("returnCode");//返回码
			String returnMsg = jsonObject.isNull("returnMsg")?"":jsonObject.getString("returnMsg");//返回信息
			// An absent or null returnCode is logged as a connection error. Any code other than
			// "0", such as "1", is logged with the server's returnMsg. Both cases return null.
			if(returnCode.equals("")){
				MyLogUtils.i("JSON", "服务器连接错误");
				return null;
			}else if(!returnCode.equals("0")){//错误。
				MyLogUtils.i("JSON", returnMsg);
				return null;
			}else{//成功获取数据
				MyLogUtils.i("JSON", returnMsg);
			}
			ChannelInfos  = new ArrayList<ChannelInfo>();
			// getJSONArray throws when data is missing or is not an array; the catch below then
			// returns the list created on the line above, still empty.
			JSONArray  jsonArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				ChannelInfo ChannelInfo = new ChannelInfo();
				JSONObject jsonItem = jsonArray.getJSONObject(i);
				
				// Each field goes through isNull first, so a missing key or a JSON null becomes ""
				// instead of throwing, and every setter receives a non-null string.
				String seq = jsonItem.isNull("seq")?"":jsonItem.getString("seq");//序列号
				String title = jsonItem.isNull("title")?"":jsonItem.getString("title");//标题名称
				String key = jsonItem.isNull("key")?"":jsonItem.getString("key");//类型
				String img = jsonItem.isNull("img")?"":jsonItem.getString("img");//图片地址

				String ChannelJumpUrl = jsonItem.isNull("ChannelJumpUrl")?"":jsonItem.getString("ChannelJumpUrl");//跳转地址
				
				ChannelInfo.setSeq(seq);
				ChannelInfo.setTitle(title);
				ChannelInfo.setKey(key);
				ChannelInfo.setImg(img);
				ChannelInfo.setChannelJumpUrl(ChannelJumpUrl);
				
				ChannelInfos.add(ChannelInfo);
			}
		} catch (JSONException e) {
			MyLogUtils.i("JSON", "获取栏目信息解析错误");
			e.printStackTrace();
		}
		return ChannelInfos;
	}
	/**
	 * 获取的公共的新闻信息解析
	 * @param jsonStr
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList<NewsInfo> NewsInfoParser(String jsonStr) throws JSONException{
		ArrayList<NewsInfo> NewsInfos = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			String returnCode = jsonObject.isNull("returnCode")?"":jsonObject.getString("returnCode");//返回码
			String returnMsg = jsonObject.isNull("returnMsg")?"":jsonObject.getString("returnMsg");//返回信息
			if(returnCode.equals("")){
				MyLogUtils.i("JSON", "服务器连接错误");
				return null;
			}else if(!returnCode.equals("0")){//错误。
				MyLogUtils.i("JSON", returnMsg);
				return null;
			}else{//成功获取数据
				MyLogUtils.i("JSON", returnMsg);
			}
			// From here the steps match ChannelInfoParser, but each element carries many more
			// fields.
			NewsInfos  = new ArrayList<NewsInfo>();
			JSONArray  jsonArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				NewsInfo newsInfo = new NewsInfo();
				JSONObject jsonItem = jsonArray.getJSONObject(i);
				
				String id = jsonItem.isNull("id")?"":jsonItem.getString("id");//内部ID
				String uuid = jsonItem.isNull("uuid")?"":jsonItem.getString("uuid");//唯一ID
				String img = jsonItem.isNull("img")?"":jsonItem.getString("img");//图片地址1
				String img2 = jsonItem.isNull("img2")?"":jsonItem.getString("img2");//图片地址2
				String img3 = jsonItem.isNull("img3")?"":jsonItem.getString("img3");//图片地址3
				String title = jsonItem.isNull("title")?"":jsonItem.getString("title");//标题名称
				String time = jsonItem.isNull("time")?"":jsonItem.getString("time");//时间
				String address = jsonItem.isNull("address")?"":jsonItem.getString("address");//反馈地址
				String shopseat = jsonItem.isNull("shopseat")?"":jsonItem.getString("shopseat");//地址经纬度
				String product = jsonItem.isNull("product")?"":jsonItem.getString("product");//反馈单位
				String iphone = jsonItem.isNull("iphone")?"":jsonItem.getString("iphone");//反馈电话
				String score = jsonItem.isNull("score")?"":jsonItem.getString("score");//参与率
				String context = jsonItem.isNull("context")?"":jsonItem.getString("context");//第一次保存信息
				String oldcontext = jsonItem.isNull("oldcontext")?"":jsonItem.getString("oldcontext");//第一次保存信息
				String RecordJumpUrl = jsonItem.isNull("RecordJumpUrl")?"":jsonItem.getString("RecordJumpUrl");//录音地址
				String Traffic = jsonItem.isNull("Traffic")?"":jsonItem.getString("Traffic");//流量
				//只用于用户提交处理
				String createType = jsonItem.isNull("createType")?"":jsonItem.getString("createType");//本地生成的类型
				
				newsInfo.setId(id);
				newsInfo.setUuid(uuid);
				newsInfo.setImg(img);
				newsInfo.setImg2(img2);
				newsInfo.setImg3(img3);
				newsInfo.setTitle(title);
				newsInfo.setTime(time);
				newsInfo.setAddress(address);
				newsInfo.setShopseat(shopseat);
				newsInfo.setProduct(product);
				newsInfo.setIphone(iphone);
				newsInfo.setScore(score);
				newsInfo.setContext(context);
				newsInfo.setOldcontext(oldcontext);
				newsInfo.setRecordJumpUrl(RecordJumpUrl);
				newsInfo.setTraffic(Traffic);
				newsInfo.setCreateType(createType);
				
				// Keeps only the non-empty picture addresses, in the order img, img2, img3. With
				// img2 empty and the others set, the list is [img, img3]. An item with no pictures
				// gets null instead of an empty list.
				ArrayList<String> images = new ArrayList<String>();
				if(!img.equals("")){
					images.add(img);
				}
				if(!img2.equals("")){
					images.add(img2);
				}
				if(!img3.equals("")){
					images.add(img3);
				}
				if(images!= null&&images.size()!=0){
					newsInfo.setImages(images);
				}else{
					newsInfo.setImages(null);
				}
				// Every freshly parsed item starts as unread.
				newsInfo.setIsReaded(false);
				NewsInfos.add(newsInfo);
			}
		} catch (JSONException e) {
			MyLogUtils.i("JSON", "获取栏目信息解析错误");
			e.printStackTrace();
		}
		return NewsInfos;
	}
}
