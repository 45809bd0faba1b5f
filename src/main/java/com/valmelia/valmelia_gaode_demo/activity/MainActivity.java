/*
 * Start screen whose single button opens BasicmapActivity; initView has to run before the listener
 * is set, because it fills btn_gaodemap.
 */
package com.valmelia.valmelia_gaode_demo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.valmelia.valmelia_gaode_demo.R;

public class MainActivity extends Activity {
	private Button btn_gaodemap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		initView();
		btn_gaodemap.setOnClickListener(new MyOnClickListener());
	}
	private void initView() {
		btn_gaodemap = (Button) findViewById(R.id.btn_gaodemap);
	}
	/**
	 * Inner class so it can reach MainActivity.this; each click starts another BasicmapActivity.
	 */
	public class MyOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			startActivity(new Intent(MainActivity.this,BasicmapActivity.class));
		}
	}
}
