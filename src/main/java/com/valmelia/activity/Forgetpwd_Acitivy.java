/*
 * Resets a password using the registration form: the inherited onClick checks the phone and
 * password pair, then calls submit. This class overrides submit to post type "3007" with only the
 * phone and the new hash. On success it returns result code 1002 with the phone number to the
 * caller.
 */
package com.valmelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.shaxian.R;
import com.valmelia.util.AccountUtil;

/**
 * 找回密码: 与注册相同的手机号和新密码(没有短信验证码), 成功后回到登录页并填好手机号
 */
public class Forgetpwd_Acitivy extends Rejest_Acitivy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.title)).setText("找回密码");
	}

	/**
	 * vsDtype=3007 重置密码
	 */
	@Override
	protected void submit(final String phoneNum, String md5pwd) {
		// Unlike registration, no user is saved and no login flags are set.
		RequestParams params = new RequestParams();
		params.addBodyParameter("vsInData2", phoneNum);
		params.addBodyParameter("vsInData3", md5pwd);
		AccountUtil.post(this, "3007", params, new AccountUtil.Callback() {
			@Override
			public void onResult(UpdateInfo update) {
				Toast.makeText(Forgetpwd_Acitivy.this, update.getVsResultmsg(), Toast.LENGTH_SHORT).show();
				if (update.getVnResult().equals("0")) {
					// 登录页收到1002时填入帐号
					setResult(1002, new Intent().putExtra("isOldLogin", phoneNum));
					finish();
				}
			}
		});
	}
}
