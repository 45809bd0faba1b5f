/*
 * Changes the logged-in user's password. The stored hash in the "user" preferences decides whether
 * the old-password field is shown and checked. On submit, the typed old password is hashed and
 * compared, the new pair is checked by AccountUtil.checkPassword, and the account is posted with
 * type "3" and the new MD5. A "0" result saves the returned user and closes the screen.
 */
package com.valmelia.activity;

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
import com.valmelia.util.MD5util;

/**
 * 修改密码, 经vsDtype=3保存; 还没有密码的第三方账号不用输入原密码
 */
public class Change_pwd_Activity extends BaseActivity implements View.OnClickListener {
	private EditText old, pwd, pwd2;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// form_phone is handed to form; this screen never reads the phone field.
		AccountUtil.form(this, "修改密码", this, R.id.form_phone);
		preferences = getSharedPreferences("user", MODE_PRIVATE);
		old = (EditText) findViewById(R.id.form_old);
		// When the stored password is empty, the old-password field is hidden and onClick skips
		// the old-password check.
		if (TextUtils.isEmpty(preferences.getString("password", ""))) {
			old.setVisibility(View.GONE);
		}
		pwd = (EditText) findViewById(R.id.form_pwd);
		pwd2 = (EditText) findViewById(R.id.form_pwd2);
	}

	@Override
	public void onClick(View v) {
		String password = preferences.getString("password", "");
		// Returns an error message, or null when the pair is acceptable. It runs first, but its
		// message is shown only after the old password passes.
		String error = AccountUtil.checkPassword(pwd.getText().toString(), pwd2.getText().toString());
		// Compares the stored value with the MD5 of the typed text, so a match requires the stored
		// value to be that hash.
		if (!TextUtils.isEmpty(password) && !password.equals(MD5util.md5(old.getText().toString()))) {
			Toast.makeText(this, "原密码错误", Toast.LENGTH_SHORT).show();
		} else if (error != null) {
			Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("vsInData0", preferences.getString("id", ""));
			params.addBodyParameter("vsInData1", preferences.getString("name", ""));
			// Name, phone and head image are sent again unchanged from preferences together with
			// the new hash.
			params.addBodyParameter("vsInData2", preferences.getString("phone", ""));
			params.addBodyParameter("vsInData3", MD5util.md5(pwd.getText().toString()));
			params.addBodyParameter("vsInData15", preferences.getString("imghead", ""));
			AccountUtil.post(this, "3", params, new AccountUtil.Callback() {
				@Override
				public void onResult(UpdateInfo update) {
					Toast.makeText(Change_pwd_Activity.this, update.getVsResultmsg(), Toast.LENGTH_SHORT).show();
					if (update.getVnResult().equals("0")) {
						AccountUtil.saveUser(Change_pwd_Activity.this, update);
						finish();
					}
				}
			});
		}
	}
}
