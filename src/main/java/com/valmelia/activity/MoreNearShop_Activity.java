/*
 * Shows a paged list of nearby shops that starts from the list passed in by the caller, then
 * refreshes and extends it with AMap POI search results. The search is centred on a point taken
 * from coordinates saved in the "user" preferences, and location updates replace that point while
 * the screen is open. A pull-to-refresh first asks the shop server for recommended entries, then
 * runs the first POI page. Load-more and scrolling to the end request the next page. Each finished
 * search appends to the same list, and the isLoading flag keeps only one search running at a time.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.nhaarman.listviewanimations.swinginadapters.prepared.ScaleInAnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingLeftInAnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingRightInAnimationAdapter;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.adapter.NeasShopAdpter;
import com.valmelia.bean.NearShopInfo;
import com.valmelia.news.utils.MyNetUtils;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;
import com.valmelia.view.mlistview.XListView_NearShop;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreNearShop_Activity extends BaseCompatActivity implements View.OnClickListener,
		XListView_NearShop.IXListViewListener,PoiSearch.OnPoiSearchListener,AMapLocationListener {


	/******************************************* 控件 *******************************************/
	private TextView tx_title;                                  //页头文字
	private ImageView back;                                     //返回
	private XListView_NearShop mList;                           //附近商户列表
	private NeasShopAdpter neasShopAdpter;                      //商户列表适配
	private ArrayList<NearShopInfo> mArrayList;                 //列表数据源
	/**
	 * Static, so it stays set after this activity is gone; right after onCreate it is the same
	 * list object as mArrayList, so removing an item from one also removes it from the other.
	 */
	public static ArrayList<NearShopInfo> mArrayList_tuijian;   //推荐的数据
	private TextView mPublicDialog;                             //地图
	private Animation BoomBntAnimation;

	/******************************************* handler *******************************************/
	private Handler mHandler = new Handler();

	/******************************************* 变量 *******************************************/
	private Context mContext;
	/**
	 * Set on every scroll event, but nothing in this class reads it back.
	 */
	private int firstItem;
	/**
	 * Index just past the last visible row (first visible plus visible count); the scroll listener
	 * compares it with count to tell that the end of the list is showing.
	 */
	private int lastItem;
	/**
	 * Size of mArrayList after the last fill, used as the end-of-list mark for the scroll
	 * listener.
	 */
	private int count;
	/**
	 * POI type filter for every search; the "|" separates four categories that are searched in one
	 * query.
	 */
	private String defSearchStr="汽车服务|餐饮服务|购物服务|住宿服务";// 默认查询字符串
	/**
	 * Page number that request_NearShop always asks for, so a refresh always starts again from the
	 * first page.
	 */
	private final int PAGERNUM=0;
	private List<PoiItem> poiItems;
	/**
	 * Fallback search centre, used only until saved coordinates or a location fix replace it.
	 */
	private LatLonPoint lp = new LatLonPoint(31.204489, 121.395666);
	private PoiResult poiResult; // poi返回的结果
	private com.amap.api.services.poisearch.PoiSearch.Query query;
	private PoiSearch poiSearch;
	private SharedPreferences preferences;
	private String xx,yy;
	/**
	 * Page that the next load-more asks for; onPoiSearched adds one to it after each accepted
	 * result.
	 */
	private int currentPage = 0;//当前页
	/**
	 * True while a POI search is running; doSearchQuery ignores new calls until onPoiSearched
	 * clears it.
	 */
	private boolean isLoading = false;

	/******************************************* 定位 *******************************************/
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;

	/****************************************** 生命周期 ******************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_shop);
		mContext = this;
		Intent it = getIntent();
		// "x" holds longitude and "y" holds latitude, as written by onLocationChanged; LatLonPoint
		// takes latitude first, hence yy before xx.
		preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		xx = preferences.getString("x","");
		yy = preferences.getString("y","");
		if(!TextUtils.isEmpty(xx)&&!TextUtils.isEmpty(yy)){
			// Double.valueOf throws NumberFormatException if a saved value is not numeric; both
			// values must be non-empty for the default point to be replaced.
			lp = new LatLonPoint(Double.valueOf(yy), Double.valueOf(xx));
		}
		// init reads the size of this list, so the caller must pass a list under "array"; without
		// it count is read from null.
		mArrayList = (ArrayList<NearShopInfo>) it.getSerializableExtra("array");
		mArrayList_tuijian=mArrayList;

		//如果是有广告的情况下，则去除第一条广告数据
		if (mArrayList!=null&&mArrayList.size()>0&& SharedUtils.getIsHasGuangGao(this)) {
			// Drops the first entry when the shared ad flag is set, so the item list lines up with
			// the items shown.
			mArrayList.remove(0);
		}

		init(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// stopLocation and onDestroy below must run here so the 10-second repeating location
		// request from initLocation stops with the screen.
		mPublicDialog.setVisibility(View.GONE);
		if(neasShopAdpter!=null)
		{
			if(neasShopAdpter.bitmapUtils != null)
			{
				// Drops the adapter's image loader reference before asking the VM to collect it.
				neasShopAdpter.bitmapUtils=null;
				System.gc();
			}
		}
		locationClient.stopLocation();
		locationClient.onDestroy();
	}

	/****************************************** 初始化 ******************************************/

	private void init(Bundle savedInstanceState) {

		/******************************************* 对话框 *******************************************/
		mPublicDialog = findViewById(R.id.map_dialog_bg);
		// Overlay is shown only for the short time after opening the map.
		mPublicDialog.setVisibility(View.GONE);

		/******************************************* 页头 *******************************************/
		tx_title = findViewById(com.daasuu.ei.R.id.title);
		tx_title.setText("附近商户");
		tx_title.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Tapping the title jumps the list back to its first row.
				if(mList!=null)
					mList.setSelection(0);
			}
		});

		/******************************************* 返回 *******************************************/
		back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MoreNearShop_Activity.this.finish();
			}
		});

		/******************************************* 搜索 *******************************************/
		ImageView image_search = findViewById(R.id.search_image);
		image_search.setVisibility(View.VISIBLE);
		image_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, MoreNearShopSearchActivity.class));
			}
		});

		/******************************************* 点击进入地图 *******************************************/
		ImageView image_map = findViewById(R.id.map_image);
		image_map.setVisibility(View.VISIBLE);
		image_map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Overlay stays up for 2000 ms while the map screen opens, then the delayed
				// runnable hides it.
				mPublicDialog.setVisibility(View.VISIBLE);
				Intent intent = new Intent(mContext, MoreNearShopMap_Activity.class);
				Bundle bundle = new Bundle();  
	    		bundle.putSerializable("array", mArrayList); 
	    		intent.putExtras(bundle);
	    	    startActivity(intent);
	    	    new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mPublicDialog.setVisibility(View.GONE);
					}
				}, 2000);
			}
		});

		/******************************************* 附近列表 *******************************************/
		// 列表商家信息初始化
		mList = findViewById(R.id.mList);
		// Load-more starts enabled; onPoiSearched turns it off once the list holds fewer than 20
		// items.
		mList.setPullLoadEnable(true);
		mList.setXListViewListener(this);
		mList.setHeaderDividersEnabled(false);
		mList.setFooterDividersEnabled(false);
		mList.setOnScrollListener(new OnScroll());

		/******************************************* 数据 *******************************************/
		currentPage=1;
		// The first page is already filled from the passed list, so the next load-more asks for
		// page 1 and never repeats page 0.
		count=mArrayList.size();
		neasShopAdpter = new NeasShopAdpter(mArrayList,mContext);
		setListAnima(mList, neasShopAdpter);

		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions 0 and 1 do nothing; from 2 on the data index is position minus 2, so a
				// tap at position 5 opens mArrayList item 3.
				if (position >= 2) {
					int postion_me=position-2;
					//如果有url地址的条转网页  否则跳转附近商户转版块
					if(!TextUtils.isEmpty(mArrayList.get(postion_me).getUrl())){
						// An entry with a URL is opened through JumpInterfaceUtil; POI entries
						// built in onPoiSearched always have an empty URL, so they always reach
						// the detail screen.
						JumpInterfaceUtil.setData(mContext,mArrayList.get(postion_me).getUrl(),null,null);
					}else{
						Intent it = new Intent(mContext,MoreNearShop_detail_Activity.class);
			    		Bundle bundle = new Bundle();  
			    		bundle.putSerializable("array", mArrayList.get(postion_me)); 
			    		it.putExtras(bundle);
			    	    startActivity(it);
					}
					
				}
			}
		});
		//定位
		initLocation();
	}
	/**
	 * 网络数据 获取附近商户信息
	 */
	public void request_NearShop(){
		String url="";
		String Domainname=SharedUtils.getDomain_nearShop(MoreNearShop_Activity.this);
		// With no shop domain saved there is no request and no POI search, so a refresh then
		// leaves the list unchanged.
		if(TextUtils.isEmpty(Domainname)){
			return;
		}
		HttpUtils http = new HttpUtils();
		// xx and yy are the longitude and latitude strings last saved or received, sent as lng and
		// lat.
		url=Domainname+Myurl.URL_NEARSHOP+"&lng="+xx+"&lat="+yy+"&areaip="+SharedUtils.getSingleDomainName(MoreNearShop_Activity.this);
		//URL检查
		Log.i("JSON", "获取附近商户信息地址："+url);
		http.send(HttpRequest.HttpMethod.POST,url, new RequestCallBack<String>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				System.out.println(current + "/" + total);
			}
			@Override
			public void onStart() {
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Replaces the recommended list with the server data; onPoiSearched puts these
				// entries at the top when page 0 is rebuilt.
				mArrayList_tuijian = MyParse.parse_nearshop(responseInfo.result);
				Log.i("JSON",""+mArrayList_tuijian.size());
	            //获取附近的商家信息
				doSearchQuery(defSearchStr,PAGERNUM);
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// The POI search still runs on failure, so a refresh then rebuilds the list with
				// the recommended entries that are already held.
				Log.v("ceshi", "获取失败了");
				//获取附近的商家信息
				doSearchQuery(defSearchStr,PAGERNUM);
			}
		});
	}
	/**
	 * keyWord表示搜索字符串
	 * currentPage表示要查询的页码
	 */

	protected void doSearchQuery(String keyWord,int currentPage) {
		// Calls made while a search is running are dropped, not queued.
		if(isLoading){
			return;
		}else{
			isLoading=true;
			// Saved before the async search so onPoiSearched knows whether this is page 0
			// (rebuild) or a later page (append).
			this.currentPage = currentPage;
	        query = new PoiSearch.Query("", keyWord, "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
			query.setPageSize(20);// 设置每页最多返回多少条poiitem
			query.setPageNum(currentPage);// 设置查询页码
			if (lp != null) {
				poiSearch = new PoiSearch(this, query);
				poiSearch.setOnPoiSearchListener(this);
				// Radius is in metres around lp, so moving the device changes the results only
				// after onLocationChanged replaces lp.
				poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000));// 设置搜索区域为以lp点为圆心，其周围5000米范围
				poiSearch.searchPOIAsyn();// 异步搜索
			}
		}
	}

	@Override
	public void onClick(View v) {}

	private void onLoad() {
		// Ends both the refresh and the load-more animation, whichever one is running.
		mList.stopRefresh();
		mList.stopLoadMore();
		mList.setRefreshTime("刚刚");
	}

	// 刷新最新
	@Override
	public void onRefresh() {
		Log.i("BUL", "刷新最新");
		if (MyNetUtils.isConnected(this)) {
			//获取附近的商家信息
			request_NearShop();
		}else {
			Toast.makeText(this, "网络未连接", Toast.LENGTH_SHORT).show();
		}

		// 计时器
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 5000);
	}

	// 加载更多
	@Override
	public void onLoadMore() {
		Log.i("BUL", "加载更多");
		if (MyNetUtils.isConnected(this)) {
			// Asks for currentPage, which already points one past the last page added.
			doSearchQuery(defSearchStr,currentPage);
		}else {
			Toast.makeText(this, "网络未连接", Toast.LENGTH_SHORT).show();
		}

		// 计时器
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
			// Fires only when the scroll comes to rest with lastItem equal to count; the isLoading
			// guard keeps this from starting a second search while one is running.
			if (lastItem == count&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				if (MyNetUtils.isConnected(MoreNearShop_Activity.this)) {
					doSearchQuery(defSearchStr,currentPage);
				}else {
					Toast.makeText(MoreNearShop_Activity.this, "网络未连接", Toast.LENGTH_SHORT).show();
				}

				// 计时器
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						onLoad();
					}
				}, 2000);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Includes any header and footer rows the list adds, since it counts visible rows and
			// not data items.
			lastItem = firstVisibleItem + visibleItemCount;
			firstItem = firstVisibleItem;
		}
	}

	@Override
	public void onPoiItemSearched(PoiItem poiItem, int errorCode) {
	}

	@Override
	public void onPoiSearched(PoiResult result, int data) {
		if (data == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// Results from an older query object are ignored, because only the latest request
				// is stored in query.
				if (result.getQuery().equals(query)) {// 是否是同一条
					poiResult = result;
					poiItems = poiResult.getPois();
					if(mArrayList==null){
						mArrayList=new ArrayList<NearShopInfo>();
					}
				
					if (mArrayList==null) {
						mArrayList = new ArrayList<NearShopInfo>();
					}else {
						// A first-page result clears the list and puts the recommended entries
						// back in first, so a refresh does not stack old POIs on the new ones.
						if(currentPage == 0){
							onLoad();
							mArrayList.clear();
							if(mArrayList_tuijian!=null&&mArrayList_tuijian.size()>=1)
								mArrayList.addAll(mArrayList_tuijian);
						}
							
					}
					for (int i=0;i<poiItems.size();i++) {
						Log.v("ceshi", i+"tileclassify:"+poiItems.get(i).getTitle());
						// POIs with an empty title are skipped, so a page can add fewer than 20
						// items.
						if (!TextUtils.isEmpty(poiItems.get(i).getTitle())) {
							Log.v("ceshi", "tile:"+poiItems.get(i).getTitle());
							NearShopInfo nearShopInfo=new NearShopInfo();
							// 图片
							if (poiItems.get(i).getPhotos().size()!=0) {
								ArrayList<String>list_pics = new ArrayList<>();
								for (int j = 0; j < poiItems.get(i).getPhotos().size(); j++) {
									list_pics.add(poiItems.get(i).getPhotos().get(j).getUrl());
								}
								nearShopInfo.setList_picture(list_pics);
								// The first photo becomes the thumbnail; a POI without photos gets
								// an empty picture and a null photo list.
								nearShopInfo.setPicture(poiItems.get(i).getPhotos().get(0).getUrl());
							}else {
								nearShopInfo.setList_picture(null);
								nearShopInfo.setPicture("");
							}
							
							// 距离
							nearShopInfo.setDistance(""+poiItems.get(i).getDistance());
							
							// Title
							nearShopInfo.setTitle(""+poiItems.get(i).getTitle());
							
							// Url
							nearShopInfo.setUrl("");
							
							// 地址
							nearShopInfo.setAdd(""+poiItems.get(i).getBusinessArea());
							
							// 电话
							nearShopInfo.setTel(""+poiItems.get(i).getTel());
							
							// 方向
							nearShopInfo.setDirection(""+poiItems.get(i).getDirection());
							
							// 经纬度
							nearShopInfo.setLatLonPoint(""+poiItems.get(i).getLatLonPoint());
							
							// 简介
							nearShopInfo.setSnippet(""+poiItems.get(i).getSnippet());
							
							// Splits the point's text form at commas; index 0 is stored as
							// latitude and index 1 as longitude.
							String lats[]=(""+poiItems.get(i).getLatLonPoint()).split(",");
							
							// lng
							nearShopInfo.setShopLng(lats[1]);
							// lat
							nearShopInfo.setShopLat(lats[0]);
							
							// Stays empty if building the JSON fails, so the entry is still added
							// with an empty info string.
							String JS_UserInfo = "";
							// 解析
					    	try {
								JSONObject mjsonObject =new  JSONObject();
								JSONArray jsonArray = new JSONArray();
								for (int j = 0; j < poiItems.get(i).getPhotos().size(); j++) {
									jsonArray.put(poiItems.get(i).getPhotos().get(j).getUrl());
								}
								mjsonObject.put("List_picture", jsonArray);
								
								// 距离
								mjsonObject.put("Distance", ""+poiItems.get(i).getDistance());
								
								// 图片
								if (poiItems.get(i).getPhotos()!=null&&poiItems.get(i).getPhotos().size()>=1) {
									mjsonObject.put("Picture", poiItems.get(i).getPhotos().get(0).getUrl());
								}else {
									mjsonObject.put("Picture", "");
								}
								
								// Title
								mjsonObject.put("Title",""+poiItems.get(i).getTitle());
								
								// Url
								mjsonObject.put("Url", "");
								
								// 地址
								mjsonObject.put("Add",""+poiItems.get(i).getBusinessArea());
								
								// 电话
								mjsonObject.put("Tel", ""+poiItems.get(i).getTel());
								
								// 方位
								mjsonObject.put("Direction", ""+poiItems.get(i).getDirection());
								
								// 经纬度
								mjsonObject.put("LatLonPoint",""+poiItems.get(i).getLatLonPoint());
								
								// 简介
								mjsonObject.put("Snippet", ""+poiItems.get(i).getSnippet());
							
								// Same fields as the entry above, stored as one JSON string in
								// ShopInfoStr.
								JS_UserInfo = mjsonObject.toString();
							} catch (Exception e) {
								// Clears the flag early, but the loop goes on and the flag is
								// cleared again at the end of the batch.
								isLoading=false;
								MyLog.i("地图商家信息 解析异常");
							}
					    	nearShopInfo.setShopInfoStr(JS_UserInfo);
							mArrayList.add(nearShopInfo);
						}
					}
					count = mArrayList.size();
					// Compares the total list size, not the size of this page, with the page size;
					// for example 3 recommended entries plus 15 POIs give 18, so load-more is
					// turned off.
					if (count<20) {
						mList.setPullLoadEnable(false);
					}
					if (currentPage==0) {
						// On page 0 a new adapter with a newly chosen animation wrapper replaces
						// the old one.
						neasShopAdpter = new NeasShopAdpter(mArrayList,mContext);
						setListAnima(mList, neasShopAdpter);
					}else{
						if(neasShopAdpter!=null){
							// Passes the whole list, which already holds the new items, not just
							// this page.
							neasShopAdpter.addData(mArrayList);
						}
					}
					// Moves on to the next page only after a matched successful result; failures
					// keep the same page so it can be asked for again.
					currentPage++;
					isLoading=false;
				}
			} else {
				// A null result or query, and a failed search code, all end with the same toast
				// and release the loading flag.
				isLoading=false;
				Toast.makeText(this, "对不起，没有搜索到相关数据！", Toast.LENGTH_SHORT).show();
			}
		} else {
			isLoading=false;
			Toast.makeText(this, "对不起，没有搜索到相关数据！", Toast.LENGTH_SHORT).show();
		}
	}
	public void setListAnima(ListView mList, NeasShopAdpter neasShopAdpter) {
		int mPosition = 4;
		try {
			// nextInt(5) gives 0 to 4; 0 to 3 pick a swing wrapper, and 4, the starting value,
			// picks the scale wrapper.
			mPosition = new Random().nextInt(5);
		} catch (Exception e) {
			
		}
		if (mPosition == 0) {
			SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(neasShopAdpter);
			swingBottomInAnimationAdapter.setAbsListView(mList);
			mList.setAdapter(swingBottomInAnimationAdapter);
		} else if (mPosition == 1) {
			SwingRightInAnimationAdapter swingRightInAnimationAdapter = new SwingRightInAnimationAdapter(neasShopAdpter);
			swingRightInAnimationAdapter.setAbsListView(mList);
			mList.setAdapter(swingRightInAnimationAdapter);
		} else if (mPosition == 2) {
			SwingLeftInAnimationAdapter swingLeftInAnimationAdapter = new SwingLeftInAnimationAdapter(neasShopAdpter);
			swingLeftInAnimationAdapter.setAbsListView(mList);
			mList.setAdapter(swingLeftInAnimationAdapter);
		} else if (mPosition == 3) {
			SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(neasShopAdpter);
			// Case 3 nests the bottom swing inside the right swing, so rows get both animations.
			SwingRightInAnimationAdapter swingRightInAnimationAdapter = new SwingRightInAnimationAdapter(swingBottomInAnimationAdapter);
			swingRightInAnimationAdapter .setAbsListView(mList);
			mList.setAdapter(swingRightInAnimationAdapter);
		}else{
			ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(neasShopAdpter, 0f);
			scaleInAnimationAdapter.setAbsListView(mList);
			mList.setAdapter(scaleInAnimationAdapter);
		}
	}

	/**
	 * 定位
	 */
	public void initLocation(){
		//初始化client
		locationClient = new AMapLocationClient(getApplicationContext());
		locationOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//设置定位参数
		locationClient.setLocationListener(this);
		// Repeating location, not a single fix, every 10000 ms; it runs until onDestroy stops it.
		locationOption.setOnceLocation(false);
		locationOption.setInterval(Long.valueOf(10000));
		locationClient.setLocationOption(locationOption);
		// 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
		// 注意设置合适的定位时间的间隔（最小间隔支持为1000ms），并且在合适时间调用stopLocation()方法来取消定位请求
		// 在定位结束后，在合适的生命周期调用onDestroy()方法
		// 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
		// 启动定位
		 locationClient.startLocation();
	}
	
	@Override
	public void onLocationChanged(AMapLocation loc) {
		if (null != loc) {
			// 解析定位结果
			if (loc.getErrorCode() == 0) {
				double latitude = loc.getLatitude();
				double longitude = loc.getLongitude();
				
				// 保存坐标
				SharedPreferences.Editor editor = preferences.edit();
				// Saved under the same keys onCreate reads, so the next visit starts from this
				// position.
				editor.putString("x", "" + longitude);
				editor.putString("y", "" + latitude);
				editor.apply();
				xx = "" + longitude;
				yy = "" + latitude;
				// Only changes the centre for later searches; no new search starts here.
				lp = new LatLonPoint(latitude, longitude);
			}
		}
	}
}
