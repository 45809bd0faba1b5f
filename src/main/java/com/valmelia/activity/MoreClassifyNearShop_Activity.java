/*
 * Shows a paged list of nearby places found by an AMap keyword POI search within 5000 m of a
 * center point, with an optional set of recommended entries at the top. onCreate reads the saved
 * coordinates and the intent extras, then init wires the views and requests page 0. onPoiSearched
 * turns each returned PoiItem into a NearShopInfo. On page 0 it rebuilds the list and wraps a new
 * adapter in a randomly chosen entry animation; on later pages it passes the list to the existing
 * adapter. Pull-to-refresh, pull-to-load-more and an idle scroll at the end of the list all go
 * through doSearchQuery, which shares currentPage and the isLoading guard with the result
 * callback.
 */
package com.valmelia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.nhaarman.listviewanimations.swinginadapters.prepared.ScaleInAnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingLeftInAnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingRightInAnimationAdapter;
import com.valmelia.adapter.NeasShopAdpter;
import com.valmelia.bean.NearShopInfo;
import com.valmelia.news.utils.MyNetUtils;
import com.valmelia.shaxian.R;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.MyLog;
import com.valmelia.view.mlistview.XListView_NearShop_Classify;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 附近商家列表页
 * 
 */

public class MoreClassifyNearShop_Activity extends BaseCompatActivity implements
		XListView_NearShop_Classify.IXListViewListener, PoiSearch.OnPoiSearchListener {
	private XListView_NearShop_Classify mList;
	private RelativeLayout mLoadDialog;
	private List<PoiItem> poiItems;// poi数据
	private NeasShopAdpter neasShopAdpter;
	/**
	 * Overwritten with the requested page by each accepted doSearchQuery call, so the first search
	 * sets it to 0; onPoiSearched then advances it so the next load-more asks for the following
	 * page.
	 */
	private int currentPage = 1;// 当前页面，从0开始计数
	private PoiResult poiResult; // poi返回的结果
	/**
	 * Fallback center used when the "user" preferences hold no saved coordinates; it is never set
	 * to null afterwards.
	 */
	private LatLonPoint lp = new LatLonPoint(31.204489, 121.395666);// 视区域中心点
	/**
	 * Accumulated rows shown by the adapter and passed to the map and detail screens; it stays
	 * null until the first successful result.
	 */
	private ArrayList<NearShopInfo> mArrayList;

	private String searchStr = "";

	private Context mContext;

	private TextView tx_title;
	private ImageView back;

	private TextView mPublicDialog;

	private Animation BoomBntAnimation;

	private PoiSearch.Query query;// Poi查询条件类
	private PoiSearch poiSearch;// POI搜索

	/**
	 * Set when a search is sent and cleared at the end of onPoiSearched, so refresh or load
	 * requests that arrive while a search is in flight are ignored.
	 */
	private boolean isLoading = false;
	private String x;

	private Handler mHandler = new Handler();

	private String titleStr = "附近商家";

	private String xx = "";
	private String yy = "";

	/**
	 * Recommended entries from the intent, placed ahead of the POI rows whenever page 0 is loaded.
	 */
	private ArrayList<NearShopInfo> mArrayList_tuijian;

	private int lastItem;
	/**
	 * Row count after the last result, compared with lastItem by the scroll listener to detect the
	 * end of the list.
	 */
	private int count;
	private int firstItem;

	private String y;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_shop_classify);

		mContext = this;

		Intent it = getIntent();
		getSharedPreferences("user", Context.MODE_PRIVATE);
		SharedPreferences preferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);

		xx = preferences.getString("x", "");
		yy = preferences.getString("y", "");

		// The stored "y" value becomes the latitude and "x" the longitude; a non-numeric stored
		// string makes Double.valueOf throw here.
		if (!TextUtils.isEmpty(xx) && !TextUtils.isEmpty(yy)) {
			lp = new LatLonPoint(Double.valueOf(yy), Double.valueOf(xx));
		}

		// getStringExtra returns null when the extra is absent, so this replaces the "附近商家"
		// default even then.
		titleStr = it.getStringExtra("titleStr");
		searchStr = it.getStringExtra("searchStr");
		mArrayList_tuijian = (ArrayList<NearShopInfo>) it
				.getSerializableExtra("tuijianData");

		init(savedInstanceState);

	}

	@SuppressWarnings("deprecation")
	private void init(Bundle savedInstanceState) {
		mPublicDialog = (TextView) findViewById(R.id.map_dialog_bg);
		mPublicDialog.setVisibility(View.GONE);
		mLoadDialog = (RelativeLayout) findViewById(R.id.public_dialog);
		mLoadDialog.setVisibility(View.GONE);

		tx_title = (TextView) findViewById(R.id.title);
		tx_title.setText(titleStr);
		back = (ImageView) findViewById(R.id.back);

		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		ImageView image_map = (ImageView) findViewById(R.id.map_image);
		image_map.setVisibility(View.VISIBLE);
		// Opens the map screen with the current rows, which are still null if no result has
		// arrived yet; the full-screen overlay is shown at once and hidden two seconds later.
		image_map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				mPublicDialog.setVisibility(View.VISIBLE);
				Intent intent = new Intent(mContext,
						MoreNearShopMap_Activity.class);
				Bundle mBundle = new Bundle();

				mBundle.putSerializable("array", mArrayList);
				intent.putExtras(mBundle);

				startActivity(intent);
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						mPublicDialog.setVisibility(View.GONE);
					}
				}, 2000);
			}
		});

		mList = (XListView_NearShop_Classify) this
				.findViewById(R.id.mList_classify);
		// Load-more starts enabled and is switched off in onPoiSearched once a result leaves fewer
		// than 20 rows.
		mList.setPullLoadEnable(true);
		mList.setXListViewListener(this);
		mList.setHeaderDividersEnabled(false);
		mList.setFooterDividersEnabled(false);

		mList.setOnScrollListener(new OnScroll());

		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 前两行为列表头部
				if (position >= 2) {
					// Rows built from POI results always have an empty url, so only entries
					// carrying their own url, such as recommended ones, take the jump path; the
					// rest open the detail screen.
					if (!TextUtils.isEmpty(mArrayList.get(position - 2).getUrl())) {
						JumpInterfaceUtil.setData(mContext,
								mArrayList.get(position - 2).getUrl(), null, null);
					} else {
						Intent it = new Intent(mContext,
								MoreNearShop_detail_Activity.class);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("array", mArrayList
								.get(position - 2));
						it.putExtras(mBundle);
						startActivity(it);
					}
				}
			}
		});

		// The loading overlay stays up until onPoiSearched hides it at its end.
		mLoadDialog.setVisibility(View.VISIBLE);

		doSearchQuery(searchStr, 0);

	}

	/**
	 * Does nothing while a search is pending. Otherwise it records the page, builds a query with
	 * an empty category, up to 20 items per page and the given keyword, and starts an async search
	 * bounded by a 5000 m circle around lp.
	 */
	protected void doSearchQuery(String companyName, int pagerNum) {

		if (isLoading == false) {
			isLoading = true;
			currentPage = pagerNum;
			query = new PoiSearch.Query("", companyName, "");
			query.setPageSize(20);// 设置每页最多返回多少条poiitem
			query.setPageNum(pagerNum);// 设置查询页码
			// 构造 PoiSearch 对象，并设置监听
			if (lp != null) {
				poiSearch = new PoiSearch(this, query);
				poiSearch.setOnPoiSearchListener(this);
				// 设置搜索区域为以lp点为圆心，其周围5000米范围
				poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000, true));
				// 异步搜索
				poiSearch.searchPOIAsyn();
			}

		}
	}

	@Override
	public void onPoiItemSearched(PoiItem poiItem, int rCode) {

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {

		// 1000 is the success code; any other code, a null result or a null query only clears the
		// loading state and shows a toast.
		if (rCode == 1000) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果

				// A reply whose query differs from the latest one is dropped, so a late page
				// cannot overwrite newer data; the flag is still cleared at the end.
				if (result.getQuery().equals(query)) { // 是否是同一条
					poiResult = result;
					poiItems = poiResult.getPois(); // 取得当前页的poiitem数据，页数从数字0开始

					// On page 0 the list is rebuilt with the recommended entries first; on later
					// pages the existing rows are kept and the new ones are added after them.
					if (mArrayList == null) {
						mArrayList = new ArrayList<NearShopInfo>();

						if (currentPage == 0) {
							// 下拉刷新，停止刷新
							onLoad();
							
							if(mArrayList_tuijian!=null&&mArrayList_tuijian.size()>=1){
								mArrayList.addAll(mArrayList_tuijian);
							}
							
						}
					} else if (currentPage == 0) {
						// 下拉刷新，停止刷新
						onLoad();
						mArrayList.clear();
						
						if(mArrayList_tuijian!=null&&mArrayList_tuijian.size()>=1){
							mArrayList.addAll(mArrayList_tuijian);
						}
						
					}

					for (int i = 0; i < poiItems.size(); i++) {
						Log.v("ceshi", i + "tileclassify:"
								+ poiItems.get(i).getTitle());
						// Items with an empty title are skipped, so one page can add fewer than 20
						// rows.
						if (!TextUtils.isEmpty(poiItems.get(i).getTitle())) {
							Log.v("ceshi",
									"tile:" + poiItems.get(i).getTitle());
							NearShopInfo nearShopInfo = new NearShopInfo();
							if (poiItems.get(i).getPhotos().size() != 0) {
								ArrayList<String> images = new ArrayList<String>();

								for (int j = 0; j < poiItems.get(i).getPhotos()
										.size(); j++) {
									images.add(poiItems.get(i).getPhotos()
											.get(j).getUrl());
								}
								nearShopInfo.setList_picture(images);
								nearShopInfo.setPicture(poiItems.get(i)
										.getPhotos().get(0).getUrl());
							} else {
								nearShopInfo.setList_picture(null);
								nearShopInfo.setPicture("");
							}

							nearShopInfo.setDistance(poiItems.get(i)
									.getDistance() + "");
							nearShopInfo.setTitle(poiItems.get(i).getTitle()
									+ "");
							nearShopInfo.setUrl("");
							nearShopInfo.setAdd(poiItems.get(i)
									.getBusinessArea()
									+ "");
							nearShopInfo.setTel(poiItems.get(i).getTel() + "");
							nearShopInfo.setDirection(poiItems.get(i)
									.getDirection()
									+ "");
							nearShopInfo.setLatLonPoint(poiItems.get(i)
									.getLatLonPoint()
									+ "");
							nearShopInfo.setSnippet(poiItems.get(i)
									.getSnippet()
									+ "");
							String mLatLonPoint = poiItems.get(i)
									.getLatLonPoint() + "";
							// The point's string form is split at the comma, taking the first part
							// as latitude and the second as longitude; for "31.2,121.4" the
							// latitude is "31.2" and the longitude "121.4".
							String[] latlngStr = mLatLonPoint.split(",");
							nearShopInfo.setShopLng(latlngStr[1]);
							nearShopInfo.setShopLat(latlngStr[0]);

							// The same fields are also packed into a JSON string kept in
							// shopInfoStr; if building it throws, the string stays empty and the
							// row is still added.
							String JS_UserInfo = "";
							try {
								JSONObject mjsonObject = new JSONObject();

								JSONArray jsonArray = new JSONArray();
								for (int j = 0; j < poiItems.get(i)
										.getPhotos().size(); j++) {
									jsonArray.put(poiItems.get(i).getPhotos()
											.get(j).getUrl());
								}

								mjsonObject.put("List_picture", jsonArray);

								mjsonObject.put("Distance", poiItems.get(i)
										.getDistance()
										+ "");

								if (poiItems.get(i).getPhotos() == null
										|| poiItems.get(i).getPhotos().size() < 1) {
									mjsonObject.put("Picture", "");
								} else {
									mjsonObject.put("Picture", poiItems.get(i)
											.getPhotos().get(0).getUrl());
								}

								mjsonObject
										.put("Title", poiItems.get(i)
												.getTitle()
												+ "");

								mjsonObject.put("Url", "");

								mjsonObject.put("Add", poiItems.get(i)
										.getBusinessArea()
										+ "");

								mjsonObject.put("Tel",
										poiItems.get(i).getTel() + "");

								mjsonObject.put("Direction", poiItems.get(i)
										.getDirection()
										+ "");

								mjsonObject.put("LatLonPoint", poiItems.get(i)
										.getLatLonPoint()
										+ "");

								mjsonObject.put("Snippet", poiItems.get(i)
										.getSnippet()
										+ "");

								JS_UserInfo = mjsonObject.toString();
							} catch (Exception e) {
								isLoading = false;
								mLoadDialog.setVisibility(View.GONE);
								MyLog.i("地图商家信息 解析异常");
							}

							nearShopInfo.setShopInfoStr(JS_UserInfo);

							mArrayList.add(nearShopInfo);
						}
					}
					// The count includes recommended entries, so on page 0 they add to the POI
					// rows when checked against the 20-row limit.
					count = mArrayList.size();
					if (count < 20) {
						mList.setPullLoadEnable(false);
					}

					if (currentPage == 0) {

						neasShopAdpter = new NeasShopAdpter(mArrayList, mContext);

						// 随机选择列表动画
						int mPosition = 4;
						try {
							Random rand = new Random();
							// nextInt(5) yields 0 to 4; 0 swings in from the bottom, 1 from the
							// right, 2 from the left, 3 nests the bottom swing inside the right
							// swing, and 4 (also the default if this throws) scales items in from
							// zero.
							mPosition = rand.nextInt(5);
						} catch (Exception e) {

						}
						if (mPosition == 0) {
							SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
									neasShopAdpter);
							swingBottomInAnimationAdapter.setAbsListView(mList);
							mList.setAdapter(swingBottomInAnimationAdapter);
						} else if (mPosition == 1) {
							SwingRightInAnimationAdapter swingLeftInAnimationAdapter = new SwingRightInAnimationAdapter(
									neasShopAdpter);
							swingLeftInAnimationAdapter.setAbsListView(mList);
							mList.setAdapter(swingLeftInAnimationAdapter);
						} else if (mPosition == 2) {
							SwingLeftInAnimationAdapter swingBottomInAnimationAdapter = new SwingLeftInAnimationAdapter(
									neasShopAdpter);
							swingBottomInAnimationAdapter.setAbsListView(mList);
							mList.setAdapter(swingBottomInAnimationAdapter);
						} else if (mPosition == 3) {
							SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
									neasShopAdpter);

							SwingRightInAnimationAdapter swingLeftInAnimationAdapter = new SwingRightInAnimationAdapter(
									swingBottomInAnimationAdapter);
							swingLeftInAnimationAdapter.setAbsListView(mList);
							mList.setAdapter(swingLeftInAnimationAdapter);
						} else {
							ScaleInAnimationAdapter swingLeftInAnimationAdapter = new ScaleInAnimationAdapter(
									neasShopAdpter, 0f);
							swingLeftInAnimationAdapter.setAbsListView(mList);
							mList.setAdapter(swingLeftInAnimationAdapter);
						}

					} else {
						if (neasShopAdpter != null) {
							// On later pages the adapter receives the whole accumulated list, not
							// only this page's rows.
							neasShopAdpter.addData(mArrayList);
						}
					}
					// After page 0 succeeds this becomes 1, which the next load-more or
					// end-of-list scroll requests.
					currentPage++;

					mLoadDialog.setVisibility(View.GONE);
				}
			} else {
				isLoading = false;
				mLoadDialog.setVisibility(View.GONE);
				Toast.makeText(this, "对不起，没有搜索到相关数据！", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			isLoading = false;
			mLoadDialog.setVisibility(View.GONE);
			Toast.makeText(this, "对不起，没有搜索到相关数据！", Toast.LENGTH_SHORT)
					.show();
		}
		// Runs on every path, including a dropped stale reply, so the guard in doSearchQuery never
		// stays set after a callback.
		isLoading = false;
		mLoadDialog.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPublicDialog.setVisibility(View.GONE);
		// Drops the adapter's reference to its image loader and requests garbage collection.
		if (neasShopAdpter != null && neasShopAdpter.bitmapUtils != null) {
			neasShopAdpter.bitmapUtils = null;
			System.gc();
		}
	}

	/**
	 * Ends both the pull-down and pull-up indicators and labels the last refresh as "刚刚".
	 */
	private void onLoad() {
		mList.stopRefresh();
		mList.stopLoadMore();
		mList.setRefreshTime("刚刚");
	}

	/**
	 * Always requests page 0. The indicators are stopped after 5 seconds whatever happens,
	 * including when offline or when no reply arrives.
	 */
	@Override
	public void onRefresh() {
		Log.i("BUL", "刷新最新");
		if (MyNetUtils.isConnected(this)) {
			doSearchQuery(searchStr, 0);
		} else {
			Toast.makeText(this, "网络未连接", Toast.LENGTH_SHORT).show();
		}
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				onLoad();
			}
		}, 5000);
	}

	/**
	 * Requests the page held in currentPage; the indicators are stopped after 2 seconds regardless
	 * of the outcome.
	 */
	@Override
	public void onLoadMore() {
		Log.i("BUL", "加载更多");
		if (MyNetUtils.isConnected(this)) {
			doSearchQuery(searchStr, currentPage);
		} else {
			Toast.makeText(this, "网络未连接", Toast.LENGTH_SHORT).show();
		}
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}

	public class OnScroll implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 滚动到底部并停止时加载下一页
			if (lastItem == count) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (MyNetUtils.isConnected(MoreClassifyNearShop_Activity.this)) {
						doSearchQuery(searchStr, currentPage);
					} else {
						Toast.makeText(MoreClassifyNearShop_Activity.this,
								"网络未连接", Toast.LENGTH_SHORT).show();
					}

					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							onLoad();
						}
					}, 2000);
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Visible positions count the list's header rows too, so lastItem is measured in list
			// positions rather than data rows.
			lastItem = firstVisibleItem + visibleItemCount;
			firstItem = firstVisibleItem;

		}
	}

}
