/*
 * Shows a paged grid of short videos fetched over HTTP and opens a player activity when an item is
 * tapped. GetNearbyVideoData requests one page of 20, parses the JSON into shortvideoInfo objects
 * and appends them to shortvideoInfos_all, which is the same list MyAdapter renders. The first
 * page loads from initView; later pages load when the grid scrolls near its end, and
 * pull-to-refresh or tapping the empty view clears the list and starts again from page 1. The
 * isLoading flag allows only one request at a time, and mPagerNumNow tracks the next page. When
 * the player returns, its list replaces the current one and the page counter is recomputed from
 * that list's size.
 */
package com.valmelia.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.doublefi123.diary.widget.CircularImage;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.activity.ShortVideoPlayOneActivity;
import com.valmelia.bean.shortvideoInfo;
import com.valmelia.news.utils.MyNetUtils;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.GetUUID;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;
import com.valmelia.util.WIntegerUtils;
import com.valmelia.view.VpSwipeRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own OnScrollListener, so the grid's scroll callbacks both record positions
 * and trigger loading of the next page.
 */
public class ShortVideoLocalFragment extends Fragment implements AbsListView.OnScrollListener{

	private Context mcontext;
	private GridView mGridview;
	private MyAdapter mAdapter;
	private int screenWidth;
	/**
	 * These are written on every onScroll call; lastItem is one past the last visible index, and
	 * onScrollStateChanged compares it with allItem.
	 */
	private int lastItem;
	private int firstItem;
	private int allItem;
	/**
	 * When true, the next result builds a fresh adapter and the request shows the refresh spinner;
	 * initData clears it after building, and both reset paths set it again.
	 */
	private boolean isFrist=true;
	private BitmapUtils bitmapUtils;
	/**
	 * Set at the start of a request and cleared in both callbacks, so scroll, refresh and
	 * empty-view taps cannot start a second request while one is pending.
	 */
	private boolean isLoading=false;
	private HttpUtils httpUtils;
	/**
	 * Holds the next page to request, starting at 1; it goes up by one after each non-empty page
	 * and is recomputed from the list size when the player returns.
	 */
	private int mPagerNumNow=1;
	private String str_interface;
	private static final String INTERFACE = "interface";
	/**
	 * This one list is handed to the adapter and mutated in place by addAll, so the adapter sees
	 * new items after a notify without being given a new list.
	 */
	private ArrayList<shortvideoInfo> shortvideoInfos_all;
	private LinearLayout layout_nodata;
	private final int TOP_REFRESH=1;
	private final int BOTTOM_REFRESH=2;
	private VpSwipeRefreshLayout swipeLayout_dianying;
	SharedPreferences SharedPreferences;
	private String userID;

	/**
	 * Stores the interface string in the fragment arguments so it survives recreation; onCreate
	 * reads it back into str_interface.
	 */
	public static ShortVideoLocalFragment newInstance(String Interface) {
		ShortVideoLocalFragment f = new ShortVideoLocalFragment();
		Bundle b = new Bundle();
		b.putString(INTERFACE, Interface);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on the fragment having been created through newInstance, since getArguments()
		// returns null when no arguments were set.
		str_interface = getArguments().getString(INTERFACE);

		WindowManager wm = (WindowManager) getActivity().getWindowManager();
		Display d = wm.getDefaultDisplay();
		// The width is read once and used later to make every grid cell three quarters of the
		// screen width tall.
		screenWidth = d.getWidth();
		shortvideoInfos_all=new ArrayList<shortvideoInfo>();
		

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mcontext = getActivity();
		View view = inflater.inflate(R.layout.fragment_shortvideo_local, null);
		bitmapUtils = new BitmapUtils(mcontext);
		SharedPreferences = getActivity().getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// If no "id" is stored, an empty string is sent as the userId in requests.
		userID = SharedPreferences.getString("id", "");
		initView(view);
		return view;
	}
	
