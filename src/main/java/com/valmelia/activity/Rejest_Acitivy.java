/*
 * Registers a user by phone number and password. onClick checks the phone with MyPhoneUtil and the
 * password pair with AccountUtil.checkPassword, then passes the phone and the password's MD5 to
 * submit. Subclasses override submit to reuse this form and these checks. The base submit posts
 * type "1" with the phone as both name and phone, plus the area id; on "0" it saves the user, sets
 * two static login flags and closes.
 */
package com.valmelia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.AccountUtil;
import com.valmelia.util.MD5util;
import com.valmelia.util.MyPhoneUtil;

/**
 * 注册: 手机号和密码(没有短信验证码), 注册成功即登录
 */
public class Rejest_Acitivy extends BaseActivity implements View.OnClickListener {
	/** 注册并登录成功, 登录页回到前台时随之关闭 */
	public static boolean is_loging = false;
	private EditText phone, pwd, pwd2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// form_old is handed to form; registration has no old-password field to read.
		AccountUtil.form(this, "注册", this, R.id.form_old);
		phone = (EditText) findViewById(R.id.form_phone);
		pwd = (EditText) findViewById(R.id.form_pwd);
		pwd2 = (EditText) findViewById(R.id.form_pwd2);
	}

	@Override
	public void onClick(View v) {
		String phoneNum = phone.getText().toString().trim();
		// Both checks run, but a phone error takes precedence over the password message.
		String error = AccountUtil.checkPassword(pwd.getText().toString(), pwd2.getText().toString());
		if (!MyPhoneUtil.isPhoneNumberValid(phoneNum)) {
			Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
		} else if (error != null) {
			Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
		} else {
			submit(phoneNum, MD5util.md5(pwd.getText().toString()));
		}
	}

	/**
	 * 提交手机号和md5后的密码: vsDtype=1 注册
	 */
	protected void submit(String phoneNum, String md5pwd) {
		RequestParams params = new RequestParams();
		// The phone number also serves as the initial user name.
		params.addBodyParameter("vsInData1", phoneNum);
		params.addBodyParameter("vsInData2", phoneNum);
		params.addBodyParameter("vsInData3", md5pwd);
		params.addBodyParameter("vsInData4", Myurl.Area_id);
		AccountUtil.post(this, "1", params, new AccountUtil.Callback() {
			@Override
			public void onResult(UpdateInfo update) {
				Toast.makeText(Rejest_Acitivy.this, update.getVsResultmsg(), Toast.LENGTH_SHORT).show();
				if (update.getVnResult().equals("0")) {
					AccountUtil.saveUser(Rejest_Acitivy.this, update);
					// Both static flags stay set after this screen closes, for other screens to
					// check.
					is_loging = true;
					LoginActivity.is_login = true;
					finish();
				}
			}
		});
	}
}
