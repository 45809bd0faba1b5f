/*
 * Loads a list of live entries from the server and shows one tab page per entry. When the request
 * fails, it falls back to the last cached response. onCreate builds a placeholder screen with a
 * progress panel and calls request(). The callback parses the body into the static arr, and when
 * arr holds entries, init() swaps in a tab strip and ViewPager whose adapter takes its titles from
 * arr. An empty, too short or entry-less body shows the error image instead, and tapping that
 * image runs request() again.
 */
package com.valmelia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.bean.LiveInfo;
import com.valmelia.fragment.CategoryTabStrip;
import com.valmelia.fragment.Zhibo_item_Fragment;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 1、根据视频数量，显示分页。2、对应分页显示视频。3、直播全部未开启时，第一个默认是全部
 */
public class Zhibo_Activity extends FragmentActivity implements View.OnClickListener {

	private CategoryTabStrip tabs;
	private ViewPager pager;

	private List<String> catalogs = new ArrayList<String>();
	private MyPagerAdapter adapter;

	private ImageView back, img_error;
	private TextView title;

	public final static int JUMPGUIDE = 0;

	/**
	 * Public and static, so the most recently parsed list outlives this instance; init() and
	 * MyPagerAdapter both read it, so it must be filled before either runs.
	 */
	public static ArrayList<LiveInfo> arr;
	RelativeLayout pro;
	private ImageView searchMoveid;
	LayoutInflater inflater;
	Context context;
	LinearLayout line_main;
	RelativeLayout rela_main;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 判断系统版本是否大于4.4
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// API 19 is Android 4.4; the two flags let the layout draw beneath the status and
		// navigation bars.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.pro_null);

		line_main = (LinearLayout) findViewById(R.id.line_main);
		rela_main = (RelativeLayout) findViewById(R.id.rela_main);
		inflater = LayoutInflater.from(Zhibo_Activity.this);
		context = this;
		img_error = (ImageView) findViewById(R.id.img_error);
		// The error image also acts as a retry button, handled in onClick.
		img_error.setOnClickListener(this);

