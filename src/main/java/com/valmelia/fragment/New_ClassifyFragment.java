/*
 * A fragment showing two swipeable pages under two text tabs, where the selected tab is drawn
 * white and scaled to 1.1 while the other is light gray at normal size. onCreate reads the
 * interface argument into a static field with spaces removed and loads the stored user id.
 * onCreateView inflates the layout and reads the screen width, then calls initView before
 * initfragment, because initfragment sets the adapter on the ViewPager that initView looks up. Tab
 * clicks move the pager, and the page-change listener restyles the tabs for both clicks and
 * swipes.
 */
package com.valmelia.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.valmelia.shaxian.R;
import com.valmelia.util.MyLog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"ResourceAsColor", "NewApi", "HandlerLeak"})
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class New_ClassifyFragment extends Fragment {

	// Bundle key written by newInstance and read back in onCreate, so both must use this same
	// constant.
	private static final String INTERFACE = "interface";
	LinearLayout lin;
	// Static, so each onCreate overwrites the value seen by every reader, including other
	// instances.
	public static String str_interface;
	private Context mcontext;
	private FragmentPagerAdapter mPagerAdapter;
	private ViewPager mViewPager;
	private TextView mTab_local,mTab_qianc;
	private final String SAVESTRING = "class";
	private SharedPreferences preferences;
	private String my_id;
	private int screenWidth;//屏幕宽度；
	private BitmapUtils bitmapUtils;
	String INTERFACE_SHOUYE = "/MIS/visualization/app/category";
	String INTERFACE_PV = "/Interface/Recodrd/Save_vivit.do?uniqeID=";

	public New_ClassifyFragment() {
	}

	// Passing the value through the arguments bundle lets the system re-create the fragment with
	// its empty constructor and still find the value.
	public static New_ClassifyFragment newInstance(String Interface) {
		New_ClassifyFragment f = new New_ClassifyFragment();
		Bundle b = new Bundle();
		b.putString(INTERFACE, Interface);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires construction through newInstance, since a fragment built with the empty
		// constructor has no arguments bundle to read.
		str_interface = this.getArguments().getString(INTERFACE);
		// Removes every space, so "/a b c" becomes "/abc".
		if (str_interface.contains(" ")) {
			str_interface = str_interface.replace(" ", "");
		}
		preferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
		// Falls back to an empty string when the "user" preferences hold no "id".
		my_id = preferences.getString("id", "");
		bitmapUtils = new BitmapUtils(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mcontext = getActivity();
		View view = inflater.inflate(R.layout.fragment_newclassify, null);
		WindowManager wm = this.getActivity().getWindowManager();
		Display display = wm.getDefaultDisplay();
		screenWidth = display.getWidth();
		MyLog.i("频幕宽度screenWidth:" + screenWidth);
		initView(view);
		initfragment();
		return view;
	}

	/**
	 * 初始化控件
	 * @param view
	 */
	public void initView(View view) {
		mTab_local = (TextView)view.findViewById(R.id.tab_local);
		mTab_qianc = (TextView)view.findViewById(R.id.tab_qianc);
		mTab_local.setShadowLayer(1, 2, 2, Color.BLACK);
		mTab_qianc.setShadowLayer(1, 2, 2, Color.BLACK);
		// A zero duration makes the first tab appear enlarged at once, because page 0 is shown
		// first without a selection change styling it.
		com.nineoldandroids.view.ViewPropertyAnimator.animate(mTab_local).scaleX(1.1f).setDuration(0);
		com.nineoldandroids.view.ViewPropertyAnimator.animate(mTab_local).scaleY(1.1f).setDuration(0);
		mTab_local.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Smooth-scrolls to page 0, which then triggers onPageSelected to restyle both
				// tabs.
				if (mViewPager != null) {
					mViewPager.setCurrentItem(0, true);
				}
			}
		});
		mTab_qianc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mViewPager != null) {
					mViewPager.setCurrentItem(1, true);
				}
			}
		});
		mViewPager = (ViewPager) view.findViewById(R.id.newclassify_viewpage);
		// Registered once here, so styling happens in one place whether the page changes by swipe
		// or by setCurrentItem from a tab.
		mViewPager.setOnPageChangeListener(pageListener);
	}
	public void initfragment() {
		// The child fragment manager makes this fragment own the two page fragments.
		// FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, and
		// reuses the existing one otherwise.
		mPagerAdapter = new FragmentPagerAdapter(this.getChildFragmentManager()) {
			@Override
			public int getCount() {
				// Must stay 2 to match the two tabs and the indices 0 and 1 handled in
				// onPageSelected.
				return 2;
			}

			@Override
			public Fragment getItem(int index) {
				if (index == 0) {
					return ShortVideoLocalFragment.newInstance("");
				} else {
					return ShortVideoQianChengFragment.newInstance("");
				}
			}
		};
		mViewPager.setAdapter(mPagerAdapter);
	}

	private List<Fragment> pageViews = new ArrayList<Fragment>();
	private int curIndex = 0;//当前页卡编号；
	OnPageChangeListener pageListener = new OnPageChangeListener() {
		@Override
		public void onPageSelected(int index) {
			try {
				curIndex = index;
				if (index == 0) {
					mViewPager.setCurrentItem(0);
					mTab_local.setTextColor(Color.WHITE);
					mTab_qianc.setTextColor(Color.LTGRAY);
					// The newly selected tab grows to 1.1 over 200 ms while the other shrinks back
					// to 1.0, mirroring the branch below.
					com.nineoldandroids.view.ViewPropertyAnimator.animate(mTab_local).scaleX(1.1f).setDuration(200);
					com.nineoldandroids.view.ViewPropertyAnimator.animate(mTab_local).scaleY(1.1f).setDuration(200);
					com.nineoldandroids.view.ViewPropertyAnimator.animate(mTab_qianc).scaleX(1f).setDuration(200);
					com.nineoldandroids.view.ViewPropertyAnimator.animate(mTab_qianc).scaleY(1f).setDuration(200);
				} else if (index == 1) {
					mViewPager.setCurrentItem(1);
					mTab_local.setTextColor(Color.LTGRAY);
					mTab_qianc.setTextColor(Color.WHITE);
					com.nineoldandroids.view.ViewPropertyAnimator.animate(mTab_local).scaleX(1f).setDuration(200);
					com.nineoldandroids.view.ViewPropertyAnimator.animate(mTab_local).scaleY(1f).setDuration(200);
					com.nineoldandroids.view.ViewPropertyAnimator.animate(mTab_qianc).scaleX(1.1f).setDuration(200);
					com.nineoldandroids.view.ViewPropertyAnimator.animate(mTab_qianc).scaleY(1.1f).setDuration(200);
				}
			} catch (Exception e) {
			}
		}
		@Override
		public void onPageScrolled(int index, float ratio, int offset) {
		}
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
}
