/*
 * Single-button prompt built on PublicNoticeContentDialog. The parent's title is blank, the cancel
 * button is hidden and the confirm button only closes the dialog. setTitleText fills the title
 * view and returns this, so calls chain.
 */
package com.valmelia.view.Dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valmelia.shaxian.R;
import com.valmelia.view.PublicNoticeContentDialog;

/**
 * 提示框：一句提示和“确定”按钮，链式调用 new MyAlertDialog(ctx).setTitleText("...").show()
 */
public class MyAlertDialog extends PublicNoticeContentDialog {

	public MyAlertDialog(Context context) {
		super(context, "");
		BtnCancel().setVisibility(View.GONE);
		BtnYes().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public MyAlertDialog setTitleText(String title) {
		((TextView) findViewById(R.id.title)).setText(title);
		return this;
	}
}
