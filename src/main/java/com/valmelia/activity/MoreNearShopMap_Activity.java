/*
 * Marks shops from the serializable extra "array" on an AMap, each marker carrying the shop's
 * title and snippet. Shops without a latitude or longitude are skipped. The rest are added to a
 * bounds builder, and when at least one is placed the camera moves to fit them all. The MapView
 * receives the activity's create, resume, pause, save and destroy calls, which it needs to manage
 * its own state.
 */
package com.valmelia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.valmelia.bean.NearShopInfo;
import com.valmelia.shaxian.R;

import java.util.ArrayList;

/**
 * 附近商家地图：Bundle 里 "array" 的商家标在地图上（名称、简介）
 */
public class MoreNearShopMap_Activity extends BaseCompatActivity {
	private MapView mMapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_shop_map);
		TextView tx_title = findViewById(R.id.title);
		tx_title.setText("商家地图");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mMapView = findViewById(R.id.map);
		// The map view must get onCreate with the saved state before getMap is used.
		mMapView.onCreate(savedInstanceState);
		AMap aMap = mMapView.getMap();
		ArrayList<NearShopInfo> shops = (ArrayList<NearShopInfo>) getIntent().getSerializableExtra("array");
		boolean marked = false;
		LatLngBounds.Builder bounds = new LatLngBounds.Builder();
		// A missing extra gives null; the loop then does nothing and the map keeps its default
		// view.
		for (int i = 0; shops != null && i < shops.size(); i++) {
			NearShopInfo shop = shops.get(i);
			// 没有经纬度的（广告）不标
			if (TextUtils.isEmpty(shop.getShopLat()) || TextUtils.isEmpty(shop.getShopLng())) {
				// Skipped shops add neither a marker nor a point to the bounds.
				continue;
			}
			// Coordinates arrive as strings; a value that is not numeric makes Double.valueOf
			// throw NumberFormatException.
			LatLng position = new LatLng(Double.valueOf(shop.getShopLat()), Double.valueOf(shop.getShopLng()));
			aMap.addMarker(new MarkerOptions().position(position).title(shop.getTitle()).snippet(shop.getSnippet()));
			bounds.include(position);
			marked = true;
		}
		// 地图显示全部商家
		if (marked) {
			// Runs only when at least one shop was included; 50 is the padding passed with the
			// bounds.
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}
}
