/*
 * Shows the user's red-packet balance, which is fetched from the red-packet server, and withdraws
 * it to WeChat. onCreate starts getTiXianNum, which stores the balance in money and enables the
 * withdraw button only when the balance is at least 10. A click runs getinfo, which asks ShareSDK
 * to authorize WeChat; its onComplete takes the openid and passes it, with money, to webTiXian.
 * webTiXian posts the withdrawal and refreshes the balance on success. The isTixianing flag and
 * the shared progress overlay (mPublicDialog and mDialogText) tie these steps together, so the
 * balance has to be loaded before a withdrawal can send a value.
 */
package com.valmelia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.valmelia.valmelia_gaode_demo.activity.RedBagMingXiActivity;
import com.valmelia.valmelia_gaode_demo.utils.UrlTools;
import com.valmelia.shaxian.R;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 红包提现
 * 先进行微信授权
 * 授权成功后，才可以进行提现
 * 授权获得的openID随提现请求发送到服务器
 * */
public class XunBaoTiXianActivity extends BaseActivity {

	Context context = this;
	private TextView mDialogText;
	private RelativeLayout mPublicDialog;
	private TextView mMoneyNum;
	private Button mTiXian;

	/**
	 * Only message 1001 is handled: it switches the overlay text to the withdrawing notice once
	 * authorization has succeeded, and every other code is ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				mDialogText.setText("提现中,请稍后...");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Balance string from the last successful getTiXianNum response, or empty if the field was
	 * missing. webTiXian parses it again as the amount to withdraw.
	 */
	private String money = "";
	private String userID = "";
	private String user_name = "";
	/**
	 * WeChat openid from the latest authorization, sent as openId in the withdrawal request.
	 */
	private String user_openid = "";
	/**
	 * Base address of the red-packet server, read from shared preferences, which both request URLs
	 * are built on.
	 */
	private String mRedbagIP = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wechattixian);

		userID = SharedUtils.getUserId(this);
		mRedbagIP = SharedUtils.getDomain_redBag(this);
		TextView mTiXianNum = (TextView) findViewById(R.id.tixiancishu);
		mTiXianNum.setText("金额超过10元即可提现");

		mPublicDialog = (RelativeLayout) findViewById(R.id.public_pro_relative);
		mDialogText = (TextView) findViewById(R.id.public_pro_txt);
		mDialogText.setText("loading...");
		mDialogText.setTextSize(10);
		// The overlay stays visible until the balance request's callback, or the not-logged-in
		// branch, hides it.
		mPublicDialog.setVisibility(View.VISIBLE);

		TextView mActivityTitle = (TextView) findViewById(R.id.title);
		mActivityTitle.setText("红包余额");

		LinearLayout mHBMX = (LinearLayout) findViewById(R.id.line_share);
		mHBMX.setVisibility(View.VISIBLE);
		TextView mHBMX_Text = (TextView) findViewById(R.id.redmingxi_text);
		mHBMX_Text.setText("红包明细");

		mMoneyNum = (TextView) findViewById(R.id.money_num);

		mTiXian = (Button) findViewById(R.id.tixian_money);
		// The button stays disabled and greyed out until a fetched balance of 10 or more enables
		// it.
		mTiXian.setEnabled(false);
		mTiXian.setBackgroundResource(R.drawable.mapbuttonpress_null_bg);

		LinearLayout mClose = (LinearLayout) findViewById(R.id.line_close);

		mTiXian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPublicDialog.setVisibility(View.VISIBLE);
				mDialogText.setText("微信验证中请稍后...");
				getinfo(Wechat.NAME);
			}
		});
		mClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				XunBaoTiXianActivity.this.finish();
			}
		});
		mHBMX.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(userID)) {
					startActivity(new Intent(XunBaoTiXianActivity.this,
							RedBagMingXiActivity.class).putExtra("uid", userID));
				} else {
					// Duration 0 is Toast.LENGTH_SHORT; the calls below that pass 1 use
					// LENGTH_LONG.
					Toast.makeText(XunBaoTiXianActivity.this, "请重新登录", 0)
							.show();
				}
			}
		});

		// Starts the balance fetch; its callback decides whether withdrawal becomes possible.
		getTiXianNum(userID, Myurl.Area_id);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 根据平台获取授权
	 */
	@SuppressLint("ShowToast")
	public void getinfo(String name) {
		// The local is named weibo but holds whichever platform name is passed in, Wechat.NAME
		// here.
		Platform weibo = ShareSDK.getPlatform(name);
		weibo.setPlatformActionListener(new PlatformActionListener() {
			@SuppressLint("ShowToast")
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				arg2.printStackTrace();
				Toast.makeText(context, "授权失败", 1).show();
				mPublicDialog.setVisibility(View.GONE);
				mDialogText.setText("loading...");
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {

				// Only the user-info action carries the WeChat identity, so completions for other
				// actions are ignored.
				if (arg1 == Platform.ACTION_USER_INFOR) {
					PlatformDb platDB = arg0.getDb();
					platDB.getToken();
					platDB.getUserGender();

					user_name = platDB.getUserName();
					user_openid = platDB.getUserId();
					String user_unionid = "";
					// unionid may be absent from the platform store; it is normalised to empty and
					// only logged.
					if (platDB.get("unionid") == null) {
						user_unionid = "";
					} else {
						user_unionid = platDB.get("unionid");
					}
					MyLog.i("微信openid:" + user_openid + ",微信unionid："
							+ user_unionid);

					// Without an openid the server cannot tell which WeChat account to pay, so the
					// flow stops and the overlay is reset.
					if (TextUtils.isEmpty(user_openid)) {
						Toast.makeText(context, "获取openID为空", 1).show();
						mPublicDialog.setVisibility(View.GONE);
						mDialogText.setText("loading...");
					} else {
						handler.sendEmptyMessage(1001);
						webTiXian(userID, user_name, user_openid, money);
					}
				}
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				mPublicDialog.setVisibility(View.GONE);
				Toast.makeText(context, "授权取消", 1).show();
			}
		});
		// Dropping an authorization that is still valid makes showUser go through WeChat
		// authorization again, so the openid comes from a fresh login.
		if (weibo.isValid()) {
			weibo.removeAccount(true);
		}
		weibo.showUser(null);
	}

	// 获取提现金额
	boolean isTixianing = false;

	public void getTiXianNum(String uid, String areaID) {

		if (isTixianing) {
			mPublicDialog.setVisibility(View.GONE);
			Toast.makeText(context, "操作过于频繁，请稍后再试", 1).show();
		} else {
			// Query built from uid, areaid and the current time in milliseconds, so each call's
			// URL differs from the last one.
			String url = mRedbagIP + UrlTools.MONEYNUMS + uid + "&areaid="
					+ areaID + "&time=" + System.currentTimeMillis();
			MyLog.i("寻宝获取可提现金额：" + url);

			// The login check is on the userID field rather than the uid parameter; every call in
			// this class passes that same field.
			if (TextUtils.isEmpty(userID)) {
				mPublicDialog.setVisibility(View.GONE);
				Toast.makeText(context, "请先登录", 1).show();
			} else {
				HttpUtils httpUtils = new HttpUtils();
				// Cached responses expire after 2000 ms and requests time out after 20000 ms.
				httpUtils.configCurrentHttpCacheExpiry(2000);
				httpUtils.configTimeout(20000);
				httpUtils.send(HttpRequest.HttpMethod.POST, url,
						new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								mPublicDialog.setVisibility(View.GONE);
								MyLog.i("获取可提现金额数据失败");
								Toast.makeText(context, "提现失败：获取金额接口异常", 1)
										.show();
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								String s = responseInfo.result;
								MyLog.i("寻宝获取可提现金额数据：" + s);

								try {

									// The response is expected to be a JSON array whose first
									// object holds the balance under redpacket_momey.
									JSONArray jsonArray = new JSONArray(s);
									JSONObject jsonObject = jsonArray
											.getJSONObject(0);

									if (!jsonObject.isNull("customerid")) {
										jsonObject.getString("customerid");
									}
									if (!jsonObject.isNull("customername")) {
										jsonObject.getString("customername");
									}
									if (!jsonObject.isNull("redpacket_momey")) {
										money = jsonObject
												.getString("redpacket_momey");
									} else {
										money = "";
									}

									try {
										// For example, "12.5" parses to 12.5 and enables the
										// button, while "8" shows 8 with the button disabled. An
										// empty or non-numeric value throws and shows "--".
										if (Float.parseFloat(money) >= 10) {
											mMoneyNum.setText(money);
											mTiXian.setEnabled(true);
											mTiXian.setBackgroundResource(R.drawable.buttonpress_bg);
										} else {
											mMoneyNum.setText(money);
											mTiXian.setEnabled(false);
											mTiXian.setBackgroundResource(R.drawable.mapbuttonpress_null_bg);
										}
									} catch (Exception e) {
										mMoneyNum.setText("--");
										mPublicDialog.setVisibility(View.GONE);
										Toast.makeText(
												XunBaoTiXianActivity.this,
												"获取红包余额异常", 0).show();
									}

									mPublicDialog.setVisibility(View.GONE);
								} catch (JSONException e) {
									mPublicDialog.setVisibility(View.GONE);
									MyLog.i("获取可提现金额数据解析异常");
									Toast.makeText(context, "提现失败：获取金额解析异常",
											1).show();
								}
							}
						});
			}
		}

	}

	@SuppressLint("ShowToast")
	public void webTiXian(String userID, String userNiName, String openId,
			String money) {

		// Set when the amount is outside the allowed range; range checks below read it.
		boolean isMoneyLimt = false;

		if (TextUtils.isEmpty(userID)) {
			Toast.makeText(XunBaoTiXianActivity.this, "请先登录", 0).show();
			mPublicDialog.setVisibility(View.GONE);
			mDialogText.setText("loading...");
		} else {
			if (TextUtils.isEmpty(openId)) {
				Toast.makeText(XunBaoTiXianActivity.this, "获取微信授权失败", 0)
						.show();
				mPublicDialog.setVisibility(View.GONE);
				mDialogText.setText("loading...");
			} else {
				if (TextUtils.isEmpty(money)) {
					mPublicDialog.setVisibility(View.GONE);
					mDialogText.setText("loading...");
					Toast.makeText(XunBaoTiXianActivity.this, "余额为零", 0)
							.show();
				} else {

					try {
						// Allowed amounts run from 10 up to but not including 200. For example,
						// 150 passes, 250 leads to the contact-support toast and 5 to the
						// at-least-10 toast.
						if (Float.parseFloat(money) >= 10) {
							if (Float.parseFloat(money) < 200) {
								isMoneyLimt = false;
							} else {
								isMoneyLimt = true;
							}
						} else {
							isMoneyLimt = true;
						}
					} catch (Exception e) {
						mPublicDialog.setVisibility(View.GONE);
						mDialogText.setText("loading...");
					}
					if (isMoneyLimt) {
						if (Float.parseFloat(money) >= 200) {
							Toast.makeText(this, "当前提现金额过大，请联系客服进行提现", 1)
									.show();
							mPublicDialog.setVisibility(View.GONE);
							mDialogText.setText("loading...");
						} else {
							Toast.makeText(XunBaoTiXianActivity.this,
									"余额大于10元方可提现至微信", 1).show();
							mPublicDialog.setVisibility(View.GONE);
							mDialogText.setText("loading...");
						}
					} else {
						// A withdrawal already in flight hides the overlay without sending a
						// second request.
						if (isTixianing) {
							mPublicDialog.setVisibility(View.GONE);
						} else {
							isTixianing = true;

							String url = mRedbagIP + "/sypro/pay/toPay?";
							MyLog.i("web提现：" + url);
							RequestParams params = new RequestParams();

							params.addBodyParameter("customerId", userID);
							params.addBodyParameter("yys", Myurl.Area_id);
							params.addBodyParameter("nickname", userNiName);
							params.addBodyParameter("openId", openId);
							params.addBodyParameter("money", money);
							// payType is always sent as "1" and yys carries the area id; the other
							// body fields come from the method parameters.
							params.addBodyParameter("payType", "1");

							HttpUtils httpUtils = new HttpUtils();
							// Withdrawal responses may be cached for up to 10000 ms, longer than
							// the 2000 ms used for the balance query.
							httpUtils.configCurrentHttpCacheExpiry(10000);
							httpUtils.configTimeout(20000);
							httpUtils.send(HttpRequest.HttpMethod.POST, url,
									params, new RequestCallBack<String>() {
										@Override
										public void onFailure(
												HttpException arg0, String arg1) {
											mPublicDialog
													.setVisibility(View.GONE);
											mDialogText.setText("loading...");

											isTixianing = false;

											Toast.makeText(
													context,
													"提现失败，提现接口异常，请联系客服",
													1).show();
											MyLog.i("web提现数据失败");
										}

										@Override
										public void onSuccess(
												ResponseInfo<String> arg0) {

											// The flag is cleared before parsing, so the
											// getTiXianNum refresh after a success is not rejected
											// as too frequent.
											isTixianing = false;

											try {

												String s = arg0.result;

												MyLog.i("web提现数据：" + s);

												JSONObject jsonobject = new JSONObject(
														s);

												String responseCode = "";
												String responseMsg = "";

												if (!jsonobject
														.isNull("responseCode")) {
													responseCode = jsonobject
															.getString("responseCode");
												}
												if (!jsonobject
														.isNull("responseMsg")) {
													responseMsg = jsonobject
															.getString("responseMsg");
												}
												if (!jsonobject.isNull("data")) {
													jsonobject
															.getString("data");
												}

												// Only responseCode "1000" counts as success. Any
												// other code, or a missing one (left as empty),
												// shows responseMsg to the user.
												if (responseCode
														.equals("1000")) {
													mPublicDialog
															.setVisibility(View.GONE);
													mDialogText
															.setText("loading...");
													MyLog.i("web提现请求 完成");
													Toast.makeText(
															context,
															"提现成功", 1)
															.show();
													// Reloads the balance so the display and the button
													// state match what the server holds after paying
													// out.
													getTiXianNum(userID,
															Myurl.Area_id);
												} else {

													mPublicDialog
															.setVisibility(View.GONE);
													Toast.makeText(
															context,
															"提现失败，原因："
																	+ responseMsg,
															1).show();

													MyLog.i("web提现返回数据不成功，返回信息为："
															+ responseMsg);
												}
												mDialogText
														.setText("loading...");

											} catch (JSONException e) {
												mPublicDialog
														.setVisibility(View.GONE);
												mDialogText
														.setText("loading...");

												isTixianing = false;
												Toast.makeText(context,
														"提现失败，数据解析异常", 1)
														.show();
												MyLog.i("web提现数据解析异常");
											}
										}
									});
						}
					}

				}
			}
		}

	}
}
