/*
 * At launch, picks between the guide pages and WelcomeActivity using the first-visit flag in
 * MyDamaipreference. On later launches it forwards at once. On the first launch it shows two guide
 * fragments in a ViewPager, starts the selected page's animation, stops the others, and shows the
 * start button only on the last page. Only that button sets the flag, so leaving the guide any
 * other way shows it again next time.
 */
package com.valmelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import com.valmelia.fragment.GuideBaseFragment;
import com.valmelia.fragment.GuideFristFragment;
import com.valmelia.fragment.GuideSecondFragment;
import com.valmelia.shaxian.R;
import com.valmelia.util.MyDamaipreference;

/**
 * 启动入口：第一次打开显示引导页，之后直接进欢迎页
 */
public class GuidePagerActivity extends FragmentActivity {

	private GuideBaseFragment[] fragments;
	private View btn_start;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final MyDamaipreference preference = new MyDamaipreference(this);
		// Returning right after finish keeps the rest of onCreate, including setContentView, from
		// running.
		if (!preference.isFristComein()) {
			startActivity(new Intent(this, WelcomeActivity.class));
			finish();
			return;
		}
		// Must come before setContentView, or the window feature cannot be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		// The adapter returns these same instances, so the page listener can drive their
		// animations directly.
		fragments = new GuideBaseFragment[]{new GuideFristFragment(), new GuideSecondFragment()};
		btn_start = findViewById(R.id.guide_start);
		btn_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				preference.setComeState();
				startActivity(new Intent(GuidePagerActivity.this, WelcomeActivity.class));
				finish();
			}
		});
		ViewPager viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments[position];
			}

			@Override
			public int getCount() {
				return fragments.length;
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < fragments.length; i++) {
					if (i != position) {
						fragments[i].stopAnimation();
					}
				}
				fragments[position].startAnimation();
				// With two fragments, the button is visible only at position 1.
				btn_start.setVisibility(position == fragments.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}
}