	public void initView(View view){
		layout_nodata = (LinearLayout) view.findViewById(R.id.layout_nodata);
		// Tapping the empty view reloads from page 1 when connected; the same reset sequence is
		// used by pull-to-refresh.
		layout_nodata.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MyNetUtils.isConnected(getActivity())) {
					layout_nodata.setVisibility(View.GONE);
					isFrist = true;
					// The list is cleared and the page reset before the request, so the response
					// becomes the new first page, and isFrist makes initData build a new adapter.
					shortvideoInfos_all.clear();
					mPagerNumNow = 1;
					GetNearbyVideoData(userID, GetUUID.getMyUUID(getActivity()), Myurl.Area_id,1);
				} else {
					swipeLayout_dianying.setRefreshing(false);
				}

			}
		});
		swipeLayout_dianying = (VpSwipeRefreshLayout) view
				.findViewById(R.id.swipe_container);

		swipeLayout_dianying.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh is ignored during a pending load; in that case the spinner is stopped
				// here because no callback will stop it.
				if (MyNetUtils.isConnected(getActivity()) && !isLoading) {
					isFrist = true;
					shortvideoInfos_all.clear();
					mPagerNumNow = 1;
					GetNearbyVideoData(userID, GetUUID.getMyUUID(getActivity()), Myurl.Area_id,1);
				} else {
					swipeLayout_dianying.setRefreshing(false);
				}
			}
		});
		// 设置下拉进度的主题颜色
		swipeLayout_dianying
				.setColorSchemeColors(
						getResources().getColor(
								R.color.holo_blue_bright),
						getResources().getColor(
								R.color.holo_green_light),
						getResources().getColor(
								R.color.holo_orange_light),
						getResources().getColor(
								R.color.holo_red_light));
		mGridview=(GridView) view.findViewById(R.id.shortvideo_grid);
		mGridview.setOnScrollListener(this);
		mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				Intent intent=new Intent(getActivity(),ShortVideoPlayOneActivity.class);
				// The whole loaded list is passed along with the tapped position and the current
				// page, so the player can page on from where the grid stopped.
				intent.putExtra("videoData", shortvideoInfos_all);
				intent.putExtra("position", position);
				intent.putExtra("type", 1);
				intent.putExtra("page", mPagerNumNow);
				// Calling startActivityForResult on the fragment rather than the activity delivers
				// the result to this fragment's onActivityResult.
				ShortVideoLocalFragment.this.startActivityForResult(intent, 1002);
				
				
			}
		});
		
		// Loads page 1 as soon as the views are wired; isFrist is still true, so the spinner shows
		// and a new adapter is built.
		GetNearbyVideoData(userID, GetUUID.getMyUUID(getActivity()), Myurl.Area_id,1);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MyLog.i("收到回调"+resultCode);
		// The result code, not the request code, is tested, so only a player that finishes with
		// result 1002 updates the grid.
		if (resultCode==1002){
			if (data!=null){
				ArrayList<shortvideoInfo> videodata= (ArrayList<shortvideoInfo>) data.getSerializableExtra("videodata");
				int firstItem=data.getIntExtra("firstItem",0);
				// Values of 2 or less become 2.
				if (firstItem<=2)
				{
					firstItem=2;
				}
				if (videodata!=null)
				{
					MyLog.i("返回数据长度："+videodata.size());
					MyLog.i("返回当前的索引："+firstItem);
					// The returned list replaces the shared list, so later appends from scrolling
					// go into the player's list.
					shortvideoInfos_all=videodata;
					// With 45 returned items, (45+19)/20 = 3 pages are held and the next request
					// asks for page 4; with exactly 40, (59)/20 = 2 gives page 3.
					mPagerNumNow=(videodata.size()+19)/20+1;// 每页20条：接着取下一页
					initData(shortvideoInfos_all, isFrist, firstItem);
				}else
				{
					MyLog.i("返回数据为空");
				}
				
				
			}
			
		}
	}

	/**
	 * Builds a new adapter when isFristIn is true or no adapter exists yet; otherwise it hands the
	 * list to the existing adapter and notifies it, which keeps the scroll position.
	 */
	public void initData(ArrayList<shortvideoInfo> mlistdata,boolean isFristIn,int fromfirstItem){
		MyLog.i("加载新数据");
		if (isFristIn){
			mAdapter=new MyAdapter(getActivity(),mlistdata);
			mGridview.setAdapter(mAdapter);
			isFrist=false;
		}else {
			if (mAdapter==null){
				mAdapter=new MyAdapter(getActivity(),mlistdata);
				mGridview.setAdapter(mAdapter);
			}else{
				mAdapter.setNewDataNotify(mlistdata);
				MyLog.i("刷新数据");
				
			}
		}
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loading starts once the grid is idle within four items of the end: with 40 items, a
		// first visible index of 30 and 6 visible, lastItem is 36, which meets 40-4.
		if(lastItem>=allItem-4 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
			MyLog.i(lastItem+"到最后项的时候加载");
			MyLog.i("lastItem:"+lastItem+",allItem:"+allItem);
			if (MyNetUtils.isConnected(getActivity())){
				MyLog.i("请求数据");
				if (!isLoading){
					GetNearbyVideoData(userID,GetUUID.getMyUUID(getActivity()), Myurl.Area_id,mPagerNumNow);
				}
			}else{
				// When there is no connection near the end, only a toast is shown and no request
				// is made.
				Toast.makeText(getActivity(),"网络未连接",Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastItem=firstVisibleItem+visibleItemCount;
		firstItem=firstVisibleItem;
		allItem=totalItemCount;
	}
	/**
	 * The adapter reads from whatever list it was last given, which is normally
	 * shortvideoInfos_all itself.
	 */
	class MyAdapter extends BaseAdapter {
		Context context;
		ArrayList<shortvideoInfo> mlist;
		public MyAdapter(Context context,ArrayList<shortvideoInfo> mlist) {
			super();
			this.context = context;
			this.mlist = mlist;
		}
        /**
         * Swaps in the list reference and redraws; if the same list is passed again, the call only
         * forces a redraw.
         */
        public void setNewDataNotify(ArrayList<shortvideoInfo> mlist){
        	this.mlist=mlist;

        	notifyDataSetChanged();
        
        }
		@Override
		public int getCount() {
			return mlist.size();
		}

		@Override
		public Object getItem(int position) {
			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodel hodel;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_shortvideo_gridview, parent, false);
				hodel = new ViewHodel();
				hodel.mLayout_item = (RelativeLayout) convertView.findViewById(R.id.layout_item_shortvideo);
				// On a 1080-pixel-wide screen each cell becomes 1080*3/4 = 810 pixels tall.
				RelativeLayout.LayoutParams RelLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth*3/4);
				hodel.mLayout_item.setLayoutParams(RelLayoutParams);
				hodel.videoImg = (ImageView) convertView.findViewById(R.id.image_shortvideo);
				hodel.zuozheImg = (CircularImage) convertView.findViewById(R.id.img_fabuzhe);
				hodel.zuozheName = (TextView) convertView.findViewById(R.id.name_fabuzhe);
				hodel.item_seenum = (TextView) convertView.findViewById(R.id.item_seenum);
				hodel.video_context = (TextView) convertView.findViewById(R.id.video_context);




				convertView.setTag(hodel);
			} else {
				hodel = (ViewHodel) convertView.getTag();
			}
			// The view tag holds the URL last loaded into a recycled image view, so an unchanged
			// URL skips a fresh bitmap load while scrolling.
			if (!mlist.get(position).getVideoImg().equals(hodel.videoImg.getTag())) {
				bitmapUtils.display(hodel.videoImg,mlist.get(position).getVideoImg());
				hodel.videoImg.setTag(mlist.get(position).getVideoImg());
			}
			if (!mlist.get(position).getHeadPortrait().equals(hodel.zuozheImg.getTag())) {
				bitmapUtils.display(hodel.zuozheImg,mlist.get(position).getHeadPortrait());
				hodel.zuozheImg.setTag(mlist.get(position).getHeadPortrait());
			}
			hodel.zuozheName.setText(mlist.get(position).getUserName());
			// The view count string is formatted by WIntegerUtils; parsing guarantees it is never
			// null or "0".
			hodel.item_seenum.setText(WIntegerUtils.SeeNum2String(mlist.get(position).getSeeNumber()));
			hodel.video_context.setText(mlist.get(position).getName());


			

			return convertView;
		}
	}

	/**
	 * Caches the cell's child views on the convertView tag so recycled cells skip findViewById.
	 */
	class ViewHodel {
		RelativeLayout mLayout_item;
		ImageView videoImg;
		CircularImage zuozheImg;
		TextView zuozheName;
		TextView item_seenum;
		TextView video_context;


	}

	

	/**
	 * Fetches one page and, on success, appends it to the shared list and advances mPagerNumNow.
	 * It does nothing while another request is pending.
	 */
	public void GetNearbyVideoData(String userID,String uuid,String areaID,int pagerNumNow) {
	    // The page size of 20 must stay in step with the divisor used in onActivityResult to
	    // recompute the page.
	    String videoSize="20";
		if (!isLoading) {
			isLoading = true;
			if (isFrist) {
				swipeLayout_dianying.setRefreshing(true);
			}
			// The areaID argument is sent as the belongsAppType value, and the areaId and address
			// parameters go out empty.
			String url = SharedUtils.getDomain_shortVideo(getActivity()) + Myurl.shortVideoNearbyUrl + "userId=" + userID + "&areaId=&belongsAppType=" + areaID + "&meid="
					+ uuid + "&address=&size=" + videoSize + "&page=" + pagerNumNow;
			MyLog.i("附近小视频数据：" + url);
			// A new client is created for each request, so the cache and timeout settings below
			// apply to that request only.
			httpUtils = new HttpUtils();
			// 可设置缓存超时 5秒内读缓存不请求网络
			httpUtils.configCurrentHttpCacheExpiry(5 * 1000);
			// Requests that take longer than 8000 ms end in onFailure.
			httpUtils.configTimeout(8000);

			httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException exception, String msg) {
					// On failure the list and page are left unchanged, so the next scroll or
					// refresh requests the same page again.
					swipeLayout_dianying.setRefreshing(false);
					isLoading=false;
					MyLog.i("附近小视频数据获取成失败：");
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String responseText="";
					swipeLayout_dianying.setRefreshing(false);
					responseText = responseInfo.result;
					// The empty view is hidden first and shown again below only if nothing has
					// been loaded at all.
					layout_nodata.setVisibility(View.GONE);
					MyLog.i("推附近小视频数据获取成功：" + responseText);
					isLoading = false;

					boolean status;
					String msg;
					ArrayList<shortvideoInfo> shortvideoInfos = new ArrayList<shortvideoInfo>();

					try {
						JSONObject json = new JSONObject(responseText);
						if (!json.isNull("success")) {
							status = json.getBoolean("success");
						}
						if (!json.isNull("msg")) {
							msg = json.getString("msg");
						}
						JSONObject dataJson=null;
						if (!json.isNull("data")) {
							dataJson = json.getJSONObject("data");
						}
					    // A missing "data" object or an empty "content" array sets the page list
					    // to null, which the merge step below treats as "no new items".
					    if (dataJson==null){
							shortvideoInfos=null;
						}else {
							boolean last;
							if (!dataJson.isNull("last")) {
								last = dataJson.getBoolean("last");
							}
							JSONArray Contentarray=null;
							if (!dataJson.isNull("content")) {
								Contentarray = dataJson.getJSONArray("content");
							}
							if (Contentarray!=null&&Contentarray.length()>0){
								for (int i = 0; i < Contentarray.length(); i++) {
									shortvideoInfo shortvideoInfo = new shortvideoInfo();
									JSONObject obj = Contentarray.getJSONObject(i);
									shortvideoInfo.setVideoId(obj.isNull("videoId") ? "" : obj.getString("videoId"));
									shortvideoInfo.setName(obj.isNull("name") ? "" : obj.getString("name"));
									shortvideoInfo.setUrl(obj.isNull("url") ? "" : obj.getString("url"));
									shortvideoInfo.setVideoImg(obj.isNull("videoImg") ? "" : obj.getString("videoImg"));
									shortvideoInfo.setCreatTime(obj.isNull("creatTime") ? "" : obj.getString("creatTime"));
									shortvideoInfo.setUserId(obj.isNull("userId") ? "" : obj.getString("userId"));
									shortvideoInfo.setUserName(obj.isNull("userName") ? "" : obj.getString("userName"));
									shortvideoInfo.setHeadPortrait(obj.isNull("headPortrait") ? "" : obj.getString("headPortrait"));
									shortvideoInfo.setTypeId(obj.isNull("typeId") ? "" : obj.getString("typeId"));
									shortvideoInfo.setTypeName(obj.isNull("typeName") ? "" : obj.getString("typeName"));
									shortvideoInfo.setEditionId(obj.isNull("editionId") ? "" : obj.getString("editionId"));
									shortvideoInfo.setEditionName(obj.isNull("editionName") ? "" : obj.getString("editionName"));
									// A missing view count or a count of "0" is stored as "1".
									shortvideoInfo.setSeeNumber(obj.isNull("seeNumber") ? "1" : obj.getString("seeNumber"));
									if (shortvideoInfo.getSeeNumber().equals("0")){
										shortvideoInfo.setSeeNumber("1");
									}
									shortvideoInfo.setLikeNumber(obj.isNull("likeNumber") ? "" : obj.getString("likeNumber"));
									shortvideoInfo.setCommentNumber(obj.isNull("commentNumber") ? "" : obj.getString("commentNumber"));
									shortvideoInfo.setShareNumber(obj.isNull("shareNumber") ? "" : obj.getString("shareNumber"));
									shortvideoInfo.setJumpUrl(obj.isNull("jumpUrl") ? "" : obj.getString("jumpUrl"));
									// Missing boolean fields default to false, and missing string
									// fields to empty strings.
									shortvideoInfo.setConcern(obj.isNull("concern") ? false : obj.getBoolean("concern"));
									shortvideoInfo.setLike(obj.isNull("like") ? false : obj.getBoolean("like"));
									shortvideoInfo.setAreaName(obj.isNull("areaName") ? "" : obj.getString("areaName"));
									shortvideoInfos.add(shortvideoInfo);
								}
							}else {
								shortvideoInfos=null;
							}
						}
					} catch (JSONException e) {
						// A JSON error is only logged; execution then continues to the merge step
						// with whatever the page list holds at that point.
						MyLog.i("获取短视频数据解析失败");
					}catch(Throwable e){
						// For any other error, the same merge is applied before the error is
						// rethrown to the HTTP library.
						if (shortvideoInfos != null) {
							layout_nodata.setVisibility(View.GONE);
							shortvideoInfos_all.addAll(shortvideoInfos);
							MyLog.i("添加数据后当前总数据长度："+shortvideoInfos_all.size());
							mPagerNumNow++;
							initData(shortvideoInfos_all, isFrist, 0);
						} else {
							if (shortvideoInfos_all == null || shortvideoInfos_all.size() == 0) {
								layout_nodata.setVisibility(View.VISIBLE);
								MyLog.i("总数据数据空");
							} else {
								MyLog.i("新数据数据空");
								layout_nodata.setVisibility(View.GONE);
							}

						}
						throw e;
					}




					// New items are appended to the shared list, and the page counter is raised
					// only when a non-null page list arrived.
					if (shortvideoInfos != null) {
						layout_nodata.setVisibility(View.GONE);
						shortvideoInfos_all.addAll(shortvideoInfos);
						MyLog.i("添加数据后当前总数据长度："+shortvideoInfos_all.size());
						mPagerNumNow++;
						initData(shortvideoInfos_all, isFrist, 0);
					} else {
						// The empty view appears only when the combined list is empty; an empty
						// later page leaves the loaded items showing.
						if (shortvideoInfos_all == null || shortvideoInfos_all.size() == 0) {
							layout_nodata.setVisibility(View.VISIBLE);
							MyLog.i("总数据数据空");
						} else {
							MyLog.i("新数据数据空");
							layout_nodata.setVisibility(View.GONE);
						}

					}
				}
			});
		}
	}
}
