/*
 * Shows a paged grid of short videos loaded as JSON over HTTP GET, 20 items per page, and opens a
 * player activity when an item is tapped. GetRecommVideoData builds the request from the stored
 * user id, a device UUID, an area id and a page number. Its callback parses each item into a
 * shortvideoInfo, appends it to shortvideoInfos_all, advances mPagerNumNow and passes the list to
 * initData. The isLoading flag stops a second request from being sent while one is running, and
 * isFrist decides whether initData builds a new adapter or notifies the existing one.
 * Pull-to-refresh and a tap on the empty view reset the list and page to 1; scrolling near the end
 * asks for the next page; the player can return a longer list that replaces the shared one.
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
 * Grid of recommended short videos with pull-to-refresh and paged loading on scroll.
 */
public class ShortVideoQianChengFragment extends Fragment implements AbsListView.OnScrollListener{
	/**
	 * Bundle key written by newInstance and read back in onCreate.
	 */
	private final static String INTERFACE = "interface";
	private String str_interface;
	private GridView mGridview;
	private MyAdapter mAdapter;
	/**
	 * Stays true until initData attaches an adapter, and both refresh paths set it again, so the
	 * next result builds a fresh adapter and shows the spinner.
	 */
	private boolean isFrist=true;
	/**
	 * Set just before a request is sent and cleared in both callbacks; all three request triggers
	 * check it so pages are not requested twice at once.
	 */
	private boolean isLoading=false;
	
	/**
	 * lastItem and allItem are kept up to date by onScroll; lastItem is one past the last visible
	 * position.
	 */
	private int lastItem;
	private int allItem;
	private int firstItem;
	
	/**
	 * Next page to request, starting at 1; it only moves forward after a response produces a
	 * non-null item list.
	 */
	private int mPagerNumNow = 1;
	
	SharedPreferences SharedPreferences;

	private final int TOP_REFRESH = 1;
	private final int BOTTOM_REFRESH = 2;
	private Context mcontext;
	private BitmapUtils bitmapUtils;
	/**
	 * One list shared by the adapter, the player intent and the paging logic; refresh clears it in
	 * place.
	 */
	private ArrayList<shortvideoInfo> shortvideoInfos_all;
	private HttpUtils httpUtils;
	private VpSwipeRefreshLayout swipeLayout_dianying;
	private String userID;
	/**
	 * Screen width in pixels, read once in onCreate; getView uses it to set each cell's height.
	 */
	private int screenWidth;

	private LinearLayout layout_nodata;
	/**
	 * The argument is stored in the fragment's Bundle so that onCreate can read it back even when
	 * the framework recreates the fragment.
	 */
	public static ShortVideoQianChengFragment newInstance(String Interface) {
		ShortVideoQianChengFragment f = new ShortVideoQianChengFragment();
		Bundle b = new Bundle();
		b.putString(INTERFACE, Interface);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the argument bundle directly, so the fragment must be created through newInstance.
		str_interface = getArguments().getString(INTERFACE);
		WindowManager windowManager = getActivity().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		screenWidth = display.getWidth();
		shortvideoInfos_all=new ArrayList<shortvideoInfo>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mcontext=getActivity();
		View view=inflater.inflate(R.layout.fragment_shortvideo_local, null);
		bitmapUtils=new BitmapUtils(mcontext);
		// The 10000 ms timeout set here is replaced by configTimeout(8000) before every request.
		httpUtils=new HttpUtils(10000);
		SharedPreferences=getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
		// Falls back to an empty id when none is stored, and that empty value is still sent as
		// userId in the query.
		userID=SharedPreferences.getString("id", "");
		initView(view);
		return view;
	}

