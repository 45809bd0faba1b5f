/*
 * Shows the installed version name, from GetAppInfoUtil with a V prefix, and a list of change
 * notes from AppUpdataData. Each AppUpdataInfo becomes a map with "title" and "context" keys.
 * SimpleAdapter binds these two keys to the two text lines of the platform's simple_list_item_2
 * layout.
 */
package com.valmelia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.valmelia.news.utils.AppUpdataData;
import com.valmelia.news.utils.AppUpdataInfo;
import com.valmelia.shaxian.R;
import com.valmelia.util.GetAppInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 版本信息: 当前版本号和历次更新内容(AppUpdataData)
 */
public class VersionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_version);
		((TextView) findViewById(R.id.title)).setText("版本信息");
		((TextView) findViewById(R.id.version_name)).setText("当前版本：V" + GetAppInfoUtil.getAppVersionName(this));
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		// Rows appear in the order GetUpDataData returns them; nothing is sorted here.
		for (AppUpdataInfo info : AppUpdataData.GetUpDataData()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("title", info.getTitle());
			map.put("context", info.getContext());
			list.add(map);
		}
		((ListView) findViewById(R.id.list)).setAdapter(new SimpleAdapter(this, list, android.R.layout.simple_list_item_2,
				new String[]{"title", "context"}, new int[]{android.R.id.text1, android.R.id.text2}));
	}
}
