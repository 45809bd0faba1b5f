/*
 * Shows a channel list for on-demand video, which can be fetched from either of two servers.
 * onCreate sets up a portrait screen with a translucent status bar and navigation bar, and a
 * loading view and an error image. It then calls request(), which POSTs to a channel-list URL. The
 * "isDJ" intent extra chooses that URL. A successful response is cached in the "user" preferences
 * under "dianbo_tab" and then parsed. A failed request parses the cached copy instead. If at least
 * one channel comes out, init() inflates the tab strip and ViewPager, and MyPagerAdapter builds
 * one page per channel from the cache. The parsed list and the mode flag are public static fields.
 */
package com.valmelia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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
import com.valmelia.bean.DianboInfo;
import com.valmelia.fragment.CategoryTabStrip;
import com.valmelia.fragment.NewDianBoFragment;
import com.valmelia.fragment.NewDianboOnefragment;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 点播
 */
public class Dianbo_Activitys extends FragmentActivity implements
		View.OnClickListener {
	public static final int JUMPGUIDE = 0x0000;
	private CategoryTabStrip tabs;
	private MyPagerAdapter adapter;
	private View back;
	private ViewPager pager;
	/**
	 * Tab titles, appended by the MyPagerAdapter constructor, one per parsed channel or a single
	 * default title; getPageTitle and getCount read this list.
	 */
	private List<String> catalogs = new ArrayList<String>();
	/**
	 * Static, and set again from the "isDJ" extra on every onCreate; it picks which host and path
	 * request() uses.
	 */
	public static boolean isDjDianBo = false;
	private TextView title;
	/**
	 * Parsed channel list shared by request(), init() and the adapter; each parse that returns
	 * replaces it.
	 */
	public static ArrayList<DianboInfo> arr;
	Context context;
	ImageView img_error;
	RelativeLayout pro;
	LinearLayout line_main;
	RelativeLayout rela_main;
	LayoutInflater inflater;
	private ImageView searchMoveid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 透明状态栏
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 透明导航栏
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		// The header, loading view, error image and line_main come from this layout; the tab UI is
		// added into rela_main later by init().
		setContentView(R.layout.pro_null);
		// Defaults to false when the extra is absent, so the non-DJ host is used.
		isDjDianBo = getIntent().getBooleanExtra("isDJ", false);
		MyLog.i("isDJ:" + isDjDianBo);
		line_main = (LinearLayout) findViewById(R.id.line_main);
		rela_main = (RelativeLayout) findViewById(R.id.rela_main);
		inflater = (LayoutInflater.from(Dianbo_Activitys.this));
		context = this;
		pro = (RelativeLayout) findViewById(R.id.public_pro_relative);
		back = (View) findViewById(R.id.back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("点播");
		img_error = (ImageView) findViewById(R.id.img_error);
		img_error.setOnClickListener(this);
		searchMoveid = (ImageView) findViewById(R.id.map_image);
		searchMoveid.setImageResource(R.drawable.dianbo_sousuo);
		searchMoveid.setVisibility(View.GONE);
		searchMoveid.setOnClickListener(this);

		// Loads asynchronously; the screen keeps the loading view until a callback decides between
		// init() and the error image.
		request();

	}

	public void request() {
		HttpUtils http = new HttpUtils();
		String URL = "";
		// The URL is the stored video host plus a fixed path, with separate host/path pairs for
		// the two modes; no request body is sent.
		if (isDjDianBo) {
			URL = SharedUtils.getVideoIP_DJ(Dianbo_Activitys.this)
					+ Myurl.video_tab_dj;
		} else {
			URL = SharedUtils.getVideoIP(Dianbo_Activitys.this)
					+ Myurl.video_tab;
		}
		MyLog.i("获取点播频道URL：" + URL);
		http.send(HttpRequest.HttpMethod.POST, URL, new RequestCallBack<String>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				System.out.println(current + "/" + total);
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (context != null) {
					try {
						Toast.makeText(Dianbo_Activitys.this,
								getResources().getText(R.string.get_fail),
								Toast.LENGTH_SHORT).show();
						// On failure the last cached response is used, so the tabs can still
						// appear offline if an earlier fetch succeeded.
						String Stringtxt = getSharedPreferences("user",
								Activity.MODE_PRIVATE).getString(
								"dianbo_tab", "");
						// A cached value must be longer than five characters to be parsed; a
						// two-character body such as "[]" goes straight to the error image.
						if (!Stringtxt.equals("") && Stringtxt.length() > 5) {
							arr = MyParse.Parser_dianbo_top(Stringtxt);
							// Only a non-empty list builds the tabs; otherwise the error image
							// stays visible and a tap on it calls request() again.
							if (arr != null && arr.size() != 0) {
								pro.setVisibility(View.GONE);
								img_error.setVisibility(View.GONE);
								init();
							} else {
								img_error.setVisibility(View.VISIBLE);
								pro.setVisibility(View.GONE);
							}
						} else {
							img_error.setVisibility(View.VISIBLE);
							pro.setVisibility(View.GONE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onSuccess(final ResponseInfo<String> arg0) {
				MyLog.i("获取点播频道成功：" + arg0.result);
				try {
					if (context != null) {
						SharedPreferences sp = getSharedPreferences("user",
								Activity.MODE_PRIVATE);
						String Stringtxt = sp.getString("dianbo_tab", "");
						// The cache is written only when the body differs, even when the body is
						// too short to parse, so a later failure falls back to that same short
						// value.
						if (!Stringtxt.equals(arg0.result)) {
							SharedPreferences.Editor spe = sp.edit();
							spe.putString("dianbo_tab", arg0.result);
							spe.commit();
						}
						// Same five-character threshold as the failure path; in this branch only
						// the error image is shown and the loading view is left untouched.
						if (!arg0.result.equals("")
								&& arg0.result.length() > 5) {
							arr = MyParse.Parser_dianbo_top(arg0.result);
							if (arr == null || arr.size() == 0) {
								img_error.setVisibility(View.VISIBLE);
								pro.setVisibility(View.GONE);
							} else {
								img_error.setVisibility(View.GONE);
								// The cache was written just above, so the adapter that init()
								// creates parses the same text as this response.
								init();
							}
						} else {
							img_error.setVisibility(View.VISIBLE);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Requires arr to be non-null and non-empty; it is called only after both checks pass.
	 */
	public void init() {
		line_main.setVisibility(View.GONE);
		View view = inflater.inflate(R.layout.activity_main_fragemnt, null);
		// The inflated layout is added on top of the existing content; line_main is hidden first
		// so only the new layout shows.
		rela_main.addView(view);

		tabs = (CategoryTabStrip) view.findViewById(R.id.category_strip);
		pager = (ViewPager) view.findViewById(R.id.view_pager);
		adapter = new MyPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		// The offscreen limit equals the channel count, so all pages stay alive; with 4 channels,
		// all 4 fragments are kept after the first visit.
		pager.setOffscreenPageLimit(arr.size());
		tabs.setViewPager(pager);

		// The inflated layout has its own header, so the back, title and search fields are pointed
		// at the new views and their listeners are bound again.
		back = (View) view.findViewById(R.id.back);
		back.setOnClickListener(this);
		title = (TextView) view.findViewById(R.id.title);
		title.setText("点播");
		searchMoveid = (ImageView) view.findViewById(R.id.map_image);
		searchMoveid.setImageResource(R.drawable.dianbo_sousuo);
		searchMoveid.setVisibility(View.GONE);
		searchMoveid.setOnClickListener(this);
	}

	/**
	 * The constructor parses the cached "dianbo_tab" text again and overwrites arr, so the page
	 * count and titles always follow the cache, not the response object.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
			SharedPreferences sp = getSharedPreferences("user",
					Activity.MODE_PRIVATE);
			String Stringtxt = sp.getString("dianbo_tab", "");
			try {
				// On a JSONException arr keeps its previous value.
				arr = MyParse.Parser_dianbo_top(Stringtxt);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (arr != null) {
				for (int i = 0; i < arr.size(); i++) {
					catalogs.add("" + arr.get(i).getName());
				}
			} else {
				// A null parse gives exactly one tab, and getItem then builds one page with a null
				// id.
				catalogs.add("视频");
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
		public Fragment getItem(int position) {

			Fragment fragment = null;
			if (arr != null) {
				// A channel that has sub-channels gets a page built from its position alone;
				// otherwise the page gets the position and the channel's id.
				if (arr.get(position).getChannelList().size() > 0) {
					fragment = NewDianboOnefragment.newInstance(position);
				} else {
					fragment = NewDianBoFragment.newInstance(position, arr
							.get(position).getId());
				}

			} else {
				fragment = NewDianBoFragment.newInstance(position, null);
			}
			return fragment;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) // 单击返回按键
		{
			finish();
		}
		return false;

	}

	/**
	 * Back closes the screen, the error image retries the load, and the search icon only shows a
	 * toast.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {

		case R.id.back:
			finish();
			break;
		case R.id.img_error:
			request();
			break;
		case R.id.map_image:
			Toast.makeText(this, "搜索接口", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
