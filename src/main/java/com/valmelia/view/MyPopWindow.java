/*
 * Dropdown popup that shows the user's own invite code from the "user" preferences and, when
 * asked, a field for entering a referrer's code. The confirm button trims the input and rejects
 * empty text with a toast; otherwise it calls setReferrer. setReferrer posts request type 3009
 * through AccountUtil with the stored user id and the code. The server's message is always
 * toasted, and only a result of "0" saves the returned referrer code and closes the popup.
 */
package com.valmelia.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.shaxian.R;
import com.valmelia.util.AccountUtil;

/**
 * “我的”页右上角的更多：显示我的邀请码；登录了还没有邀请人时(isShowReferrer)可以填写邀请人的邀请码
 */
public class MyPopWindow extends PopupWindow {

	private Context context;
	private SharedPreferences preferences;
	private EditText referrerCode;

	public MyPopWindow(Context context, boolean isShowReferrer) {
		super(LayoutInflater.from(context).inflate(R.layout.pop_more, null), ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.context = context;
		preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		// A non-null background together with outside-touchable lets a tap outside the popup
		// dismiss it.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		View view = getContentView();
		// The text shown depends on the stored id, not on this code: an empty id shows the login
		// prompt even if a code is stored.
		String mine = preferences.getString("mine_tuijianma", "");
		((TextView) view.findViewById(R.id.pop_mine_code)).setText(TextUtils.isEmpty(preferences.getString("id", ""))
				? "登录后可查看我的邀请码" : "我的邀请码：" + mine);
		view.findViewById(R.id.pop_referrer).setVisibility(isShowReferrer ? View.VISIBLE : View.GONE);
		referrerCode = (EditText) view.findViewById(R.id.pop_referrer_code);
		view.findViewById(R.id.pop_referrer_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = referrerCode.getText().toString().trim();
				if (TextUtils.isEmpty(code)) {
					Toast.makeText(MyPopWindow.this.context, "请输入邀请码", Toast.LENGTH_SHORT).show();
				} else {
					setReferrer(code);
				}
			}
		});
	}

	/**
	 * Works as a toggle: a second call while the popup shows closes it instead of reopening it.
	 */
	public void showPopupWindow(View parent) {
		if (isShowing()) {
			dismiss();
		} else {
			showAsDropDown(parent);
		}
	}

	/**
	 * 填写邀请人 vsDtype=3009：vsInData0 用户id，vsInData8 邀请人的邀请码 -> vsOutData8 邀请人
	 */
	public void setReferrer(String code) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("vsInData0", preferences.getString("id", ""));
		params.addBodyParameter("vsInData8", code);
		AccountUtil.post(context, "3009", params, new AccountUtil.Callback() {
			@Override
			public void onResult(UpdateInfo update) {
				Toast.makeText(context, update.getVsResultmsg(), Toast.LENGTH_SHORT).show();
				if (update.getVnResult().equals("0")) {
					// Written under "other_tuijianma", separate from the user's own
					// "mine_tuijianma"; commit() writes synchronously.
					preferences.edit().putString("other_tuijianma", update.getVsOutData8()).commit();
					dismiss();
				}
			}
		});
	}
}
