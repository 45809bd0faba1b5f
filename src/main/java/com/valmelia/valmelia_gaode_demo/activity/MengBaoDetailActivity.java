/*
 * Shows a detail page by loading a fixed web address into a WebView with JavaScript, wide viewport
 * and built-in zoom controls enabled.
 */
package com.valmelia.valmelia_gaode_demo.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valmelia.activity.BaseActivity;
import com.valmelia.valmelia_gaode_demo.R;

/**
 * 详情页面，用web页面
 *
 */
public class MengBaoDetailActivity extends BaseActivity {
	private WebSettings settings;
	private WebView web_hongbao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mengbaodetail);
		initWebView();
	}

	private void initWebView() {

		web_hongbao = (WebView) findViewById(R.id.web_mengbaodetail);
		final String url = "http://192.168.2.73:3000/alertlovely";

		settings = web_hongbao.getSettings();

		// With a WebViewClient set, links the page follows load inside this WebView instead of
		// being handed to another app; onPageFinished only calls super.
		web_hongbao.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

			}
		});

		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setJavaScriptEnabled(true);

		web_hongbao.loadUrl(url);

	}

	/**
	 * Back finishes the screen instead of stepping back through web history; true is returned for
	 * every key.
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

}
