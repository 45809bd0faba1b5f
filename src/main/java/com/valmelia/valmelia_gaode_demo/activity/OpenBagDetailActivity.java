/*
 * Full-screen page with no title bar that shows the amount string passed in the "mOMEY" intent
 * extra and closes on the back key.
 */
package com.valmelia.valmelia_gaode_demo.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.valmelia.activity.BaseActivity;
import com.valmelia.valmelia_gaode_demo.R;

public class OpenBagDetailActivity extends BaseActivity {
	private WebView web_hongbao;
	private WebSettings settings;
	private String mOMEY;
	private TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before super.onCreate and setContentView, because window features can't be
		// requested once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_openbagdetail);
		mOMEY = getIntent().getStringExtra("mOMEY");
		initView();
	}
	
	/**
	 * 显示红包金额
	 */
	private void initView() {
		textView = (TextView) findViewById(R.id.openhongbaomoney);
		textView.setText(mOMEY);
	}
	/**
	 * 返回键关闭页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the page; the method returns true for every key code, so other key presses
		// are consumed as well.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			this.finish();
		}
		return true;
	}
}
