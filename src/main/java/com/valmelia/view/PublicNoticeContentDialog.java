/*
 * Dialog without a window title that inflates dialog_normal_layout and writes the given title into
 * it. setMessage fills the message view. BtnYes and BtnCancel hand out the button views so callers
 * set their own listeners and visibility.
 */
package com.valmelia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.valmelia.shaxian.R;

/**
 * 通知对话框: 标题、内容、两个按钮(点击由调用者设置)
 */
public class PublicNoticeContentDialog extends Dialog {

	public PublicNoticeContentDialog(Context context, String title) {
		super(context);
		// Must run before setContentView; requesting a window feature after content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_normal_layout);
		((TextView) findViewById(R.id.title)).setText(title);
	}

	public void setMessage(String message) {
		((TextView) findViewById(R.id.message)).setText(message);
	}

	public TextView BtnYes() {
		return (TextView) findViewById(R.id.positiveButton);
	}

	public TextView BtnCancel() {
		return (TextView) findViewById(R.id.negativeButton);
	}
}
