/*
 * A map screen that loads the area's red-packet shops and marks each one on an AMap with its
 * address and time range. Tapping a marker loads that shop's packets into a list, and tapping a
 * row opens GetRedBagActivity with the user, packet and shop details. mShop holds the last tapped
 * shop, and mRedBags holds the packets behind the list rows. Coming back to the screen reloads the
 * current shop's packets. Each activity lifecycle callback is forwarded to the MapView, which the
 * map SDK requires.
 */
package com.valmelia.valmelia_gaode_demo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.request.Myurl;
import com.valmelia.valmelia_gaode_demo.R;
import com.valmelia.valmelia_gaode_demo.bean.MapBean;
import com.valmelia.valmelia_gaode_demo.bean.RedBagInfo;
import com.valmelia.valmelia_gaode_demo.utils.AMapTimeUtils;
import com.valmelia.valmelia_gaode_demo.utils.SharedUtils;
import com.valmelia.valmelia_gaode_demo.utils.UrlTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 全民寻宝：地图上标出红包商家，点商家看它的红包，点红包去拆
 */
public class BasicmapActivity extends Activity implements AMap.OnMarkerClickListener {

	/** 当前地区(运营商)，红包接口都带上 */
	public static String areaID = Myurl.Area_id;

	private MapView mMapView;
	private AMap aMap;
	private TextView mShopName;
	private TextView mShopInfo;
	private ListView mListRedbag;
	/**
	 * Base address for both packet requests, read once in onCreate.
	 */
	private String mRedbagIP;
	/**
	 * Null until a marker is tapped, which keeps onRestart from requesting packets.
	 */
	private MapBean mShop;
	/**
	 * Replaced by each getRedBags response; row positions in mListRedbag index into it.
	 */
	private List<RedBagInfo> mRedBags = new ArrayList<RedBagInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before content is set, so this runs ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basicmap);
		mRedbagIP = SharedUtils.getDomain_redBag(this);
		mMapView = (MapView) findViewById(R.id.map);
		// The MapView needs its own onCreate with the saved state before getMap is used.
		mMapView.onCreate(savedInstanceState);
		aMap = mMapView.getMap();
		aMap.setOnMarkerClickListener(this);
		mShopName = (TextView) findViewById(R.id.shop_name);
		mShopInfo = (TextView) findViewById(R.id.shop_info);
		mListRedbag = (ListView) findViewById(R.id.list_redbag);
		mListRedbag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list has one row per packet, in mRedBags order, so position selects the
				// packet; the shop image and name come from mShop.
				RedBagInfo bag = mRedBags.get(position);
				Intent intent = new Intent(BasicmapActivity.this, GetRedBagActivity.class);
				intent.putExtra("userID", SharedUtils.getUserId(BasicmapActivity.this));
				intent.putExtra("bagNO", bag.getsEQNO());
				intent.putExtra("mOMEY", bag.getmOMEY());
				intent.putExtra("shopImg", mShop.getiMAGEURL());
				intent.putExtra("shopName", mShop.getbUSINESSNAME());
				startActivity(intent);
			}
		});
		getShops();
	}

	/**
	 * 请求本地区的红包商家，标在地图上
	 */
	private void getShops() {
		String url = mRedbagIP + UrlTools.SHOPINFOS + areaID;
		Log.i("JSON", "红包商家地址：" + url);
		new HttpUtils().send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(BasicmapActivity.this, "获取红包商家失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The body is parsed as a JSON array of MapBean.
				List<MapBean> shops = new Gson().fromJson(responseInfo.result, new TypeToken<List<MapBean>>() {
				}.getType());
				for (MapBean shop : shops) {
					// The combined address and time text is stored on the shop, so onMarkerClick
					// shows it without building it again.
					shop.setShopInfoStr(shop.getaDDRESS() + "\n" + AMapTimeUtils.getTimeStr(shop.getbDATE(), shop.geteDATE()));
					Marker marker = aMap.addMarker(new MarkerOptions().position(new LatLng(shop.getlAT(), shop.getlNG()))
							.title(shop.getbUSINESSNAME()).snippet(shop.getShopInfoStr()));
					// The shop is attached to its marker; this is how onMarkerClick gets it back.
					marker.setObject(shop);
				}
				// The camera centres on the first shop at zoom 14; with no shops the map keeps its
				// starting view.
				if (!shops.isEmpty()) {
					aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(shops.get(0).getlAT(), shops.get(0).getlNG()), 14));
				}
			}
		});
	}

	/**
	 * 点商家：显示商家信息，请求它的红包
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		mShop = (MapBean) marker.getObject();
		mShopName.setText(mShop.getbUSINESSNAME());
		mShopInfo.setText(mShop.getShopInfoStr());
		getRedBags(mShop.getbUSINESSNO());
		// Returning true marks the click as handled, so the map's default marker behaviour does
		// not run.
		return true;
	}

	private void getRedBags(String businessNo) {
		String url = mRedbagIP + UrlTools.REDNUM + businessNo;
		Log.i("JSON", "商家红包地址：" + url);
		new HttpUtils().send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(BasicmapActivity.this, "获取红包失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Each response replaces mRedBags; every row reads the shop name plus "的红包", so
				// rows differ only by position.
				mRedBags = new Gson().fromJson(responseInfo.result, new TypeToken<List<RedBagInfo>>() {
				}.getType());
				List<String> names = new ArrayList<String>();
				for (RedBagInfo bag : mRedBags) {
					names.add(mShop.getbUSINESSNAME() + "的红包");
				}
				// A new adapter each time makes the list show exactly the latest response.
				mListRedbag.setAdapter(new ArrayAdapter<String>(BasicmapActivity.this, android.R.layout.simple_list_item_1, names));
			}
		});
	}

	/** 拆完红包回来，刷新这个商家剩下的红包 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs only when the activity comes back from being stopped, not on the first
		// start.
		if (mShop != null) {
			getRedBags(mShop.getbUSINESSNO());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each lifecycle callback calls super first and then forwards the event to mMapView.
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
		// Releases the map's resources; the map must not be used after this.
		mMapView.onDestroy();
	}
}
