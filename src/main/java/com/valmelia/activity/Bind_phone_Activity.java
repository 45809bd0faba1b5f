/*
 * Takes a phone number and posts it through AccountUtil.post with type "3", along with the user's
 * name, password and head image. If the launching Intent carries sID, these account fields come
 * from the Intent; otherwise they come from the "user" preferences, and the id is read from there
 * at submit time. On a "0" result, the sID flow raises LoginActivity.isCanTologin and the other
 * flow stores the returned user through AccountUtil.saveUser. Both flows then close the screen.
 */
package com.valmelia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.shaxian.R;
import com.valmelia.util.AccountUtil;
import com.valmelia.util.MyPhoneUtil;

/**
 * 绑定手机号(没有短信验证码), 经vsDtype=3保存。
 * 登录时(带sID等用户信息): 绑定后登录页重新登录; 已登录时(没有sID): 用当前用户的信息, 保存后更新本地信息
 */
public class Bind_phone_Activity extends BaseActivity implements View.OnClickListener {
	private EditText phone;
	/**
	 * Account fields sent again unchanged with the new number; sPasword is sent as held, with no
	 * hashing in this class.
	 */
	private String sID, sName, sPasword, sHandImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ids passed after the listener are form fields this screen never reads; only
		// form_phone is used here.
		AccountUtil.form(this, "绑定手机号", this, R.id.form_old, R.id.form_pwd, R.id.form_pwd2);
		phone = (EditText) findViewById(R.id.form_phone);
		Intent intent = getIntent();
		// Fills in the phone field from the Intent's sPhoneNum when one is given.
		phone.setText(intent.getStringExtra("sPhoneNum"));
		sID = intent.getStringExtra("sID");
		sName = intent.getStringExtra("sName");
		sPasword = intent.getStringExtra("sPasword");
		sHandImage = intent.getStringExtra("sHandImage");
		// Without sID, the name, password and head image are replaced by the saved preferences,
		// even if the Intent supplied them.
		if (TextUtils.isEmpty(sID)) {
			SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
			sName = preferences.getString("name", "");
			sPasword = preferences.getString("password", "");
			sHandImage = preferences.getString("imghead", "");
		}
	}

	@Override
	public void onClick(View v) {
		String phoneNum = phone.getText().toString().trim();
		if (!MyPhoneUtil.isPhoneNumberValid(phoneNum)) {
			Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		// Fixed at click time and captured by the callback to choose the success branch.
		final boolean isLogin = !TextUtils.isEmpty(sID);
		RequestParams params = new RequestParams();
		// Uses the Intent's sID in the login flow; otherwise uses the saved "id", or an empty
		// string when none is saved.
		params.addBodyParameter("vsInData0", isLogin ? sID : getSharedPreferences("user", MODE_PRIVATE).getString("id", ""));
		params.addBodyParameter("vsInData1", sName);
		params.addBodyParameter("vsInData2", phoneNum);
		params.addBodyParameter("vsInData3", sPasword);
		params.addBodyParameter("vsInData15", sHandImage);
		AccountUtil.post(this, "3", params, new AccountUtil.Callback() {
			@Override
			public void onResult(UpdateInfo update) {
				Toast.makeText(Bind_phone_Activity.this, update.getVsResultmsg(), Toast.LENGTH_SHORT).show();
				if (update.getVnResult().equals("0")) {
					if (isLogin) {
						// 登录页回到前台时重新登录
						LoginActivity.isCanTologin = true;
					} else {
						AccountUtil.saveUser(Bind_phone_Activity.this, update);
					}
					finish();
				}
			}
		});
	}
}