	public void initView(View view){
		//没有内容时显示
		layout_nodata=(LinearLayout)view.findViewById(R.id.layout_nodata);
		// Reloads from page 1 when online. GetRecommVideoData itself returns without sending
		// anything while isLoading is set.
		layout_nodata.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MyNetUtils.isConnected(getActivity())) {
					layout_nodata.setVisibility(View.GONE);
					isFrist=true;
					shortvideoInfos_all.clear();
					mPagerNumNow=1;
					GetRecommVideoData(userID, GetUUID.getMyUUID(getActivity()), Myurl.Area_id, mPagerNumNow);
				}else{
					// When offline, only the spinner is stopped and the empty view stays on
					// screen.
					swipeLayout_dianying.setRefreshing(false);
				}
			}
		});
		swipeLayout_dianying=(VpSwipeRefreshLayout)view.findViewById(R.id.swipe_container);
		swipeLayout_dianying.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Clears the list and resets the page before fetching; setting isFrist makes the
				// result build a new adapter.
				if (MyNetUtils.isConnected(getActivity()) && !isLoading) {
					isFrist=true;
					shortvideoInfos_all.clear();
					mPagerNumNow=1;
					GetRecommVideoData(userID, GetUUID.getMyUUID(getActivity()), Myurl.Area_id, mPagerNumNow);
				}
				else {
					swipeLayout_dianying.setRefreshing(false);
				}		
			}
		});
		swipeLayout_dianying.setColorSchemeColors(getResources().getColor(R.color.holo_blue_bright),getResources().getColor(R.color.holo_green_light),
				getResources().getColor(R.color.holo_orange_light), getResources().getColor(R.color.holo_red_light));
		// Shows the spinner straight away for the initial load below; each request callback turns
		// it off.
		swipeLayout_dianying.setRefreshing(true);
		
		mGridview=(GridView)view.findViewById(R.id.shortvideo_grid);
		mGridview.setOnScrollListener(this);
		mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(getActivity(), ShortVideoPlayOneActivity.class);
				// Passes the whole loaded list and the next page number so the player can keep
				// paging; its result comes back through onActivityResult.
				intent.putExtra("videoData", shortvideoInfos_all);
				intent.putExtra("position", position);
				intent.putExtra("type", 0);
				intent.putExtra("page", mPagerNumNow);
				startActivityForResult(intent, 1001);
			}
		});
	
		if (MyNetUtils.isConnected(getActivity())){
			// The initial load asks for page 1 directly, which matches the starting value of
			// mPagerNumNow.
			GetRecommVideoData(userID, GetUUID.getMyUUID(getActivity()), Myurl.Area_id, 1);
		}
		else {
			swipeLayout_dianying.setRefreshing(false);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MyLog.i("收到回调"+resultCode);
		// Only result code 1001 with a non-null Intent is handled, and requestCode is not checked.
		if (resultCode==1001&&data!=null) {
			ArrayList<shortvideoInfo> videodata=(ArrayList<shortvideoInfo>)data.getSerializableExtra("videodata");
			int firstItem=data.getIntExtra("firstItem", 0);
			// This local shadows the scroll field of the same name; a value of 0 or 1 is raised to
			// 2.
			if (firstItem<=2) {
				firstItem=2;
			}
			if (videodata!=null) {
				MyLog.i("返回数据长度："+videodata.size());
				MyLog.i("返回当前的索引："+firstItem);
				shortvideoInfos_all=videodata;
				// For example, 45 returned items give (45+19)/20 = 3 pages so far, so the next
				// page is 4; 40 items give 59/20 = 2, so the next page is 3.
				mPagerNumNow=(videodata.size()+19)/20+1;// 每页20条：接着取下一页
				// By this point isFrist is normally false, so the existing adapter is given the
				// replacement list object.
				initData(shortvideoInfos_all, isFrist,firstItem);
			}else {
				MyLog.i("返回数据为空");
			}
		}				
	}
	
	
	/**
	 * Setting allItem to the list size lets the scroll check use the new length before onScroll
	 * runs again. When isFristIn is true a new adapter is always built; otherwise the existing
	 * adapter is reused, or one is created if none exists yet.
	 */
	public void initData(ArrayList<shortvideoInfo> mlistdata,boolean isFristIn,int fromfirstItem){	
		allItem=mlistdata.size();
		if (isFristIn) {
			// The adapter keeps a reference to the list, not a copy, so items later appended to
			// shortvideoInfos_all appear after a notify.
			mAdapter=new MyAdapter(getActivity(), mlistdata);
			mGridview.setAdapter(mAdapter);
			isFrist=false;
		}else {
			if (mAdapter==null) {
				mAdapter=new MyAdapter(getActivity(), mlistdata);
				mGridview.setAdapter(mAdapter);
			}else {
				mAdapter.setNewDataNotify(mlistdata);
				MyLog.i("刷新数据");
			}	
		}		
	}
	
	class MyAdapter extends BaseAdapter{
		Context context;
		ArrayList<shortvideoInfo> mlist;
		public MyAdapter(Context context,ArrayList<shortvideoInfo> mlist){
			this.context=context;
			this.mlist=mlist;
		}
		/**
		 * Swaps the backing list and redraws. This is needed when onActivityResult replaces
		 * shortvideoInfos_all with a different list object.
		 */
		public void setNewDataNotify(ArrayList<shortvideoInfo> mlist){
			this.mlist=mlist;
			this.notifyDataSetChanged();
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

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodel hodel=null;
			// A new cell is inflated only when no recycled view is available; its views are stored
			// once in a holder kept as the view tag.
			if (convertView==null) {
				convertView=LayoutInflater.from(context).inflate(R.layout.item_shortvideo_gridview, parent,false);
				hodel=new ViewHodel();
				hodel.mLayout_item=(RelativeLayout)convertView.findViewById(R.id.layout_item_shortvideo);
				// Each cell's height is three quarters of the screen width, whatever the column
				// count; for example, 1080 px gives 810 px. It is set only at inflation.
				RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, screenWidth*3/4);		
				hodel.mLayout_item.setLayoutParams(layoutParams);							
				hodel.videoImg=(ImageView)convertView.findViewById(R.id.image_shortvideo);
				hodel.zuozheImg=(CircularImage)convertView.findViewById(R.id.img_fabuzhe);
				hodel.zuozheName=(TextView)convertView.findViewById(R.id.name_fabuzhe);
				hodel.item_seenum=(TextView)convertView.findViewById(R.id.item_seenum);
				hodel.video_context=(TextView)convertView.findViewById(R.id.video_context);
				convertView.setTag(hodel);
			}else {
				hodel=(ViewHodel)convertView.getTag();
			}
			// The image URL is kept as the ImageView tag, so a recycled cell already showing the
			// same URL skips reloading it.
			if (!mlist.get(position).getVideoImg().equals(hodel.videoImg.getTag())) {
				bitmapUtils.display(hodel.videoImg,mlist.get(position).getVideoImg());	
				hodel.videoImg.setTag(mlist.get(position).getVideoImg());
			}			
			if (!mlist.get(position).getHeadPortrait().equals(hodel.zuozheImg.getTag())) {
				bitmapUtils.display(hodel.zuozheImg, mlist.get(position).getHeadPortrait());
				hodel.zuozheImg.setTag(mlist.get(position).getHeadPortrait());
			}
			hodel.zuozheName.setText(mlist.get(position).getUserName());
			hodel.item_seenum.setText(WIntegerUtils.SeeNum2String(mlist.get(position).getSeeNumber()));		
			hodel.video_context.setText(mlist.get(position).getName()); 			
			return convertView;
		}	
	}
	class ViewHodel{
		RelativeLayout mLayout_item;
		ImageView videoImg;
		CircularImage zuozheImg;
		TextView  zuozheName;
		TextView item_seenum;
		TextView video_context;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads the next page once scrolling stops with the last visible position within 4 of the
		// end. For example, with 20 items, lastItem 16 meets 16 >= 16.
		if (lastItem>=allItem-4&&scrollState==SCROLL_STATE_IDLE) {
			
			MyLog.i(lastItem+"到最后项的时候加载");	
			MyLog.i("lastItem:"+lastItem+",allItem:"+allItem);
			if (MyNetUtils.isConnected(getActivity())) {	
				MyLog.i("请求数据");	
				if(!isLoading)
					GetRecommVideoData(userID, GetUUID.getMyUUID(getActivity()), Myurl.Area_id, mPagerNumNow);	
			}else{
				Toast.makeText(getActivity(), "网络未连接", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, with first visible item 12 and 8 visible items, lastItem is 20.
		lastItem=firstVisibleItem+visibleItemCount;
		firstItem=firstVisibleItem;
		allItem=totalItemCount;
	}

	public void GetRecommVideoData(String userID,String uuid,String areaID,int pagerNumNow){
		// The fixed page size of 20 is the same value onActivityResult uses to work out the next
		// page.
		String videoSize="20";
		if(!isLoading){
			isLoading=true;
			if (isFrist) {
				// The spinner is shown only for a first or refresh load, not for loads triggered
				// by scrolling to the bottom.
				swipeLayout_dianying.setRefreshing(true);
			}
			String url=SharedUtils.getDomain_shortVideo(getActivity())+Myurl.shortVideoRecommUrl+"userId="+userID
					+"&areaId="+areaID+"&meid="+uuid+"&size="+videoSize+"&page="+pagerNumNow;	
			MyLog.i("推荐小视频数据："+url);
			// Cached GET responses expire after 5000 ms, and the timeout is 8000 ms.
			httpUtils.configCurrentHttpCacheExpiry(5000);
			httpUtils.configTimeout(8000);
			httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException exception, String msg) {
					// On failure the list and page number are left as they were, so the next
					// trigger asks for the same page again.
					swipeLayout_dianying.setRefreshing(false);
					isLoading=false;
					MyLog.i("推荐小视频数据获取成失败：");	
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					swipeLayout_dianying.setRefreshing(false);
					String result=responseInfo.result;
					isLoading=false;
					MyLog.i("推荐小视频数据获取成功："+result);
					// The empty view is hidden as soon as any response arrives; the finally block
					// may show it again.
					layout_nodata.setVisibility(View.GONE);
					ArrayList<shortvideoInfo> shortvideoInfos=new ArrayList<shortvideoInfo>();
					try {
							JSONObject jsonObject=new JSONObject(result);
							boolean success=jsonObject.isNull("success")?false:jsonObject.getBoolean("success");
							String msg=jsonObject.isNull("msg")?"":jsonObject.getString("msg");
							JSONObject data=jsonObject.isNull("data")?null:jsonObject.getJSONObject("data");
							// A missing data object, or a missing or empty content array, sets the
							// list to null, which the finally block treats as no new items.
							if (data==null) {
								shortvideoInfos=null;
							}else {
								boolean last=data.isNull("last")?true:data.getBoolean("last");							 
								JSONArray content=data.isNull("content")?null:data.getJSONArray("content");
								if (content==null||content.length()<=0) {
									shortvideoInfos=null;
								}else {
									for (int i = 0; i < content.length(); i++) {
										shortvideoInfo shortvideoInfo_new=new shortvideoInfo();
										JSONObject videoitem=content.getJSONObject(i);
										//解析item
										String videoId=videoitem.isNull("videoId")?"":videoitem.getString("videoId");
										String name=videoitem.isNull("name")?"":videoitem.getString("name");
										String url=videoitem.isNull("url")?"":videoitem.getString("url");
										String videoImg=videoitem.isNull("videoImg")?"":videoitem.getString("videoImg");
										String creatTime=videoitem.isNull("creatTime")?"":videoitem.getString("creatTime");
										String userId=videoitem.isNull("userId")?"":videoitem.getString("userId");
										String userName=videoitem.isNull("userName")?"":videoitem.getString("userName");
										String headPortrait=videoitem.isNull("headPortrait")?"":videoitem.getString("headPortrait");
										String typeId=videoitem.isNull("typeId")?"":videoitem.getString("typeId");
										String typeName=videoitem.isNull("typeName")?"":videoitem.getString("typeName");
										String editionId=videoitem.isNull("editionId")?"":videoitem.getString("editionId");
										String editionName=videoitem.isNull("editionName")?"":videoitem.getString("editionName");
										// A missing view count becomes "1", and a count of exactly
										// "0" is also replaced by "1".
										String seeNumber=videoitem.isNull("seeNumber")?"1":videoitem.getString("seeNumber");
										if (seeNumber.equals("0")) {
											seeNumber="1";
										}
										String likeNumber=videoitem.isNull("likeNumber")?"":videoitem.getString("likeNumber");
										String commentNumber=videoitem.isNull("commentNumber")?"":videoitem.getString("commentNumber");
										String shareNumber=videoitem.isNull("shareNumber")?"":videoitem.getString("shareNumber");
										String jumpUrl=videoitem.isNull("jumpUrl")?"":videoitem.getString("jumpUrl");
										boolean concern=videoitem.isNull("concern")?false:videoitem.getBoolean("concern");
										boolean like=videoitem.isNull("like")?false:videoitem.getBoolean("like");
										String areaName=videoitem.isNull("areaName")?"":videoitem.getString("areaName");
										//设置对象
										shortvideoInfo_new.setVideoId(videoId) ;
										shortvideoInfo_new.setName(name);
										shortvideoInfo_new.setUrl(url) ;
										shortvideoInfo_new.setVideoImg(videoImg);
										shortvideoInfo_new.setCreatTime(creatTime);
										
										shortvideoInfo_new.setUserId(userId);
										shortvideoInfo_new.setUserName(userName);
										shortvideoInfo_new.setHeadPortrait(headPortrait);
										
										shortvideoInfo_new.setTypeId(typeId);
										shortvideoInfo_new.setTypeName(typeName);
										shortvideoInfo_new.setEditionId(editionId);
										shortvideoInfo_new.setEditionName(editionName);
										shortvideoInfo_new.setSeeNumber(seeNumber);
										shortvideoInfo_new.setLikeNumber(likeNumber);
										shortvideoInfo_new.setCommentNumber(commentNumber);
										shortvideoInfo_new.setShareNumber(shareNumber);
										shortvideoInfo_new.setJumpUrl(jumpUrl);
										shortvideoInfo_new.setConcern(concern);
										shortvideoInfo_new.setLike(like);
										shortvideoInfo_new.setAreaName(areaName);
										shortvideoInfos.add(shortvideoInfo_new);
									}
								}							
							}							
					} catch (JSONException e) {
						MyLog.i("获取短视频数据解析失败");
					}  finally {
						// A non-null list, even an empty one left after an early parse error, is
						// appended and the page is advanced.
						if (shortvideoInfos!=null) {
							layout_nodata.setVisibility(View.GONE);
							shortvideoInfos_all.addAll(shortvideoInfos);	
							MyLog.i("添加数据后当前总数据长度："+shortvideoInfos_all.size());
							mPagerNumNow++;
							// Passing isFrist means the first page or a refresh gets a new
							// adapter, and later pages notify the existing one.
							initData(shortvideoInfos_all, isFrist,0);
						}else {
							// An empty page keeps the grid if items are already loaded; if nothing
							// is loaded, the empty view and a toast are shown instead.
							if (shortvideoInfos_all!=null&&shortvideoInfos_all.size()!=0) {
								MyLog.i("新数据数据空");
								layout_nodata.setVisibility(View.GONE);
							}else {
								layout_nodata.setVisibility(View.VISIBLE);
								MyLog.i("总数据数据空");
								// The callback can arrive after the fragment has detached, so the
								// activity is checked before showing the toast.
								if (getActivity()!=null) {
									Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
								}
							}							
						}
					}
				}
			});
		}	
	}

}
