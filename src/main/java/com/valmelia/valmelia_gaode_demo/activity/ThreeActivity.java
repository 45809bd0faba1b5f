/*
 * Full-screen page with no title bar that loads a fixed web page into a WebView with JavaScript, a
 * wide viewport and built-in zoom turned on. It reads the "mOMEY" intent extra in onCreate and
 * closes when the back key is pressed.
 */
package com.valmelia.valmelia_gaode_demo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valmelia.valmelia_gaode_demo.R;

public class ThreeActivity extends Activity {

	private WebView web_hongbao;
	private WebSettings settings;
	private String mOMEY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Has to come before super.onCreate and setContentView, because window features can't be
		// requested after content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_three);
		mOMEY = getIntent().getStringExtra("mOMEY");
		initWebView();
	}
	
	/**
	 * 加载webview
	 */
	private void initWebView() {
		web_hongbao = (WebView) findViewById(R.id.web_hongbao);
		String url = "http://192.168.2.73:3000/alertlovely";
		settings = web_hongbao.getSettings();
		// With a WebViewClient set, links open inside this WebView and are not handed to a
		// separate browser; the onPageFinished override only calls the default.
		web_hongbao.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		// All settings are applied before loadUrl, so the first page load already uses them.
		settings.setJavaScriptEnabled(true);
		web_hongbao.loadUrl(url);
	}
	/**
	 * 返回键关闭页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the page; true is returned for every key code, so other key presses are
		// consumed too.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			this.finish();
		}
		return true;
	}
}
