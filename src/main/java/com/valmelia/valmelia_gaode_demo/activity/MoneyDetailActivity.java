/*
 * Shows the user's red-packet balance and leads to the withdrawal, detail list and help screens.
 * onCreate reads the user ID from the "uid" extra, disables the withdraw button, shows the loading
 * overlay and calls GetUserMoney. Its callback hides the overlay, stores the balance in
 * redpacket_momey and only then enables the button. Withdrawing needs a non-empty user ID and a
 * balance of at least 10, and opens MoneyTiXianActivity for a result; a returned "result" of "0"
 * fetches the balance again.
 */
package com.valmelia.valmelia_gaode_demo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.activity.BaseActivity;
import com.valmelia.valmelia_gaode_demo.R;
import com.valmelia.valmelia_gaode_demo.utils.SharedUtils;
import com.valmelia.valmelia_gaode_demo.utils.UrlTools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包余额的Activity页面
 * 
 */
public class MoneyDetailActivity extends BaseActivity {
	private TextView mMoneyNum;
	private Button mTiXian;
	private String userID = "";
	/**
	 * Balance string exactly as the server sent it; empty until GetUserMoney succeeds, or when the
	 * server field is null.
	 */
	private String redpacket_momey = "";
	private RelativeLayout mPublicDialog;
	private String mRedbagIP;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moneydetail);
		mRedbagIP = SharedUtils.getDomain_redBag(this);
		userID = this.getIntent().getStringExtra("uid");
		mPublicDialog = (RelativeLayout) findViewById(R.id.public_dialog);
		TextView mTitle = (TextView) findViewById(R.id.title);
		mTitle.setText("我的余额");
		TextView mDetail = (TextView) findViewById(R.id.redmingxi_text);
		mDetail.setText("红包明细");
		TextView mHelp = (TextView) findViewById(R.id.hongbaohelp);
		TextView mMoreQ = (TextView) findViewById(R.id.morequestion);
		mMoneyNum = (TextView) findViewById(R.id.money_num);
		mTiXian = (Button) findViewById(R.id.tixian_money);
		// Stays disabled until a balance has been parsed, so the click handler never runs before a
		// fetch has succeeded.
		mTiXian.setEnabled(false);
		mTiXian.setBackgroundResource(R.drawable.mapbuttonpress_null_bg);
		LinearLayout mClose = (LinearLayout) findViewById(R.id.line_close);
		LinearLayout mHBMX = (LinearLayout) findViewById(R.id.line_share);
		mHBMX.setVisibility(View.VISIBLE);

		mTiXian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!userID.equals("")) {

					try {
						// An empty or non-numeric balance makes parseFloat throw, and the catch
						// below only logs it; for example "12.5" passes the check while "9.99"
						// shows the too-low toast.
						if (Float.parseFloat(redpacket_momey) >= 10) {

							if (!redpacket_momey.equals("")) {

								Intent intent = new Intent(MoneyDetailActivity.this, MoneyTiXianActivity.class);
								intent.putExtra("uid", userID);
								intent.putExtra("moneyNum", redpacket_momey);
								// The reply arrives in onActivityResult, which does not check the
								// request code 1001.
								startActivityForResult(intent, 1001);
							}

						} else {

							Toast.makeText(MoneyDetailActivity.this, "您的余额不足10元无法提现", Toast.LENGTH_SHORT).show();
						}

					} catch (Exception e) {

						Log.i("OTH", "获取金额异常请稍后再试");

					}
				}
			}
		});

		mClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		mHBMX.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The detail list is opened only with a user ID; otherwise the user is asked to
				// log in again.
				if (!TextUtils.isEmpty(userID)) {

					startActivity(new Intent(MoneyDetailActivity.this, RedBagMingXiActivity.class).putExtra("uid",
							userID));

				} else {

					Toast.makeText(MoneyDetailActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
				}
			}
		});

		mHelp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The same help screen is opened with type "1" here and type "2" from the
				// more-questions link.
				startActivity(new Intent(MoneyDetailActivity.this, MoreQuestionActivity.class).putExtra("type", "1"));
			}
		});
		mMoreQ.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(new Intent(MoneyDetailActivity.this, MoreQuestionActivity.class).putExtra("type", "2"));
			}
		});

		mPublicDialog.setVisibility(View.VISIBLE);
		GetUserMoney(userID);
	}

	/**
	 * Reads "result" from the returned Intent; MoneyTiXianActivity sends "0" after a successful
	 * withdrawal and "1" otherwise, and only "0" triggers a new balance fetch.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		String result = data.getStringExtra("result");

		if (result.equals("0")) {
			GetUserMoney(userID);
		}

	}

	/**
	 * 获取当前用户的余额
	 */
	public void GetUserMoney(String uid) {
		String areaID = BasicmapActivity.areaID;
		HttpUtils httpUtils = new HttpUtils();

		// The uid follows MONEYNUMS directly, and the current time in milliseconds makes every
		// request URL differ.
		String urlString = mRedbagIP + UrlTools.MONEYNUMS + uid + "&areaid=" + areaID + "&time="
				+ System.currentTimeMillis();
		Log.i("JSON", "获取用户红包余额地址：" + urlString);
		httpUtils.send(HttpRequest.HttpMethod.GET, urlString, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {

				// On failure only the overlay is hidden, so the button stays disabled and the
				// balance text is unchanged.
				mPublicDialog.setVisibility(View.GONE);

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {

				mPublicDialog.setVisibility(View.GONE);
				String resultString = arg0.result;

				Log.i("JSON", "我的余额：" + resultString);

				try {

					// The reply is expected to be a JSON array, and only its first element is
					// read; an empty array or a non-array body throws a JSONException, caught
					// below.
					JSONArray jsonarray = new JSONArray(resultString);

					JSONObject jsonobject = jsonarray.getJSONObject(0);

					String customerid;
					if (jsonobject.isNull("customerid")) {
						customerid = ("");
					} else {
						customerid = jsonobject.getString("customerid");
					}

					String customername;
					if (jsonobject.isNull("customername")) {
						customername = ("");
					} else {
						customername = jsonobject.getString("customername");
					}
					if (jsonobject.isNull("redpacket_momey")) {
						redpacket_momey = ("");
					} else {
						redpacket_momey = jsonobject.getString("redpacket_momey");

					}
					// Enabling happens only after parsing succeeds, so a parse error leaves the
					// withdraw button disabled.
					mMoneyNum.setText(redpacket_momey);
					mTiXian.setEnabled(true);
					mTiXian.setBackgroundResource(R.drawable.buttonpress_bg);

				} catch (JSONException e) {
					Log.i("JSON", "获取我的余额解析错误");

				}

			}
		});

	}
}
