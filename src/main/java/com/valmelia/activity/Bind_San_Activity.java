/*
 * Links the logged-in user's WeChat, QQ or Sina Weibo account to their app account. Intent extras
 * decide whether each button shows as bound. Tapping an unbound button asks for confirmation, then
 * getinfo has ShareSDK authorize and fetch the platform profile into the user_* fields and posts
 * 1001. The handler then calls GetAppToken, whose success path passes the decoded token and those
 * fields to toBindSan, and that closes the activity when the server returns code "0". The fields
 * and leibie_type are shared state: a click must set leibie_type and getinfo must fill the fields
 * before the token reply reads them.
 */
package com.valmelia.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.news.utils.MyNetUtils;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.Base64Util;
import com.valmelia.util.CustomProgressDialog;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.MyLog;
import com.valmelia.view.PublicNoticeContentDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Bind_San_Activity extends BaseActivity implements OnClickListener{
	private ImageView back;
	private TextView title_tx;
	Context mContext = this;
	private TextView wechat_bind;
	private TextView qq_bind;
	private TextView sina_bind;
	private UpdateInfo update;
	private CustomProgressDialog dialog;
	/**
	 * Platform code sent as the user type: 4 for WeChat, 3 for QQ, 5 for Weibo, set just before
	 * getinfo. For example, after a QQ tap toBindSan receives ""+3, so vsInData5 is "3".
	 */
	private int  leibie_type = 0;
	/**
	 * 1001:获取token
	 * 1002:授权错误
	 * 1003：授权取消
	 */
	private Handler handler = new Handler(){
		// Created on the main thread, so the ShareSDK listener's results are handled here through
		// the main looper. 1001 starts the token request; 1002 and 1003 close the progress dialog.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				// Argument 1 selects the branch in GetAppToken that calls toBindSan.
				GetAppToken(1);
				break;
			case 1002:
				dialog.dismiss();
				Toast.makeText(Bind_San_Activity.this, "提示：授权错误", 0).show();
				break;
			case 1003:
				dialog.dismiss();
				break;
			default:
				break;
			}
			
		};
	};
	
	//第三方表示
	private String user_img;
	/**
	 * user_id and user_openid both take the platform user id in getinfo; user_unionid is "" when
	 * the platform gives none.
	 */
	private String user_id;
	private String user_name;
	private String user_openid;
	private String user_unionid;
	/**
	 * Read from the launching intent; used only in init to pick each button's style and label.
	 */
	private boolean isQQ = false;
	private boolean isWechat = false;
	private boolean isSine= false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_san);
		Intent intent = getIntent();
		isQQ = intent.getBooleanExtra("isQQ", false);
		isWechat = intent.getBooleanExtra("isWechat", false);
		isSine = intent.getBooleanExtra("isSine", false);
		init();
	}
	private void init(){
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(this);
		title_tx = (TextView)findViewById(com.daasuu.ei.R.id.title);
		title_tx.setText("绑定账号");
		qq_bind = (TextView)findViewById(R.id.isbind_san2);
		wechat_bind = (TextView)findViewById(R.id.isbind_san);
		sina_bind  = (TextView)findViewById(R.id.isbind_san3);
		wechat_bind.setOnClickListener(this);
		qq_bind.setOnClickListener(this);
		sina_bind.setOnClickListener(this);
		// The label text set here is the bound-state test in onClick, so it must stay identical to
		// the string compared there.
		if (isQQ) {
			qq_bind.setBackgroundResource(R.drawable.bg_isbindsan_text_yes);
			qq_bind.setText("已绑定");
			qq_bind.setTextColor(0xff999999);
		}else {
			qq_bind.setBackgroundResource(R.drawable.bg_isbindsan_text_no);
			qq_bind.setText("立即绑定");
			qq_bind.setTextColor(0xffff0000);
		}
		if (isWechat) {
			wechat_bind.setBackgroundResource(R.drawable.bg_isbindsan_text_yes);
			wechat_bind.setText("已绑定");
			wechat_bind.setTextColor(0xff999999);
		}else {
			wechat_bind.setBackgroundResource(R.drawable.bg_isbindsan_text_no);
			wechat_bind.setText("立即绑定");
			wechat_bind.setTextColor(0xffff0000);
		}
		if (isSine) {
			sina_bind.setBackgroundResource(R.drawable.bg_isbindsan_text_yes);
			sina_bind.setText("已绑定");
			sina_bind.setTextColor(0xff999999);
		}else {
			sina_bind.setBackgroundResource(R.drawable.bg_isbindsan_text_no);
			sina_bind.setText("立即绑定");
			sina_bind.setTextColor(0xffff0000);
		}
		// Not cancelable by back press; only the handler's error and cancel paths dismiss it.
		dialog = new CustomProgressDialog(this);
		dialog.setCancelable(false);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.isbind_san:
			// Clears profile data left from an earlier attempt, so a new bind never sends another
			// platform's values.
			user_img = "";
			user_id = "";
			user_name ="";
			user_openid = "";
			user_unionid = "";
			// A button labelled as bound ignores taps, so no second authorization starts.
			if (!wechat_bind.getText().equals("已绑定")) {
				final PublicNoticeContentDialog dialog = new PublicNoticeContentDialog(mContext, "");
				String message = "\""+ getResources().getString(com.daasuu.ei.R.string.app_name)+"\"想要验证"+"\"微信\"";
				dialog.setMessage(message );
				dialog.BtnCancel().setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.BtnYes().setText("验证");
				dialog.BtnYes().setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// 微信第三方登录
						if (MyNetUtils.isConnected(Bind_San_Activity.this)) {
							dialog.dismiss();
							// Must be set before getinfo, because GetAppToken reads it only after
							// the asynchronous profile and token replies.
							leibie_type = 4;
							getinfo(Wechat.NAME);
						}else {
							dialog.dismiss();
							Toast.makeText(Bind_San_Activity.this, R.string.no_net, 0).show();
						}
					}
				});
				dialog.show();
			}
			break;
		case R.id.isbind_san2:
			user_img = "";
			user_id = "";
			user_name ="";
			user_openid = "";
			user_unionid = "";
			if (!qq_bind.getText().equals("已绑定")) {
				final PublicNoticeContentDialog dialog = new PublicNoticeContentDialog(mContext, "");
				String message = "\""+ getResources().getString(com.daasuu.ei.R.string.app_name)+"\"想要验证"+"\"QQ\"";
				dialog.setMessage(message );
				dialog.BtnCancel().setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.BtnYes().setText("验证");
				dialog.BtnYes().setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// QQ第三方登录
						if (MyNetUtils.isConnected(Bind_San_Activity.this)) {
							leibie_type = 3;
							dialog.dismiss();
							getinfo(QQ.NAME);
						}else {
							// Without a network the confirm dialog stays open here, unlike the
							// WeChat branch, which dismisses it.
							Toast.makeText(Bind_San_Activity.this, R.string.no_net, 0).show();
						}
					}
				});
				dialog.show();
				
			}
			break;
			
		case R.id.isbind_san3:
			user_img = "";
			user_id = "";
			user_name ="";
			user_openid = "";
			user_unionid = "";
			if (!sina_bind.getText().equals("已绑定")) {
				
				final PublicNoticeContentDialog dialog = new PublicNoticeContentDialog(mContext, "");
				String message = "\""+ getResources().getString(com.daasuu.ei.R.string.app_name)+"\"想要验证"+"\"微博\"";
				dialog.setMessage(message );
				dialog.BtnCancel().setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.BtnYes().setText("验证");
				dialog.BtnYes().setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// 新浪微博第三方登录
						if (MyNetUtils.isConnected(Bind_San_Activity.this)) {
							leibie_type = 5;
							dialog.dismiss();
							getinfo(SinaWeibo.NAME);
						}else {
							Toast.makeText(Bind_San_Activity.this, R.string.no_net, 0).show();
						}
					}
				});
				dialog.show();
				
			}
			
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	/**
	 * 第三方登录，获取第三方对应的用户信息
	 */
	public void GetSanOfUserInfo(String vsInData1,String vsInData4,String vsInData5,String vsInData6,String vsInData15,
			String vsInData8,String vsInData10,String vsInData11) {
		String url;
		// Request type 2001 fetches the app account that matches the third-party identity in
		// vsInData10 and vsInData11.
		url = Myurl.url + "&vsDtype=2001";
		RequestParams params = new RequestParams();
		params.addBodyParameter("vsInData1", vsInData1);//	用户姓名
		params.addBodyParameter("vsInData4", vsInData4);
		params.addBodyParameter("vsInData5", vsInData5);//	用户类型
		params.addBodyParameter("vsInData6", vsInData6);//	领用编号
		params.addBodyParameter("vsInData15", vsInData15);//	用户头像
		params.addBodyParameter("vsInData8", vsInData8);//	介绍人号码
		params.addBodyParameter("vsInData9", "0");//	用户性别
		params.addBodyParameter("vsInData10", vsInData10);//	第三方登录返回用户唯一标识
		params.addBodyParameter("vsInData11", vsInData11);//	第三方登录返回用户唯一标识
		params.addBodyParameter("vsInData18", GetAppInfoUtil.getAppVersionName(mContext));//	应用版本号
		params.addBodyParameter("vsInData19", Myurl.Area_id);//	分区编号
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, params, new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				MyLog.i("第三方登录请求，获取第三方对应的账户信息失败");
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				MyLog.i("第三方登录获取用户数据:"+result);
				try {
					// Parser_version maps the reply into UpdateInfo; a malformed reply throws
					// JSONException, which is only printed.
					update = MyParse.Parser_version(result);
					// The null check comes first so a reply without a result code takes the
					// message branch and does not throw.
					if (null != update.getVnResult() && update.getVnResult().equals("0")) {
						user_id = update.getVsOutData0();
						user_name = update.getVsOutData1();
						// On success the account id and name replace the platform values in the
						// shared fields before the message is posted.
						handler.sendEmptyMessage(1000);
					}else {
						builder.setMessage(""+update.getVsResultmsg());
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				             public void onClick(DialogInterface dialog, int which) {  
				                dialog.dismiss();  
				             }  
				         });  
						builder.create().show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 登录成功后，点击第三方按钮，保存第三方数据到服务器
	 * 用户绑定第三方
	 */
	
	public void toBindSan(String newToken, String sName, String sheadimg, String sType, String sUserID, String sOpenID, String sUuid) {
        // Request type 3006 attaches the third-party identity to the logged-in account.
        String url = Myurl.url + "&vsDtype=3006";
		// An empty stored id means no one is logged in: only a toast is shown and no request is
		// sent.
		String userID = getSharedPreferences("user", 0).getString("id", "");
        if (TextUtils.isEmpty(userID)) {
			Toast.makeText(mContext, "请先登录", 0).show();
		}else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("token", newToken);//	token
			params.addBodyParameter("vsInData0", userID);//	用户ID
			params.addBodyParameter("vsInData1", sName);//	用户真实姓名
			params.addBodyParameter("vsInData4", Myurl.Area_id);//	地区码
			params.addBodyParameter("vsInData15", sheadimg);//	用户头像
			params.addBodyParameter("vsInData5", sType);//	用户类型
			// Receives user_id, the platform user id, from GetAppToken.
			params.addBodyParameter("vsInData6", sUserID);//	用于区分用户，与用户名接入时填写用户名，其它填写手机号。
			params.addBodyParameter("vsInData8", "");//	介绍人编号
			params.addBodyParameter("vsInData9", "0");//	性别，1：男，2：女，0：保密
			params.addBodyParameter("vsInData10", sOpenID);//	第三方登录返回唯一标识
			params.addBodyParameter("vsInData11", sUuid);//	第三方登录返回唯一标识
			params.addBodyParameter("vsInData18", GetAppInfoUtil.getAppVersionName(mContext));//	应用版本号
			params.addBodyParameter("vsInData19", Myurl.Area_id);//	分区编号
			
			HttpUtils httpUtils= new HttpUtils();
			httpUtils.send(HttpMethod.POST, url, params, new RequestCallBack<String>() {
				
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					MyLog.i("提示：绑定异常");
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					String result = arg0.result;
					MyLog.i("绑定第三方接口成功数据:"+result);
					try {
						JSONObject jsonObject = new JSONObject(result);
						
						String returnCode = "";
						// returnCode defaults to "", so a reply without it is treated as a
						// failure.
						if (!jsonObject.isNull("returnCode")) {
							 returnCode = jsonObject.getString("returnCode");
						}
						if (returnCode.equals("0")) {
							
							String vsResultmsg = "";
							// getJSONObject throws if "data" is absent; the catch only logs it and
							// the activity stays open.
							JSONObject jObject = jsonObject.getJSONObject("data");
							if (!jObject.isNull("vsResultmsg")) {
								vsResultmsg = jObject.getString("vsResultmsg");
							}
							if (!TextUtils.isEmpty(vsResultmsg)) {
								Toast.makeText(mContext, vsResultmsg, 0).show();
							}
							// The activity closes on success whether or not a server message was
							// shown.
							finish();
						}else {
							Toast.makeText(mContext, "提示：绑定失败", 0).show();
						}
					} catch (JSONException e) {
						MyLog.i("绑定第三方接口成功数据解析异常");
					}
					
				}
			});
 
		}
				
	}
	
	
	
	/**
	 * 获得第三方的用户信息	
	 */
	public void getinfo(final String sanName) {
        // sanName picks the platform, so this one method serves all three buttons.
        Platform weibo = ShareSDK.getPlatform(this, sanName);
		weibo.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				// Any platform error ends the attempt through message 1002 with a toast.
				arg2.printStackTrace();
				handler.sendEmptyMessage(1002);
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {
				// Only the user-info action fills the fields; any other completed action just logs
				// and posts nothing, so no bind happens.
				if (arg1 == Platform.ACTION_USER_INFOR) {
					String gender = "";
					PlatformDb platDB = arg0.getDb();
					String token = platDB.getToken();
					gender = platDB.getUserGender();
					user_img = platDB.getUserIcon();
					user_id = platDB.getUserId();
					user_name = platDB.getUserName();
					user_openid = platDB.getUserId();
					// unionid may be missing from the platform data; "" is stored so later
					// concatenation and the request parameter never get null.
					user_unionid = platDB.get("unionid")==null?"":platDB.get("unionid"); 
					Log.i("OTH", "第三方登录：id："+user_id+"\n 名字："+user_name+"\n openID:"+user_openid+"\n unionid："+user_unionid);
					// Posted only after every field is assigned, so GetAppToken and toBindSan read
					// a complete profile.
					handler.sendEmptyMessage(1001);
				}else {
					MyLog.i("微信没返回用户信息");
				}
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				handler.sendEmptyMessage(1003);
			}
		});
	    // Clears a cached authorization so the next call authorizes again, which lets a different
	    // platform account be chosen.
	    if(weibo.isValid()){  
	        weibo.removeAccount(true);  
	    }  
		// With a null account argument, ShareSDK authorizes if needed and returns the authorized
		// user's own profile to the listener above.
		weibo.showUser(null);// 执行登录，登录后在回调里面获取用户资料
	}
	
	public void CheckSanIsBinded(){}
	/**
	 * 获取token
	 * @param typeNum 1：绑定
	 */
	public void GetAppToken(final int typeNum) {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.GET, Myurl.URL_GETTOKEN, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				MyLog.i("获取token失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				MyLog.i("获取token成功");
					try {
						JSONObject jObject = new JSONObject(result);
						String returnCode = "";
						if (!jObject.isNull("returnCode")) {
							returnCode = jObject.getString("returnCode");
						}
						String returnMsg = "";
						if (!jObject.isNull("returnMsg")) {
							returnMsg = jObject.getString("returnMsg");
						}
						JSONObject jObject1=null;
						// data is optional; when absent jObject1 stays null and nothing further
						// happens.
						if (!jObject.isNull("data")) {
							 jObject1  = jObject.getJSONObject("data");
						}
						
						if (jObject1!=null) {
							
							String token = "";
							if (!jObject1.isNull("token")) {
								token = jObject1.getString("token");
							}
							String userId = "";
							if (!jObject1.isNull("userId")) {
								userId = jObject1.getString("userId");
							}
							// An empty or missing token ends the flow silently: no bind request
							// and no message to the user.
							if (!TextUtils.isEmpty(token)) {
								// The raw token is decoded with the area id before use; toBindSan
								// receives only this result.
								String newToke = Base64Util.Base64toGetToken(token, Myurl.Area_id);
								if (typeNum==1) {
									// Passes the fields filled by getinfo and leibie_type as a
									// string, for example "4" after a WeChat tap.
									toBindSan(newToke,user_name,user_img,""+leibie_type,user_id,user_openid,user_unionid);
								}else if (typeNum==2) {
									
								}
							}
							
						}
					} catch (JSONException e) {
						MyLog.i("mainAcitivity中获取token失败");
					}
			}
		});
	}
}
