/*
 * Sends feedback text and an optional contact with type "3008" through AccountUtil.post, tagged
 * with the saved user id. One click listener serves both the back and send buttons, told apart by
 * view id. The screen closes on back or on a "0" result; otherwise it stays open and shows the
 * server's message.
 */
package com.valmelia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.shaxian.R;
import com.valmelia.util.AccountUtil;

/**
 * 意见反馈: 反馈内容和联系方式, vsDtype=3008
 */
public class Feedback_Activity extends BaseActivity implements View.OnClickListener {
	private EditText content, contact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		((TextView) findViewById(R.id.title)).setText("意见反馈");
		content = (EditText) findViewById(R.id.feedback_content);
		contact = (EditText) findViewById(R.id.feedback_contact);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.feedback_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Back closes at once. Otherwise the trimmed content must be non-empty, so whitespace-only
		// text is refused, while the contact may be left empty.
		if (v.getId() == R.id.back) {
			finish();
		} else if (TextUtils.isEmpty(content.getText().toString().trim())) {
			Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
		} else {
			RequestParams params = new RequestParams();
			// Sends an empty id when no user is saved.
			params.addBodyParameter("vsInData0", getSharedPreferences("user", MODE_PRIVATE).getString("id", ""));
			params.addBodyParameter("vsInData1", content.getText().toString().trim());
			params.addBodyParameter("vsInData2", contact.getText().toString().trim());
			AccountUtil.post(this, "3008", params, new AccountUtil.Callback() {
				@Override
				public void onResult(UpdateInfo update) {
					// The server's message is shown on success and failure alike.
					Toast.makeText(Feedback_Activity.this, update.getVsResultmsg(), Toast.LENGTH_SHORT).show();
					if (update.getVnResult().equals("0")) {
						finish();
					}
				}
			});
		}
	}
}
