/*
 * Fragment that shows one tab's programs in a two-column grid and loads them page by page over
 * HTTP POST. Both request (first page, pull-down) and request_load (next page, pull-up) build the
 * URL from Dianbo_Activitys.arr, tab_position, native_position and the aa setting, then parse the
 * reply with MyParse.Parser_channel2. request replaces the grid and caches the raw reply in
 * SharedPreferences under "dianbo_content" plus tab_position, falling back to that cache on
 * failure; request_load appends through createListData. The shared isLoading flag keeps one
 * request in flight, and lazyLoad starts the first one once the views exist and the fragment is
 * visible.
 */
package com.valmelia.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.swipyrefreshlayoutdome.view.SwipyRefreshLayout;
import com.example.swipyrefreshlayoutdome.view.SwipyRefreshLayoutDirection;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.activity.Dianbo_Activitys;
import com.valmelia.activity.MovieActivity;
import com.valmelia.adapter.MyAdpter;
import com.valmelia.bean.ChannelSunSun;
import com.valmelia.bean.DianboInfo;
import com.valmelia.bean.MovieInfo;
import com.valmelia.bean.MovieItemInfo;
import com.valmelia.bean.channelList;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;
import com.valmelia.util.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NewsFragment extends BaseFragment implements
		SwipyRefreshLayout.OnRefreshListener {

	/**
	 * Bundle keys written by the newInstance methods and read back in onCreate.
	 */
	private static final String ARG_POSITION = "position";
	private static final String TAB_POSITION = "tab_position";
	private static final String MY_ID = "id";
	// 主布局view
	View view;

	/**
	 * Starts as TOP-only pull; set to BOTH after a successful load so pull-up paging becomes
	 * available.
	 */
	private SwipyRefreshLayout swipeLayout_dianying;

	private RelativeLayout lin_progress1;
	private ImageView btn_default1;
	ImageView back;
	// GirdView布局
	GridView Curstom_dianshiju;
	// 数据源
	protected ArrayList<MovieInfo> arrayList_dianshiju;
	// 适配器
	MyAdpter adpter;
	// 是否已经点击监听器跳转存储节目信息的存储类
	public static MovieInfo movieInfo;
	BitmapUtils bitmapUtils;
	/**
	 * Page number used for the first and every pull-down request, and as the swipe layout's first
	 * index.
	 */
	private int startIndex = 1;
	public static boolean is_news = false;
	String url;
	/**
	 * Codes passed to dataOption to pick between reload and load-more.
	 */
	private final int TOP_REFRESH = 0x1;
	private final int BOTTOM_REFRESH = 0x2;
	/**
	 * True until the first pull-down; while true, request shows the full progress panel instead of
	 * relying on the swipe spinner.
	 */
	private boolean isFristLoading = true;
	/**
	 * Set when either request starts and cleared in its callbacks; while set, further request or
	 * request_load calls do nothing.
	 */
	private boolean isLoading = false;
	/**
	 * Set in initFindViewById; lazyLoad waits for it so the first request never runs before the
	 * views are found.
	 */
	private boolean isPrepared;
	Context context = null;
	WebUtils utils = new WebUtils();
	int tab_position;
	/**
	 * Holds the page last parsed by request_load until createListData copies it into the grid's
	 * list.
	 */
	ArrayList<MovieInfo> arrayList = null;
	protected DianboInfo dianboInfo;
	/**
	 * With aa "0", 0 means the whole tab and n means channel list entry n-1; otherwise it indexes
	 * the channel list directly.
	 */
	int native_position;
	List<Integer> list;
	int myposition = 0;

	public NewsFragment() {

	}
	/**
	 * Puts no ARG_POSITION, so onCreate reads native_position as 0, the getInt default.
	 */
	public static NewsFragment newInstance(int position, String id) {
		NewsFragment f = new NewsFragment();
		Bundle b = new Bundle();
		b.putInt(TAB_POSITION, position);
		b.putString(MY_ID, id);
		f.setArguments(b);

		return f;
	}
	public static NewsFragment newInstance(int position, int tab_position,
			String id) {

		NewsFragment f = new NewsFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		b.putInt(TAB_POSITION, tab_position);
		b.putString(MY_ID, id);
		f.setArguments(b);

		return f;
	}

	/**
	 * Arguments are read before super.onCreate; with no arguments the fragment gets tab 0,
	 * position 0 and an empty id.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle args = getArguments();
		tab_position = args != null ? args.getInt(TAB_POSITION) : 0;
		native_position = args != null ? args.getInt(ARG_POSITION) : 0;
		my_id = args != null ? args.getString(MY_ID) : "";
		super.onCreate(savedInstanceState);
	}

	/**
	 * Replaced in request and request_load from the tab data whenever Dianbo_Activitys.arr is set.
	 */
	String my_id;;
	/**
	 * Loaded from SharedUtils.getIsvideoAll in initFindViewById, before lazyLoad fires; "0"
	 * selects the mode where position 0 stands for the whole tab.
	 */
	String aa = "0";

	/**
	 * Loads page num and replaces the grid contents; request_load shares the URL rules below but
	 * appends instead.
	 */
	public void request(int num) {
		if (!isLoading) {
			isLoading = true;
			// When arr is null the URL from the previous call is reused unchanged.
			if (Dianbo_Activitys.arr != null) {
				// A tab whose channel list has exactly one entry always uses the tab's own id with
				// the whole-tab path.
				if (Dianbo_Activitys.arr.get(tab_position).getChannelList()
						.size() != 1) {
					// Example with aa "0": position 0 gives the tab id on movie or movie_dj,
					// position 3 gives entry 2 on movie2 or movie_dj2. With any other aa, position
					// 3 gives entry 3 directly.
					if (aa.equals("0")) {
						if (native_position == 0) {
							my_id = Dianbo_Activitys.arr.get(tab_position)
									.getId();
							if (Dianbo_Activitys.isDjDianBo) {
								// 获取点播 获取全部频道数据
								url = SharedUtils.getVideoIP_DJ(getActivity())
										+ Myurl.movie_dj + my_id;

							} else {
								url = SharedUtils.getVideoIP(getActivity())
										+ Myurl.movie + my_id;

							}
						} else {
							my_id = ((ChannelSunSun) Dianbo_Activitys.arr.get(tab_position)
									.getChannelList().get(native_position - 1))
									.getId();
							if (Dianbo_Activitys.isDjDianBo) {
								// 找到相对应频道的数据
								url = SharedUtils.getVideoIP_DJ(getActivity())
										+ Myurl.movie_dj2 + my_id;

							} else {
								url = SharedUtils.getVideoIP(getActivity())
										+ Myurl.movie2 + my_id;

							}

						}

						MyLog.i("获取全部频道数据url:" + url);
					} else {
						my_id = ((ChannelSunSun) Dianbo_Activitys.arr.get(tab_position)
								.getChannelList().get(native_position)).getId();
						if (Dianbo_Activitys.isDjDianBo) {
							// 找到相对应频道的数据
							url = SharedUtils.getVideoIP_DJ(getActivity())
									+ Myurl.movie_dj2 + my_id;

						} else {
							url = SharedUtils.getVideoIP(getActivity())
									+ Myurl.movie2 + my_id;

						}

					}
				} else {
					my_id = Dianbo_Activitys.arr.get(tab_position).getId();

					if (Dianbo_Activitys.isDjDianBo) {
						// 获取点播 获取全部频道数据
						url = SharedUtils.getVideoIP_DJ(getActivity())
								+ Myurl.movie_dj + my_id;

					} else {
						url = SharedUtils.getVideoIP(getActivity())
								+ Myurl.movie + my_id;

					}
				}

			}
			HttpUtils http = new HttpUtils();
			// 获取请求数据
			if (isFristLoading) {
				lin_progress1.setVisibility(View.VISIBLE);

			} else {
				lin_progress1.setVisibility(View.GONE);
			}
			btn_default1.setVisibility(View.GONE);
			Curstom_dianshiju.setVisibility(View.VISIBLE);
			MyLog.i("获取数据：" + url + "&page=" + num);
			// The page number is appended to the URL as a query parameter even though the method
			// is POST.
			http.send(HttpRequest.HttpMethod.POST, url + "&page=" + num,
					new RequestCallBack<String>() {

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							System.out.println(current + "/" + total);
						}

						@Override
						public void onStart() {
						}

						// On failure the grid is rebuilt from this tab's cached reply, and that
						// cached text stays in get_prefer for the next success to compare against.
						@Override
						public void onFailure(HttpException error, String msg) {
							if (getActivity() != null) {
								lin_progress1.setVisibility(View.GONE);
								swipeLayout_dianying.setRefreshing(false);
								try {
									get_prefer = getActivity()
											.getSharedPreferences("user",
													Context.MODE_PRIVATE)
											.getString("dianbo_content"
													+ tab_position, "");
									arrayList_dianshiju = MyParse
											.Parser_channel2(get_prefer);
									get_parse();
								} catch (JSONException e) {
									e.printStackTrace();
								}
								isLoading = false;
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> obj) {
							try {
								if (getActivity() == null) {
									return;
								}
								
								SharedPreferences preferences = getActivity()
										.getSharedPreferences("user",
												Context.MODE_PRIVATE);
								swipeLayout_dianying.setRefreshing(false);
								MyLog.i("获取频道下节目数据成功：" + obj.result);
								// get_prefer is filled only in onFailure, so it stays empty until
								// a failure, and until then every success writes the cache; after
								// a failure the cache is rewritten only when the reply differs
								// from it.
								if (TextUtils.isEmpty(get_prefer)) {
									SharedPreferences.Editor editor = preferences
											.edit();
									editor.putString("dianbo_content"
											+ tab_position, obj.result);

									editor.commit();
								} else {
									if (!get_prefer.equals(obj.result)) {
										SharedPreferences.Editor editor = preferences
												.edit();
										editor.putString("dianbo_content"
												+ tab_position, obj.result);
										editor.commit();

									}

								}
								// Replaces the whole list; get_parse then builds a new adapter
								// over it.
								arrayList_dianshiju = MyParse
										.Parser_channel2(obj.result);
								get_parse();
								// Clears the end-of-list mark so pull-up paging can start again
								// after a reload.
								is_load_bottom = false;
								swipeLayout_dianying
										.setDirection(SwipyRefreshLayoutDirection.BOTH);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							isLoading = false;

						}
					});
		}

	}

	/**
	 * 初始化布局
	 */
	@Override
	public View initView(LayoutInflater inflater) {
		// An Android view may have only one parent, so a reused view is detached from its old
		// container before it is returned again.
		if (view != null) {

			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}

		} else {
			view = inflater.inflate(R.layout.zhibo_item_activity, null);

		}

		return view;
	}

	/**
	 * 初始化组件
	 */
	@Override
	protected void initFindViewById(View view) {
		Curstom_dianshiju = (GridView) view
				.findViewById(R.id.Curstom_gridview);
		// Read here so the URL mode is known before lazyLoad below triggers the first request.
		aa = SharedUtils.getIsvideoAll(getActivity());

		Curstom_dianshiju.setNumColumns(2);

		lin_progress1 = (RelativeLayout) view
				.findViewById(R.id.public_pro_relative);// 加载
		btn_default1 = (ImageView) view
				.findViewById(R.id.btn_default);
		swipeLayout_dianying = (SwipyRefreshLayout) view
				.findViewById(R.id.swipe_container);
		// Only pull-down is allowed until data has arrived.
		swipeLayout_dianying.setDirection(SwipyRefreshLayoutDirection.TOP);
		// 设置第一次刷新的页数
		swipeLayout_dianying.setFirstIndex(startIndex);

		/** 下拉刷新监听器 */
		swipeLayout_dianying.setOnRefreshListener(this);

		// Must be set before lazyLoad runs, or lazyLoad returns without loading.
		isPrepared = true;

		lazyLoad();
	}

	String get_prefer = "";
	boolean is_has = false;

	/**
	 * 初始化数据
	 */
	@Override
	public void initData() {
		bitmapUtils = new BitmapUtils(getActivity());

		// The default image acts as a retry that reloads page 1.
		btn_default1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				request(startIndex);
			}
		});
		// Stores the tapped item in the static movieInfo. An item with no path and no child items
		// gets a toast; any other item opens MovieActivity.
		Curstom_dianshiju.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				movieInfo = new MovieInfo();

				movieInfo = arrayList_dianshiju.get(position);

				if (TextUtils.isEmpty(movieInfo.getPath())) {
					if (movieInfo.getChildItem() == null
							|| movieInfo.getChildItem().size() < 1) {
						Toast.makeText(getActivity(), "该节目暂无播放地址",
								Toast.LENGTH_SHORT).show();
					} else {

						Intent it = new Intent(getActivity(),
								MovieActivity.class);
						Bundle bundle = new Bundle();

						it.putExtras(bundle);
						startActivity(it);
					}
				} else {
					Intent it = new Intent(getActivity(),
							MovieActivity.class);
					Bundle bundle = new Bundle();

					it.putExtras(bundle);
					startActivity(it);
				}

			}
		});
		/** 设置样式 */
		swipeLayout_dianying.setColorScheme(R.color.holo_blue_bright,
				R.color.holo_green_light, R.color.holo_orange_light,
				R.color.holo_red_light);
	}

	/**
	 * Runs the first request at most once: it needs prepared views, visibility from BaseFragment,
	 * and is_has still false.
	 */
	@Override
	protected void lazyLoad() {
		if (!isPrepared || !isVisible || is_has)
			return;

		request(startIndex);
		is_has = true;

	}

	// 初始化适配器
	public void get_parse() {
		// Builds a fresh adapter over arrayList_dianshiju and shows the grid; createListData later
		// relies on this adapter and list being set.
		if (arrayList_dianshiju.size() == 0) {
			lin_progress1.setVisibility(View.GONE);
			btn_default1.setVisibility(View.GONE);
			Curstom_dianshiju.setVisibility(View.VISIBLE);
		}

		swipeLayout_dianying.setRefreshing(false);
		adpter = new MyAdpter(arrayList_dianshiju, getActivity());
		Curstom_dianshiju.setAdapter(adpter);
		lin_progress1.setVisibility(View.GONE);
		btn_default1.setVisibility(View.GONE);
		Curstom_dianshiju.setVisibility(View.VISIBLE);
	}

	/**
	 * 
	 * @param index
	 *            处理数据函数 上拉刷新（加载更多） 下拉刷新（重新加载数据）
	 */
	private void dataOption(int index) {
		// Both cases check the network first; with no connection they show a toast and stop the
		// spinner.
		switch (index) {
		case TOP_REFRESH:
			// From the first pull-down on, reloads show the spinner but not the progress panel.
			isFristLoading = false;
			if (utils.isNetworkConnected(getActivity())) {
				request(startIndex);
			} else {
				Toast.makeText(getActivity(), R.string.no_net,
						Toast.LENGTH_SHORT).show();
				swipeLayout_dianying.setRefreshing(false);
			}

			break;

		case BOTTOM_REFRESH:

			if (utils.isNetworkConnected(getActivity())) {

				// After the end of data has been reached, pull-up only stops the spinner until a
				// successful load clears is_load_bottom.
				if (is_load_bottom) {
					swipeLayout_dianying.setRefreshing(false);

				} else {
					// The swipe layout's own index is the page number. It is decremented on
					// failure or on an empty page, so the same page is asked for again, for
					// example index 3 falls back to 2.
					request_load(swipeLayout_dianying.index);
				}

			} else {
				Toast.makeText(getActivity(), R.string.no_net,
						Toast.LENGTH_SHORT).show();
				swipeLayout_dianying.setRefreshing(false);
			}

			break;
		}
	}

	@Override
	public void onRefresh(int index) {
		MyLog.i("refresh");
		lin_progress1.setVisibility(View.GONE);
		dataOption(TOP_REFRESH);
	}

	@Override
	public void onLoad(int index) {
		MyLog.i("onload");
		dataOption(BOTTOM_REFRESH);

	}

	@Override
	protected void noSeeNow() {

	}

	/**
	 * Loads page num for pull-up and appends it to the grid, building the URL by the same rules as
	 * request.
	 */
	public void request_load(int num) {
		if (!isLoading) {
			isLoading = true;
			if (Dianbo_Activitys.arr != null) {
				if (Dianbo_Activitys.arr.get(tab_position).getChannelList()
						.size() != 1) {
					if (aa.equals("0")) {
						if (native_position == 0) {
							my_id = Dianbo_Activitys.arr.get(tab_position)
									.getId();
							if (Dianbo_Activitys.isDjDianBo) {
								// 获取点播 获取全部频道数据
								url = SharedUtils.getVideoIP_DJ(getActivity())
										+ Myurl.movie_dj + my_id;

							} else {
								url = SharedUtils.getVideoIP(getActivity())
										+ Myurl.movie + my_id;

							}
						} else {
							my_id = ((ChannelSunSun) Dianbo_Activitys.arr.get(tab_position)
									.getChannelList().get(native_position - 1))
									.getId();
							if (Dianbo_Activitys.isDjDianBo) {
								// 找到相对应频道的数据
								url = SharedUtils.getVideoIP_DJ(getActivity())
										+ Myurl.movie_dj2 + my_id;

							} else {
								url = SharedUtils.getVideoIP(getActivity())
										+ Myurl.movie2 + my_id;

							}

						}
					} else {
						my_id = ((ChannelSunSun) Dianbo_Activitys.arr.get(tab_position)
								.getChannelList().get(native_position)).getId();
						if (Dianbo_Activitys.isDjDianBo) {
							// 找到相对应频道的数据
							url = SharedUtils.getVideoIP_DJ(getActivity())
									+ Myurl.movie_dj2 + my_id;

						} else {
							url = SharedUtils.getVideoIP(getActivity())
									+ Myurl.movie2 + my_id;

						}

					}

				} else {
					my_id = Dianbo_Activitys.arr.get(tab_position).getId();

					if (Dianbo_Activitys.isDjDianBo) {
						// 获取点播 获取全部频道数据
						url = SharedUtils.getVideoIP_DJ(getActivity())
								+ Myurl.movie_dj + my_id;

					} else {
						url = SharedUtils.getVideoIP(getActivity())
								+ Myurl.movie + my_id;

					}
				}

			}
			HttpUtils http = new HttpUtils();
			btn_default1.setVisibility(View.GONE);
			Curstom_dianshiju.setVisibility(View.VISIBLE);
			MyLog.i("加载数据url:" + url + "&page=" + num);

			http.send(HttpRequest.HttpMethod.POST, url + "&page=" + num,
					new RequestCallBack<String>() {

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							System.out.println(current + "/" + total);
						}

						@Override
						public void onStart() {

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							if (getActivity() != null) {
								lin_progress1.setVisibility(View.GONE);
								swipeLayout_dianying.setRefreshing(false);
								// Rolls the page index back so the next pull-up asks for the
								// failed page again.
								swipeLayout_dianying.index = swipeLayout_dianying.index - 1;
								arrayList = null;

								isLoading = false;
							}

						}

						@Override
						public void onSuccess(ResponseInfo<String> obj) {
							try {
								if (getActivity() == null) {
								
									return;
								}
								swipeLayout_dianying.setRefreshing(false);
								MyLog.i("获取加载数据成功：" + obj.result);

								arrayList = MyParse.Parser_channel2(obj.result);
								// An empty or missing page marks the end of data and shows a toast
								// instead of appending.
								if (arrayList == null || arrayList.size() == 0) {
									Toast.makeText(getActivity(), "已经到底了...",
											Toast.LENGTH_SHORT).show();
									is_load_bottom = true;

									swipeLayout_dianying.index = swipeLayout_dianying.index - 1;

								} else {
									createListData();
								}

							} catch (JSONException e) {
								e.printStackTrace();

							}
							isLoading = false;
							// Runs after success and after a parse error alike, keeping both pull
							// directions enabled.
							swipeLayout_dianying
									.setDirection(SwipyRefreshLayoutDirection.BOTH);
						}
					});
		}

	}

	boolean is_load_bottom = false;

	/**
	 * Copies each item of the loaded page into a new MovieInfo and appends it to the grid's list.
	 * String fields are joined with "", so a null field becomes the text "null".
	 */
	private void createListData() {

		for (int i = 0; i < arrayList.size(); i++) {
			MovieInfo info = new MovieInfo();
			info.setActor("" + arrayList.get(i).getActor());
			info.setChannelType("" + arrayList.get(i).getChannelType());
			info.setDirector("" + arrayList.get(i).getDirector());
			info.setId("" + arrayList.get(i).getId());
			info.setName("" + arrayList.get(i).getName());
			info.setPath("" + arrayList.get(i).getPath());
			info.setPlayNo(arrayList.get(i).getPlayNo());
			info.setShowIntro("" + arrayList.get(i).getShowIntro());
			info.setSort(arrayList.get(i).getSort());
			info.setUrl("" + arrayList.get(i).getUrl());

			List<MovieItemInfo> mRSun = new ArrayList<MovieItemInfo>();
			// getChildItem and getChannelList must be non-null here; an empty list leaves that
			// field of the copy unset.
			if (arrayList.get(i).getChildItem().size() != 0) {
				for (int j = 0; j < arrayList.get(i).getChildItem().size(); j++) {
					MovieItemInfo movieItemInfo = new MovieItemInfo();
					movieItemInfo.setName(((MovieItemInfo) arrayList.get(i).getChildItem().get(j))
							.getName());
					movieItemInfo.setId(((MovieItemInfo) arrayList.get(i).getChildItem().get(j))
							.getId());
					movieItemInfo.setPath(((MovieItemInfo) arrayList.get(i).getChildItem().get(j))
							.getPath());
					movieItemInfo.setUrl(((MovieItemInfo) arrayList.get(i).getChildItem().get(j))
							.getUrl());
					mRSun.add(movieItemInfo);
				}
				info.setChildItem(mRSun);
			}
			List<channelList> list_channelList = new ArrayList<channelList>();
			if (arrayList.get(i).getChannelList().size() != 0) {

				for (int j = 0; j < arrayList.get(i).getChannelList().size(); j++) {
					channelList itemchannelList = new channelList();
					itemchannelList.setChannelType(((channelList) arrayList.get(i)
							.getChannelList().get(j)).getChannelType());
					itemchannelList.setId(((channelList) arrayList.get(i).getChannelList()
							.get(j)).getId());
					list_channelList.add(itemchannelList);
				}
				info.setChannelList(list_channelList);
			}
			arrayList_dianshiju.add(info);

		}

		// Updates the existing adapter in place, so the grid keeps its scroll position when a page
		// is added.
		adpter.notifyDataSetChanged();
	}

}
