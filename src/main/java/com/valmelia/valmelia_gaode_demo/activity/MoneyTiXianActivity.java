/*
 * Withdraws the whole balance passed in as "moneyNum" to an account the user types, prefilled from
 * the "user" shared preferences. The withdraw button checks the inputs, asks for confirmation in a
 * CustomDialog and then calls StartTixan. StartTixan POSTs the user ID, amount, account,
 * BasicmapActivity.areaID and current time to the red-bag domain. On server result "0" it saves
 * the account, sets isTixianed to "0" and finishes with result code 300. The close button and the
 * back key also finish with code 300, carrying isTixianed so the caller can decide whether to
 * refresh.
 */
package com.valmelia.valmelia_gaode_demo.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.activity.BaseActivity;
import com.valmelia.valmelia_gaode_demo.R;
import com.valmelia.util.CustomDialog;
import com.valmelia.valmelia_gaode_demo.utils.SharedUtils;
import com.valmelia.valmelia_gaode_demo.utils.UrlTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额提现Activity
 * 
 */
public class MoneyTiXianActivity extends BaseActivity {

	private TextView mTixianNum;
	private String mUid = "";
	private String mMoneyNum = "";
	/**
	 * Returned to the caller as "result": "1" until a withdrawal succeeds, then "0".
	 */
	private String isTixianed = "1";
	private String alipayName = "";
	private EditText alipayEdit;
	private RelativeLayout mPublicDialog;
	private String mRedbagIP;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moneytixian);
		// The same preferences file is written after a successful withdrawal, so the next visit
		// prefills the last account used.
		SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
		mRedbagIP = SharedUtils.getDomain_redBag(this);
		mUid = getIntent().getStringExtra("uid");
		mMoneyNum = getIntent().getStringExtra("moneyNum");
		mPublicDialog = (RelativeLayout) findViewById(R.id.public_dialog);
		alipayEdit = (EditText) findViewById(R.id.alipay_edit);
		mTixianNum = (TextView) findViewById(R.id.tixiannum);
		mTixianNum.setText("¥ " + mMoneyNum);
		TextView mTitle = (TextView) findViewById(R.id.title);
		mTitle.setText("提现");
		LinearLayout mClose = (LinearLayout) findViewById(R.id.line_close);
		mClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent2 = new Intent();
				intent2.putExtra("result", isTixianed);
				setResult(300, intent2);
				finish();

			}
		});
		Button mTixianBnt = (Button) findViewById(R.id.tixian_bnt);
		mTixianBnt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// trim removes only leading and trailing whitespace; the space check below then
				// rejects inner spaces, for example "ab cd", but not tabs.
				final String alipayStr = alipayEdit.getText().toString().trim();

				// The user ID and amount both come from the Intent and must be non-empty before
				// any account check runs.
				if (!mUid.equals("") && !mMoneyNum.equals("")) {

					if (TextUtils.isEmpty(alipayStr)) {

						Toast.makeText(MoneyTiXianActivity.this, "请填写您要提现支付宝账号", Toast.LENGTH_SHORT).show();

					} else {

						if (alipayStr.contains(" ")) {
							Toast.makeText(MoneyTiXianActivity.this, "请检查您的支付宝账号，不能包含空格键", Toast.LENGTH_SHORT)
									.show();

						} else {

							CustomDialog.Builder builder = new CustomDialog.Builder(MoneyTiXianActivity.this);
							builder.setMessage("是否提现到当前支付宝账户：\n \n" + alipayStr);
							builder.setTitle("提示");
							builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									StartTixan(mUid, mMoneyNum, alipayStr);
								}
							});
							builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							try {
								// Any exception from building or showing the dialog is swallowed,
								// so the tap simply does nothing.
								builder.create().show();
							} catch (Exception e) {

							}
						}

					}

				} else {

					Toast.makeText(MoneyTiXianActivity.this, "用户信息异常,请刷新金额", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Places the cursor after the prefilled text, so an 11-character saved account gives
		// selection 11.
		alipayName = preferences.getString("Alipay", "");
		alipayEdit.setText(alipayName.trim());
		if (alipayName.trim().length() > 0) {
			alipayEdit.setSelection(alipayName.trim().length());
		}
	}

	/**
	 * 开始提现
	 */
	public void StartTixan(String uid, String moneyNum, String alipayName) {

		// The overlay stays up until one of the callbacks hides it; the amount is sent unchanged,
		// as the whole balance string.
		mPublicDialog.setVisibility(View.VISIBLE);
		HttpUtils httpUtils = new HttpUtils();

		String areaID = BasicmapActivity.areaID;

		RequestParams params = new RequestParams();
		params.addBodyParameter("vsInData1", uid);
		params.addBodyParameter("vsInData2", moneyNum);
		params.addBodyParameter("vsInData3", alipayName);
		params.addBodyParameter("areaid", areaID);
		params.addBodyParameter("time", System.currentTimeMillis() + "");

		String urlString = mRedbagIP + UrlTools.TIXIAN;

		httpUtils.send(HttpRequest.HttpMethod.POST, urlString, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {

				mPublicDialog.setVisibility(View.GONE);

			}

			@SuppressLint("NewApi")
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {

				mPublicDialog.setVisibility(View.GONE);
				String resultString = arg0.result;

				Log.i("JSON", "提现结果：" + resultString);

				try {

					JSONObject jsonobject = new JSONObject(resultString);

					String vnResult;
					if (jsonobject.isNull("vnResult")) {
						vnResult = ("");
					} else {
						vnResult = jsonobject.getString("vnResult");
					}

					String vsResultmsg;
					if (jsonobject.isNull("vsResultmsg")) {
						vsResultmsg = ("");
					} else {
						vsResultmsg = jsonobject.getString("vsResultmsg");
					}

					// On success the edit field is read again, so the text in the field when the
					// reply arrives is what gets saved, which may differ from the text that was
					// sent.
					if (vnResult.equals("0")) {
						SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
						String alipayName = alipayEdit.getText().toString().trim();
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("Alipay", alipayName);
						editor.apply();
						isTixianed = "0";
						Toast.makeText(MoneyTiXianActivity.this, "" + vsResultmsg, Toast.LENGTH_SHORT).show();
						Intent intent2 = new Intent();
						intent2.putExtra("result", "0");
						// Every exit path uses result code 300; the caller reads only the "result"
						// extra.
						setResult(300, intent2);
						finish();

					} else {

						Toast.makeText(MoneyTiXianActivity.this, "" + vsResultmsg, Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					// A reply that is not a JSON object is only logged; the overlay is already
					// hidden and the screen stays open.
					Log.i("JSON", "获取我的余额解析错误");

				}

			}
		});

	}

	/**
	 * Back returns the same reply as the close button; false is returned for every key, so keys
	 * other than back keep their default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				Intent intent2 = new Intent();
				intent2.putExtra("result", isTixianed);
				setResult(300, intent2);
				finish();

				break;
		}
		return false;
	}
}
