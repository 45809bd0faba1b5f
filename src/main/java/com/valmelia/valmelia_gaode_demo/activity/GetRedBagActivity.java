/*
 * Shows one red packet and, when its open button is tapped, spins the button while telling the
 * server the packet was opened, then switches to the opened layout showing the amount. onCreate
 * takes the user ID, bag number, amount, shop image and shop name from the launching Intent. A tap
 * posts message 1001 to the Handler field, which starts the spin and schedules OpenBag two seconds
 * later. OpenBag's callback either reveals the amount taken from the Intent or stops the spin and
 * shows an error toast.
 */
package com.valmelia.valmelia_gaode_demo.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.valmelia_gaode_demo.R;
import com.valmelia.valmelia_gaode_demo.utils.SharedUtils;
import com.valmelia.valmelia_gaode_demo.utils.UrlTools;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class GetRedBagActivity extends Activity {

	private ImageView closeRed;
	private Button iv_chai;
	/**
	 * Sent to the server as vsInData2; holds whatever the "bagNO" extra held.
	 */
	private String bagNO = "";
	private String mRedbagIP;
	private RelativeLayout rl_hongbao;
	private RelativeLayout rl_chaihongbao;
	/**
	 * Amount text from the Intent, not from the server response; it is displayed only after the
	 * server answers "0".
	 */
	private String mOMEY = "";
	private String userID = "";
	private TextView openhongbaomoney;
	private TextView tv_openhongbaoperson;
	/**
	 * Kept so the failure callback can cancel the spin, which otherwise repeats forever.
	 */
	private ObjectAnimator mChaiAnimator;
	/**
	 * Created on the thread that builds the activity, so the delayed OpenBag runs on that thread
	 * too; only message 1001 does any work, and 1002 is received but ignored.
	 */
	Handler Handler = new Handler() {
		public void handleMessage(Message msg) {

			if (msg.what == 1001) {
				startLogoAnimation();
				// With a 1300 ms turn, the 2000 ms delay lets the button spin about one and a half
				// turns before the request goes out; each tap posts its own 1001, so each tap
				// starts its own animator and schedules its own request.
				Handler.postDelayed(new Runnable() {

					@Override
					public void run() {

						OpenBag(userID, bagNO);

					}
				}, 2000);

			} else if (msg.what == 1002) {

			}

		};
	};
	private ImageView mShopImage;
	private TextView mShopName;
	private String shopImg = "";
	private String shopName = "";

	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before any content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getredbag);

		// Base prefix that OpenBag's request URL starts with.
		mRedbagIP = SharedUtils.getDomain_redBag(this);
		userID = getIntent().getStringExtra("userID");
		bagNO = getIntent().getStringExtra("bagNO");
		mOMEY = getIntent().getStringExtra("mOMEY");
		shopImg = getIntent().getStringExtra("shopImg");
		shopName = getIntent().getStringExtra("shopName");
		closeRed = (ImageView) findViewById(R.id.close_red);
		iv_chai = (Button) findViewById(R.id.iv_chai);
		rl_hongbao = (RelativeLayout) findViewById(R.id.rl_hongbao);
		rl_chaihongbao = (RelativeLayout) findViewById(R.id.rl_chaihongbao);
		openhongbaomoney = (TextView) findViewById(R.id.openhongbaomoney);
		tv_openhongbaoperson = (TextView) findViewById(R.id.tv_openhongbaoperson);

		mShopImage = (ImageView) findViewById(R.id.iv_hongbaoperson);
		mShopName = (TextView) findViewById(R.id.tv_hongbaoperson1);
		// With no image URL a bundled drawable is shown; otherwise BitmapUtils loads the image
		// into the view asynchronously.
		if (TextUtils.isEmpty(shopImg)) {
			mShopImage.setImageResource(R.drawable.icon_qczl);
		} else {
			BitmapUtils bitmapUtils = new BitmapUtils(GetRedBagActivity.this);
			bitmapUtils.display(mShopImage, shopImg);
		}
		
		// The shop name appears in both the closed and the opened layout.
		mShopName.setText(shopName);
		tv_openhongbaoperson.setText(shopName);

		iv_chai.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Handler.sendEmptyMessage(1001);

			}
		});

		closeRed.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

			}
		});
	}

	/**
	 * Rotates about the Y axis from 0 to 360 degrees in 1300 ms, restarting at 0 on every turn,
	 * until something cancels mChaiAnimator.
	 */
	private void startLogoAnimation() {
		ObjectAnimator animator = ObjectAnimator.ofFloat(iv_chai, "rotationY", 0, 360);
		mChaiAnimator = animator;
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.RESTART);
		animator.setDuration(1300);
		animator.start();

	}

	/**
	 * Back closes the screen; true is returned for every key, so no key gets the default handling
	 * here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			finish();
			break;
		}
		return true;
	}

	public void OpenBag(String userID, final String bagNO) {

		HttpUtils httpUtils = new HttpUtils();

		// Read from the static field at request time, so it carries whatever value
		// BasicmapActivity last stored.
		String areaID = BasicmapActivity.areaID;

		// User ID, bag number and area ID are appended to the query string as they are, without
		// URL encoding.
		String urlString = mRedbagIP + UrlTools.GETREDED + "&vsInData1=" + userID + "&vsInData2=" + bagNO + "&areaid="
				+ areaID;
		Log.i("JSON", "通知后台已拆开红包" + urlString);
		httpUtils.send(HttpRequest.HttpMethod.GET, urlString, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				// cancel leaves the button at whatever angle it had reached, so setRotationY(0)
				// turns it flat again before the retry message.
				if (mChaiAnimator != null) {
					mChaiAnimator.cancel();
				}
				iv_chai.setRotationY(0);
				Toast.makeText(GetRedBagActivity.this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {

				String resultString = arg0.result;

				System.out.println("通知返回数据：" + resultString);

				try {

					// A missing or null vnResult or vsResultmsg becomes an empty string, so a body
					// without vnResult falls to the else branch and shows an empty toast.
					JSONObject jsonObject = new JSONObject(resultString);
					String vnResult;
					if (jsonObject.isNull("vnResult")) {
						vnResult = ("");
					} else {
						vnResult = jsonObject.getString("vnResult");
					}

					String vsResultemsg;
					if (jsonObject.isNull("vsResultmsg")) {
						vsResultemsg = ("");
					} else {
						vsResultemsg = jsonObject.getString("vsResultmsg");
					}

					// "0" means the open was accepted: the closed layout is hidden, the amount
					// filled in and the opened layout shown.
					if (vnResult.equals("0")) {

						rl_hongbao.setVisibility(View.GONE);
						openhongbaomoney.setText(mOMEY);
						rl_chaihongbao.setVisibility(View.VISIBLE);

					} else {

						Toast.makeText(GetRedBagActivity.this, "" + vsResultemsg, Toast.LENGTH_SHORT).show();

					}

				} catch (JSONException e) {
					// A body that is not a JSON object is only printed; no toast appears and the
					// spin keeps running.
					System.out.println("解析错误");
				}

			}
		});

	}

}
