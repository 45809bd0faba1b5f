/*
 * Runs a share action with no visible controls of its own. onCreate reads the share title,
 * content, image and page URL from static fields on WebActivity, cleans the URL, and picks a
 * platform from WebActivity.type: "1" WeChat moments, "2" WeChat friend, "3" QQ, "4" Sina Weibo.
 * share builds the platform parameters and registers a listener. An error or cancel finishes the
 * activity, while a completed share by a logged-in user chains GetAppToken into request_score to
 * award points. A successful score response stores the new score in the user preferences and sets
 * Sharedialog_Activity.is_share.
 */
package com.valmelia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.mysql.DBManager;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.Base64Util;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.GetUUID;
import com.valmelia.util.MyLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Share_Activity extends Activity {
	Button cancel;//取消
	SeekBar seek;
	Context mcontext = this;
	TextView zite_text,save_text;
	String file_img;
	
	RelativeLayout set_ziti;
	ImageView  ziti_size,save,share_wx_circle,share_wx,share_qq,share_qzone,share_sina;
	int is_video = 0;
	String str = "";
	String targurl = "";
	private String id = "";
	private DBManager mgr;
	private boolean wx_share = false;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_dialog);
		//保存在本地的icon
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.mylogo);
		//保存的地址
		file_img = saveBitmap(bm);
		ShareSDK.initSDK(this);
		SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		// Touching outside the dialog-styled window does not close it; share callbacks and
		// onResume call finish instead.
		this.setFinishOnTouchOutside(false);
		 // An empty id means no logged-in user, and onComplete then finishes without requesting
		 // points.
		 id = preferences.getString("id","");
		mgr = new DBManager(mcontext);
		
		// Falls back to the app name when the page set no share title.
		if(TextUtils.isEmpty(WebActivity.share_title)){
			WebActivity.share_title = ""+getResources().getText(com.daasuu.ei.R.string.app_name);
		}
		targurl = ""+WebActivity.url;
		if(targurl.contains("?onapp=yes")){
			targurl = targurl.replace("?onapp=yes", "");
		}else if(targurl.contains("&onapp=yes")){
			targurl = targurl.replace("&onapp=yes", "");
		}
		
		String uuid = GetUUID.getMyUUID(mcontext);
		Log.v("ceshi", "a:"+targurl+"\n"+uuid);
		if(targurl.contains("&uuid="+uuid)){
			targurl = targurl.replace("&uuid="+uuid,"");
		}
		
		// The marker is joined with & when a query already exists; otherwise it starts the query
		// with ?.
		if(targurl.contains("?")){
			targurl = targurl + "&fxbs=1";
		}else{
			targurl = targurl + "?fxbs=1";
		}
		
		if(WebActivity.type.equals("1")){
			share(WechatMoments.NAME);
		}else if(WebActivity.type.equals("2")){
			// Set only for WeChat friend shares; onResume checks it to close the activity.
			wx_share = true;
			share(Wechat.NAME);
		}else if(WebActivity.type.equals("3")){
			share(QQ.NAME);
		}else if(WebActivity.type.equals("4")){
			share(SinaWeibo.NAME);
		}
	}

	public String saveBitmap(Bitmap bm) {
		// Writes the bundled logo to a fixed path only when no file exists there. The same path
		// string is returned even if writing failed.
		File f = new File("/sdcard/GuiMi/image/","logo.png");
		if (!f.exists()) {
			try {
				FileOutputStream out = new FileOutputStream(f);
			
				// PNG is lossless, so the quality value 90 has no effect.
				bm.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return "/sdcard/GuiMi/image/logo.png";
	}
	@Override
	protected void onResume() {
		// The flag is cleared first, so the activity finishes at the next onResume after a WeChat
		// friend share starts.
		if(wx_share){
			wx_share = false;
			finish();
		}
		super.onResume();
	}
	public void share(String name){

		Platform.ShareParams sp = new Platform.ShareParams();
		// Sina Weibo carries the link inside the text. An image link, share_ip joined to share_img
		// with a slash, is added only when the page supplied an image name.
		if(name.equals(SinaWeibo.NAME)){
			//新浪微博
			sp.setText(WebActivity.share_title+" "+targurl);
			//如果有图片
			if(!TextUtils.isEmpty(WebActivity.share_img)){
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setImageUrl(WebActivity.share_ip+"/"+WebActivity.share_img);
			}
		}else if(name.equals(QQ.NAME) || name.equals(QZone.NAME)){
			// QQ and QZone use a title link; with no page image, the logo saved locally is
			// attached instead.
			sp.setText(WebActivity.share_content+" ");
			sp.setTitle(WebActivity.share_title+" ");
			sp.setTitleUrl(targurl);
			//如果有图片
			if(TextUtils.isEmpty(WebActivity.share_img)){
				sp.setImagePath(file_img);
			}else{
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setImageUrl(WebActivity.share_ip+"/"+WebActivity.share_img);
			}
		}else{
			// The remaining names, the two WeChat targets chosen in onCreate, share as a web page
			// with title, text and link, falling back to the local logo in the same way.
			sp.setShareType(Platform.SHARE_WEBPAGE);
			sp.setTitle(WebActivity.share_title+" ");
			sp.setText(WebActivity.share_content+" ");
			sp.setUrl(targurl);
			
			//如果有图片
			if(TextUtils.isEmpty(WebActivity.share_img)){
				sp.setImagePath(file_img);
			}else{
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setImageUrl(WebActivity.share_ip+"/"+WebActivity.share_img);
			}
		}
		Platform weibo = ShareSDK.getPlatform(name);
		weibo.setPlatformActionListener(new PlatformActionListener() {
		@Override
		public void onError(Platform arg0, int arg1, Throwable arg2) {
			finish();
		}
		@Override
		public void onComplete(Platform arg0, int arg1,
				HashMap<String, Object> arg2) {
			// Points are requested only when a user id is stored; anonymous shares just close.
			if(TextUtils.isEmpty(id)){
				finish();
			}else{
				GetAppToken(1);
			}
			
		}
		@Override
		public void onCancel(Platform arg0, int arg1) {
			finish();
		}
		});
		weibo.share(sp);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	//分享成功的请求
    public void request_score(final String newToken,String id,String type){
		HttpUtils http = new HttpUtils();
		// The query string carries the type, the user id from the id parameter (which shadows the
		// field), the app version name, the area id and the decoded token.
		http.send(HttpRequest.HttpMethod.POST,
				Myurl.url+"&vsDtype=100&vsInData0="+type+"&vsInData1="+id+"&vsInData18="+GetAppInfoUtil.getAppVersionName(Share_Activity.this)+"&vsInData19="+Myurl.Area_id+"&token="+newToken,
				new RequestCallBack<String>() {
							private UpdateInfo get_score;
							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
								System.out.println(current + "/" + total);
							}
							@Override
							public void onStart() {
							}
							@Override
							public void onFailure(HttpException arg0, String arg1) {
								// A failed request closes the activity without touching the
								// preferences.
								finish();
							}
							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = preferences.edit();
								Log.v("ceshi", "arg0.result:"+(String)arg0.result);
								try {
									get_score = MyParse.Parser_version((String) arg0.result);
									// Result "0" counts as success: the total score and the points
									// just awarded are saved, and the share dialog flag is raised.
									// The activity finishes whether or not points were granted.
									if(get_score.getVnResult().equals("0") || get_score.getVnResult() == "0"){
										editor.putString("score",get_score.getVsOutData0());
										editor.putString("get_score",get_score.getVsOutData1());
										editor.commit();
										Sharedialog_Activity.is_share = true;
									}
									finish();
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
							}
						});
		
	
	} 
    public void GetAppToken(final int typeNum){
		HttpUtils httpUtils = new HttpUtils();
		// Fetches a token and reads returnCode, returnMsg and data with isNull checks. It
		// continues only when data holds a non-empty token, which is decoded with the area id.
		httpUtils.send(HttpRequest.HttpMethod.GET, Myurl.URL_GETTOKEN, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				MyLog.i("获取token失败");
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String s = arg0.result;
				MyLog.i("获取token成功");
				JSONObject jsonObject_data = null,jsonObject = null;
				try {
					jsonObject = new JSONObject(s);
					String returnCode = "";
					if (!jsonObject.isNull("returnCode")) {
						returnCode = jsonObject.getString("returnCode");
					}
					String returnMsg = "";
					if (!jsonObject.isNull("returnMsg")) {
						returnMsg = jsonObject.getString("returnMsg");
					}
					if (!jsonObject.isNull("data")) {
						jsonObject_data = jsonObject.getJSONObject("data");
					}
					
					if (jsonObject_data != null) {
						String token = "",userId = "";
						if (!jsonObject_data.isNull("token")) {
							token = jsonObject_data.getString("token");
						}
						if (!jsonObject_data.isNull("userId")) {
							userId = jsonObject_data.getString("userId");
						}
						
						if(!TextUtils.isEmpty(token)){
							String newToken = Base64Util.Base64toGetToken(token,Myurl.Area_id);
							// Type 1 is the share-reward path: it sends request_score with type
							// "3" and the stored user id.
							if(typeNum == 1){
								request_score(newToken,id,"3");
							}else if(typeNum == 2){
							}
						}
					}
				} catch (JSONException e) {
					MyLog.i("获取token失败");
				}
				
			}
		});
	}
	
}
