/*
 * Full-screen page with no title bar that shows a fixed web page in a WebView with a see-through
 * background, so the page appears over whatever lies behind it. A cancel view finishes the
 * activity. Unlike ThreeActivity, it doesn't override onKeyDown, so the back key keeps its default
 * behavior.
 */
package com.valmelia.valmelia_gaode_demo.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valmelia.valmelia_gaode_demo.R;

public class TwoActivity extends Activity {

	private WebView web_mengbao;
	private WebSettings settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and setContentView, because window features can't be
		// requested after content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_two);
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The WebView field must be set before initWebView, which reads it.
		web_mengbao = (WebView) findViewById(R.id.web_mengbao);
		initWebView();
	}
	
	/**
	 * 加载webview
	 */
	private void initWebView() {
		String url = "http://192.168.2.73:3000/alertlovely";
		settings = web_mengbao.getSettings();
		// With a WebViewClient set, links open inside this WebView and are not handed to a
		// separate browser.
		web_mengbao.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setJavaScriptEnabled(true);
		web_mengbao.setBackgroundColor(Color.TRANSPARENT);//设置背景透明
		// The background drawable's alpha is also set to 2 out of 255, leaving it almost fully
		// transparent.
		web_mengbao.getBackground().setAlpha(2);
		// Loaded last, so the settings and background above already apply to the first page.
		web_mengbao.loadUrl(url);
	}
}