		pro = (RelativeLayout) findViewById(R.id.public_pro_relative);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);

		title = (TextView) findViewById(R.id.title);
		title.setText("直播");

		// The progress panel stays visible until a response either shows the error image or the
		// paged layout replaces the placeholder.
		pro.setVisibility(View.VISIBLE);

		searchMoveid = (ImageView) findViewById(R.id.map_image);
		searchMoveid.setImageResource(R.drawable.dianbo_sousuo);
		searchMoveid.setVisibility(View.GONE);
		searchMoveid.setOnClickListener(this);

		request();
	}

	public void request() {
		// Read here so that onFailure can reach the body an earlier successful call cached under
		// the "zhibo_all" key.
		final SharedPreferences use_set = getSharedPreferences("user", MODE_PRIVATE);
		HttpUtils http = new HttpUtils();

		http.send(HttpRequest.HttpMethod.POST, SharedUtils.getVideoIP(Zhibo_Activity.this) + Myurl.zhibo,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						try {

							// context is assigned in onCreate before request() is first called.
							if (context != null) {
								// 请求失败时使用缓存的直播数据
								String zhibo_all = use_set.getString("zhibo_all", "");
								// A body of five characters or fewer counts as having no entries;
								// "[]" is 2 characters, so it goes straight to the error image
								// without being parsed.
								if (zhibo_all.equals("") || zhibo_all.length() <= 5) {
									img_error.setVisibility(View.VISIBLE);
									pro.setVisibility(View.GONE);
								} else {
									// Cached entries are shown the same way as fresh ones, so
									// without a connection the user sees the last list that
									// loaded.
									arr = MyParse.Parser_zhibo(zhibo_all);
									if (arr == null || arr.size() == 0) {
										img_error.setVisibility(View.VISIBLE);
										pro.setVisibility(View.GONE);
									} else {
										img_error.setVisibility(View.GONE);
										init();
									}
								}
							}
						} catch (JSONException e) {
							// A parse error is only printed, so neither the error image nor the
							// paged layout appears.
							e.printStackTrace();
						}
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						System.out.println(current + "/" + total);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							if (context != null) {
								SharedPreferences use_set = getSharedPreferences("user", MODE_PRIVATE);
								String time = use_set.getString("zhibo_all", "");
								MyLog.i("获取直播数据成功：" + responseInfo.result);
								// The cache is rewritten only when the body differs from the
								// stored copy. The write happens before validation, so even a
								// short or entry-less body replaces the earlier cache.
								if (!time.equals(responseInfo.result)) {
									SharedPreferences.Editor editor = use_set.edit();
									editor.putString("zhibo_all", responseInfo.result);
									editor.commit();
								}

								// Applies the same length rule and parsing as onFailure, this time
								// to the fresh body.
								if (responseInfo.result.equals("") || responseInfo.result.length() <= 5) {
									img_error.setVisibility(View.VISIBLE);
									pro.setVisibility(View.GONE);
								} else {
									arr = MyParse.Parser_zhibo(responseInfo.result);
									if (arr == null || arr.size() == 0) {
										img_error.setVisibility(View.VISIBLE);
										pro.setVisibility(View.GONE);
									} else {
										img_error.setVisibility(View.GONE);
										init();
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	public void init() {
		// Hides the placeholder content; the inflated layout brings its own header, which is wired
		// up below.
		line_main.setVisibility(View.GONE);
		View channeLayout = inflater.inflate(R.layout.activity_main_fragemnt, null);
		rela_main.addView(channeLayout);

		tabs = (CategoryTabStrip) channeLayout.findViewById(R.id.category_strip);
		pager = (ViewPager) channeLayout.findViewById(R.id.view_pager);
		adapter = new MyPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		// Keeps every page alive. With three entries and "全部" prepended there are four pages, and
		// a limit of 3 on each side of any page covers all of them.
		pager.setOffscreenPageLimit(arr.size());
		// The strip builds its tabs from the pager's adapter, so the adapter must be set first.
		tabs.setViewPager(pager);

		// back, title and searchMoveid are pointed at the views in the inflated header, so clicks
		// on that header reach onClick.
		back = (ImageView) channeLayout.findViewById(R.id.back);
		back.setOnClickListener(this);

		title = (TextView) channeLayout.findViewById(R.id.title);
		title.setText("直播");

		searchMoveid = (ImageView) channeLayout.findViewById(R.id.map_image);
		searchMoveid.setImageResource(R.drawable.dianbo_sousuo);
		searchMoveid.setVisibility(View.GONE);
		searchMoveid.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key finishes the activity, so auto-repeat events do
		// not trigger it again.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
		}
		// Returns false for every key, so no key is reported as handled.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.map_image:
			Toast.makeText(Zhibo_Activity.this, "搜索接口", Toast.LENGTH_SHORT).show();
			break;
		case R.id.img_error:
			// A retry issues a fresh request, whose callbacks repeat the cache and validation
			// steps.
			request();
			break;
		}
	}

	/**
	 * Titles are built once, in the constructor, from arr, so arr must already be parsed when
	 * init() creates the adapter.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
			// Unless getIsvideoAll returns "1", a "全部" tab goes first, making the count arr.size()
			// + 1. For two entries A and B, the titles become "全部", A, B.
			if (!SharedUtils.getIsvideoAll(Zhibo_Activity.this).equals("1")) {//直播全部不是开启
				catalogs.add("全部");
			}
			if (arr != null) {
				for (int i = 0; i < arr.size(); i++) {
					// Concatenating with "" turns a null name into the text "null" instead of
					// failing.
					catalogs.add(arr.get(i).getName() + "");
				}
			}

		}

		@Override
		public CharSequence getPageTitle(int position) {
			return catalogs.get(position);
		}

		@Override
		public int getCount() {
			return catalogs.size();
		}

		@Override
		public Fragment getItem(int pos) {
			// The fragment receives only the position. When "全部" is prepended, title position i
			// matches arr entry i - 1.
			return Zhibo_item_Fragment.newInstance(pos);
		}
	}
}
