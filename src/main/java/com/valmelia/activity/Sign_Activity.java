/*
 * Shows and performs the daily check-in. onCreate requests the user's state with type "102":
 * vsOutData20 is the consecutive-day count, vsOutData21 equal to "1" means already signed today,
 * and vsOutData12 is the points. Only after that reply is the grid adapter built and the button
 * armed. Clicking posts type "100", whose reply gives the new total, the day count and the points
 * just earned. These update the adapter, the labels, the "score" and "get_score" preferences and a
 * popup; one click handler serves both back and check-in.
 */
package com.valmelia.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.valmelia.adapter.SignAdapter;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.AccountUtil;
import com.valmelia.util.show_score;

/**
 * 每日签到: 七天一轮的连续签到(SignAdapter), 签到积分与领积分同一接口 vsDtype=100 (vsInData0=1)
 */
public class Sign_Activity extends BaseActivity implements View.OnClickListener {
	private TextView sign_days, sign_score, sign_btn;
	private GridView sign_grid;
	private SignAdapter adapter;
	private SharedPreferences preferences;
	/**
	 * Saved user id, sent as vsInData1 in both requests; empty when no user is saved.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);
		((TextView) findViewById(R.id.title)).setText("签到");
		preferences = getSharedPreferences("user", MODE_PRIVATE);
		id = preferences.getString("id", "");
		sign_days = (TextView) findViewById(R.id.sign_days);
		sign_score = (TextView) findViewById(R.id.sign_score);
		sign_btn = (TextView) findViewById(R.id.sign_btn);
		sign_grid = (GridView) findViewById(R.id.sign_grid);
		findViewById(R.id.back).setOnClickListener(this);
		// 积分、连续签到天数、今天是否已签到
		RequestParams params = new RequestParams();
		params.addBodyParameter("vsInData1", id);
		AccountUtil.post(this, "102", params, new AccountUtil.Callback() {
			@Override
			public void onResult(UpdateInfo update) {
				if (!update.getVnResult().equals("0")) {
					Toast.makeText(Sign_Activity.this, update.getVsResultmsg(), Toast.LENGTH_SHORT).show();
					return;
				}
				// Integer.parseInt throws when the count is missing or not numeric.
				int day = Integer.parseInt(update.getVsOutData20());
				boolean signed = update.getVsOutData21().equals("1");
				// When not yet signed, the adapter gets the next position in the seven-day cycle.
				// For example, day 0 gives 1, day 6 gives 7 and day 7 gives 1 again. When already
				// signed, the count is passed unchanged.
				adapter = new SignAdapter(Sign_Activity.this, signed ? day : day % 7 + 1, signed);
				sign_grid.setAdapter(adapter);
				// The button listener is set only after the state arrives, so adapter is never
				// null in onClick. If the request fails, the button stays inert.
				sign_btn.setOnClickListener(Sign_Activity.this);
				showState(update.getVsOutData12(), day, signed);
			}
		});
	}

	private void showState(String score, int day, boolean signed) {
		// commit writes the preference synchronously on the UI thread.
		preferences.edit().putString("score", score).commit();
		sign_score.setText("积分 " + score);
		sign_days.setText("已连续签到" + day + "天");
		sign_btn.setText(signed ? "已签到" : "签到");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("vsInData0", "1");
		params.addBodyParameter("vsInData1", id);
		params.addBodyParameter("vsInData2", Myurl.Area_id);
		AccountUtil.post(this, "100", params, new AccountUtil.Callback() {
			@Override
			public void onResult(UpdateInfo update) {
				if (!update.getVnResult().equals("0")) {
					Toast.makeText(Sign_Activity.this, update.getVsResultmsg(), Toast.LENGTH_SHORT).show();
					return;
				}
				int day = Integer.parseInt(update.getVsOutData2());
				preferences.edit().putString("get_score", update.getVsOutData1()).commit();
				adapter.init_sign(day);
				adapter.setsign();
				// This reply's vsOutData0 is shown as the points total, and the button now reads
				// as signed.
				showState(update.getVsOutData0(), day, true);
				// vsOutData1, the points just earned, was stored as get_score above and is shown
				// again in the popup anchored to the button.
				show_score.showPopWindows(Sign_Activity.this, sign_btn, update.getVsOutData1(), true);
			}
		});
	}
}
