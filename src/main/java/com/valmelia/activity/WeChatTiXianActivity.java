/*
 * Lets a logged-in user withdraw a red-packet balance to their WeChat account. onCreate shows a
 * loading overlay, disables the withdraw button and calls getTiXianNum, which POSTs the user id
 * and area to the balance endpoint, stores the returned amount in the money field and enables the
 * button when it is at least 1. Pressing the button runs getinfo, which clears any stored WeChat
 * authorization and asks ShareSDK for the user's profile; on success the openid, nickname and
 * stored money go to webTiXian, which checks the amount and POSTs the payout. The isTixianing
 * flag, set while the payout request is pending, blocks both a second payout and a balance
 * refresh; after a successful payout the balance is fetched again.
 */
package com.valmelia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatTiXianActivity extends BaseActivity {
	// 可提现余额
	private TextView mMoneyNum;
	// 提现
	private Button mTiXian;
	/**
	 * Kept as a field so the anonymous callbacks below can pass the activity to Toast.makeText.
	 */
	Context context = this;
	// 加载提示
	private RelativeLayout mPublicDialog;
	private TextView mDialogText;
	/**
	 * Created during activity construction, so it posts to the main thread's looper; message 1001
	 * swaps the overlay text to the in-progress wording once WeChat returns an openid.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg){
			switch (msg.what) {
			case 1001:
				mDialogText.setText("提现中请稍候...");
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Balance text from the latest getTiXianNum response; webTiXian is handed this string
	 * unchanged as the payout amount.
	 */
	private String money = "";
	private String userID = "";
	private String user_name = "";
	private String user_openid = "";
	/**
	 * Base address for both the balance and payout endpoints, read from shared preferences in
	 * onCreate; the endpoint paths are appended to it.
	 */
	private String mRedbagIP = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wechattixian);
		// An empty id here makes getTiXianNum show a login prompt instead of sending a request.
		userID = SharedUtils.getUserId(WeChatTiXianActivity.this);
		mRedbagIP = SharedUtils.getDomain_redBag(WeChatTiXianActivity.this);
		mPublicDialog = (RelativeLayout)findViewById(R.id.public_pro_relative);
		mDialogText = (TextView)findViewById(R.id.public_pro_txt);
		mDialogText.setText("loading...");
		mDialogText.setTextSize(10);
		// The overlay stays up until getTiXianNum's response or error hides it.
		mPublicDialog.setVisibility(View.VISIBLE);
		TextView title = (TextView) findViewById(com.daasuu.ei.R.id.title);
		title.setText("红包余额");
		mMoneyNum = (TextView)findViewById(R.id.money_num);
		mTiXian = (Button)findViewById(R.id.tixian_money);
		// Starts disabled with the greyed background; only a successful balance response of 1 or
		// more enables it.
		mTiXian.setEnabled(false);
		mTiXian.setBackgroundResource(R.drawable.mapbuttonpress_null_bg);
		LinearLayout mClose = (LinearLayout)findViewById(R.id.line_close);
		mTiXian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The overlay is hidden again by whichever ShareSDK or HTTP callback ends the
				// flow.
				mPublicDialog.setVisibility(View.VISIBLE);
				mDialogText.setText("微信验证中请稍后...");
				//微信认证
				getinfo(Wechat.NAME);
			}
		});

		mClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		///获取提现金额
		getTiXianNum();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	////////////////////========================== 微信相关
	@SuppressLint("ShowToast")
	public void getinfo(String name) {
		 // The listener is registered before showUser is called so that its callbacks receive the
		 // result of that call.
		 Platform weibo = ShareSDK.getPlatform(name);
		 weibo.setPlatformActionListener(new PlatformActionListener() {
			 @SuppressLint("ShowToast")
			@Override
			public void onError(Platform arg0, int arg1, Throwable ex) {
				ex.printStackTrace();
				Toast.makeText(context, "授权失败", 1).show();
				mPublicDialog.setVisibility(View.GONE);
				mDialogText.setText("loading...");
			}
			
			@Override
			public void onComplete(Platform arg0, int action, HashMap<String, Object> res) {
				// 8：获取用户信息的回调
				if (action == 8) {
					// The platform database holds the authorized profile; its user name and user
					// id become the nickname and openId sent to the payout endpoint.
					PlatformDb platDB = arg0.getDb();
					platDB.getToken();
					platDB.getUserGender();
					user_name = platDB.getUserName();
					user_openid = platDB.getUserId();
					String user_unionid = null;
					// A missing unionid becomes an empty string so the log line below prints no
					// null.
					if (platDB.get("unionid") == null) {
						user_unionid = "";
					}else {
						user_unionid = platDB.get("unionid");
					}
					MyLog.i("微信openid:"+user_openid+",微信unionid："+user_unionid);
					// An empty openid ends the flow here with the overlay hidden, since webTiXian
					// would reject it anyway.
					if (TextUtils.isEmpty(user_openid)) {
						Toast.makeText(context, "获取openID为空", 1).show();
						mPublicDialog.setVisibility(View.GONE);
						mDialogText.setText("loading...");
					} else {
						// The text change goes through the handler rather than being set directly;
						// webTiXian still runs inside this callback.
						handler.sendEmptyMessage(1001);
						//提现
						webTiXian(userID,user_name,user_openid,money);
					}
				}else {
					MyLog.i("微信没返回用户信息");
				}
			}
			@Override
			public void onCancel(Platform arg0, int arg1) {
				mPublicDialog.setVisibility(View.GONE);
				mDialogText.setText("loading...");
				Toast.makeText(context, "授权取消", 1).show();
			}
		 });
		 //如果已经授权，删除相关信息重新授权
		 if(weibo.isValid()) {
		 	// After removal, showUser goes through authorization again, so the openid comes from
		 	// the account the user confirms now.
		 	weibo.removeAccount(true);
		 }
		 //获取用户信息
		 weibo.showUser(null);
	}
	
	//获取提现金额
	boolean isTixianing = false;
	/**
	 * Every outcome hides the overlay; on success the balance text and button state are refreshed
	 * from the server value.
	 */
	public void getTiXianNum(){
		// While a payout is pending the refresh is refused with a "too frequent" toast.
		if (!isTixianing) {
			String url = mRedbagIP +"/sypro/customerMoney/getMaxMoney?";
			MyLog.i("获取可提现金额："+url);
			if (TextUtils.isEmpty(userID)){
				mPublicDialog.setVisibility(View.GONE);
				Toast.makeText(context, "请先登录", 1).show();
			}else {
				RequestParams params = new RequestParams();
				params.addBodyParameter("customerId",userID);
				params.addBodyParameter("yys", Myurl.Area_id);
				HttpUtils httpUtils = new HttpUtils();
				// Each call builds its own HttpUtils, so these cache and timeout settings apply
				// only to this request.
				httpUtils.configCurrentHttpCacheExpiry(2000);
				httpUtils.configTimeout(20000);
				httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						mPublicDialog.setVisibility(View.GONE);
						MyLog.i("获取可提现金额数据失败");
						Toast.makeText(context,"提现失败：获取金额接口异常", 1).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String json = arg0.result;
						MyLog.i("获取可提现金额数据："+json);
						try {
							JSONObject jsonObject = new JSONObject(json);
							String responseCode = "";
							// Missing or null fields default to empty strings, so a bare {}
							// response falls into the failure branch below.
							if (!jsonObject.isNull("responseCode")){
								responseCode = jsonObject.getString("responseCode");
							}
							String responseMsg = "";
							if (!jsonObject.isNull("responseMsg")){
								responseMsg = jsonObject.getString("responseMsg");
							}
							// Reset before parsing so a response without data leaves money empty,
							// which webTiXian reports as a zero balance.
							money = "";
							if (!jsonObject.isNull("data")){
								money = jsonObject.getString("data");
							}
							// "1000" is the only code treated as success.
							if (responseCode.equals("1000")){
								try {
									float mony2 = Float.parseFloat(money);
									// Example: data "0.85" shows the amount but keeps the button
									// disabled; "12.50" enables it. Non-numeric data throws and
									// shows the balance error toast.
									if (mony2 >= 1.0) {
										mMoneyNum.setText(money);
										mTiXian.setEnabled(true);
										mTiXian.setBackgroundResource(R.drawable.buttonpress_bg);
									}else {
										mMoneyNum.setText(money);
										mTiXian.setEnabled(false);
										mTiXian.setBackgroundResource(R.drawable.mapbuttonpress_null_bg);
									}
								} catch (Exception e) {
									mPublicDialog.setVisibility(View.GONE);
									Toast.makeText(WeChatTiXianActivity.this,"获取红包余额异常",Toast.LENGTH_SHORT).show();
								}
								// Reached after either branch, so the overlay is hidden even when
								// parsing the amount failed.
								mPublicDialog.setVisibility(View.GONE);
							}else {
								mPublicDialog.setVisibility(View.GONE);
								MyLog.i("返回数据不成功，返回信息为："+responseMsg);
								Toast.makeText(context, "提现失败：获取金额失败", 1).show();
							}

							
						} catch (JSONException e) {
							mPublicDialog.setVisibility(View.GONE);
							MyLog.i("获取可提现金额数据解析异常");
							Toast.makeText(context,"提现失败：获取金额解析异常", 1).show();
						}
					}
				});
			}
		}else {
			mPublicDialog.setVisibility(View.GONE);
			Toast.makeText(context, "操作过于频繁，请稍后再试", 1).show();
		}
	}
	
	//web提现
	@SuppressLint("ShowToast")
	public void webTiXian(final String id,String nickName,String openId,final String money){
		// Each early exit hides the overlay and restores the "loading..." text so the next attempt
		// starts from the default state.
		if (TextUtils.isEmpty(id)) {
			Toast.makeText(WeChatTiXianActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
			mPublicDialog.setVisibility(View.GONE);
			mDialogText.setText("loading...");
		}else if (TextUtils.isEmpty(openId)){
			Toast.makeText(WeChatTiXianActivity.this, "获取微信授权失败", Toast.LENGTH_SHORT).show();
			mPublicDialog.setVisibility(View.GONE);
			mDialogText.setText("loading...");
		} else {
			// Empty money means the last balance response carried no data field, or no balance has
			// been received yet.
			if (TextUtils.isEmpty(money)) {
				mPublicDialog.setVisibility(View.GONE);
				mDialogText.setText("loading...");
				Toast.makeText(WeChatTiXianActivity.this, "余额为零", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				// The allowed range is 1 inclusive to 200 exclusive. Example: "200" fails s2 and
				// gets the contact-support toast; "0.99" fails s1 and gets the minimum-balance
				// toast; "199.99" passes both.
				boolean s1 = Float.parseFloat(money) >= 1.0;
				boolean s2 = Float.parseFloat(money) < 200.0;
				if (!s1 || !s2) {
					if (Float.parseFloat(money) >= 200) {
						Toast.makeText(WeChatTiXianActivity.this, "当前提现金额过大，请联系客服进行提现", 1).show();
						mPublicDialog.setVisibility(View.GONE);
						mDialogText.setText("loading...");
						return;
					}
					Toast.makeText(WeChatTiXianActivity.this, "余额大于1元方可提现至微信", 1).show();
					mPublicDialog.setVisibility(View.GONE);
					mDialogText.setText("loading...");
					return;
				}
			}catch (Exception e){
				mPublicDialog.setVisibility(View.GONE);
				mDialogText.setText("loading...");
			}
			// A payout already pending only hides the overlay, with no message, so a repeat tap
			// sends no second request.
			if (isTixianing) {
				mPublicDialog.setVisibility(View.GONE);
			}else {
				// Set before sending; both callbacks clear it, so getTiXianNum works again once
				// the response arrives.
				isTixianing = true;
				String web = mRedbagIP + "/sypro/pay/toPay?";
				MyLog.i("web提现："+ web);
				RequestParams params = new RequestParams();
				params.addBodyParameter("customerId", id);
				params.addBodyParameter("yys", Myurl.Area_id);
				params.addBodyParameter("nickname", nickName);
				params.addBodyParameter("openId", openId);
				params.addBodyParameter("money", money);
				params.addBodyParameter("payType", "0");
				HttpUtils httpUtils = new HttpUtils();
				httpUtils.configCurrentHttpCacheExpiry(10000);
				httpUtils.configTimeout(20000);
				httpUtils.send(HttpRequest.HttpMethod.POST, web, params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						mPublicDialog.setVisibility(View.GONE);
						mDialogText.setText("loading...");
						isTixianing = false;
						Toast.makeText(WeChatTiXianActivity.this,"提现失败，提现接口异常，请联系客服",Toast.LENGTH_LONG).show();
						MyLog.i("web提现数据失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// Cleared first so that getTiXianNum, called below on success, is not
						// refused as too frequent.
						isTixianing = false;
						String json = arg0.result;
						MyLog.i("web提现数据："+json);
						try {
							JSONObject jsonObject = new JSONObject(json);
							String responseCode = "";
							if (!jsonObject.isNull("responseCode")){
								responseCode = jsonObject.getString("responseCode");
							}
							String responseMsg = "";
							if (!jsonObject.isNull("responseMsg")){
								responseMsg = jsonObject.getString("responseMsg");
							}
							if (!jsonObject.isNull("data")){
								jsonObject.getString("data");
							}
							if (responseCode.equals("1000")){
								mPublicDialog.setVisibility(View.GONE);
								mDialogText.setText("loading...");
								MyLog.i("web提现请求 完成");
								Toast.makeText(WeChatTiXianActivity.this,"提现成功",Toast.LENGTH_LONG).show();
								// Re-fetches the balance so the displayed amount and button state
								// match the server after the payout.
								getTiXianNum();
							}else {
								mPublicDialog.setVisibility(View.GONE);
								Toast.makeText(WeChatTiXianActivity.this,"提现失败，原因："+responseMsg,Toast.LENGTH_LONG).show();
								MyLog.i("web提现返回数据不成功，返回信息为："+responseMsg);
							}
							// Runs after both branches; the failure branch hides the overlay and
							// relies on this line to reset its text.
							mDialogText.setText("loading...");
						} catch (JSONException e) {
							mPublicDialog.setVisibility(View.GONE);
							mDialogText.setText("loading...");
							isTixianing = false;
							Toast.makeText(WeChatTiXianActivity.this,"提现失败，数据解析异常",Toast.LENGTH_LONG).show();
							MyLog.i("web提现数据解析异常");
						}
					}
				});
			}
		}
			
	}
}
