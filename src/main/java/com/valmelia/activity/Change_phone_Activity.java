/*
 * Reuses the whole bind-phone flow and changes only the title and a hint showing the saved phone
 * number.
 */
package com.valmelia.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.valmelia.shaxian.R;

/**
 * 更换手机号: 已登录用户的绑定手机号
 */
public class Change_phone_Activity extends Bind_phone_Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate builds the form first, so the title and phone views already exist below.
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.title)).setText("更换手机号");
		((EditText) findViewById(R.id.form_phone)).setHint("新手机号，当前：" + getSharedPreferences("user", MODE_PRIVATE).getString("phone", ""));
	}
}
