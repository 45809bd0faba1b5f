/*
 * Shows the urls as a wrapping, self-advancing ad pager. initVps builds n+2 image pages: a copy of
 * the last image, the n images, then a copy of the first. Once a swipe settles on either copy, the
 * pager jumps without animation to the matching real page. A Handler moves one page every DELAY
 * milliseconds. initVps starts this loop when n > 1, detaching stops it, and reattaching restarts
 * it. initVps must run after the constructor, because the dots array and the adapter exist only
 * from then on.
 */
package com.valmelia.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.BitmapUtils;

/**
 * 自动轮播的广告图：页面是 最后一张,第1..n张,第一张，滑到两头时无动画跳回对应的页，
 * 每4秒翻一页；小点画在 dotsLayout 里
 */
public class AdViewpagerUtil {

	public interface OnAdItemClickListener {
		void onItemClick(View v, int flag);
	}

	public interface OnAdPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	private static final int DELAY = 4000;
	protected Context context;
	private ViewPager viewPager;
	private LinearLayout dotsLayout;
	private int dotSize, dotSpace;
	private String[] urls;
	private ImageView[] dots;
	private OnAdItemClickListener onAdItemClickListener;
	private OnAdPageChangeListener onAdPageChangeListener;
	private final Handler handler = new Handler();
	/**
	 * Each run moves one page forward and reposts itself. Moving from the last real page lands on
	 * the first-image copy, which the idle check in onPageScrollStateChanged turns into page 1.
	 */
	private final Runnable autoPlay = new Runnable() {
		@Override
		public void run() {
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			handler.postDelayed(this, DELAY);
		}
	};

	public AdViewpagerUtil(Context context, ViewPager viewPager, LinearLayout dotsLayout, int dotSize, int dotSpace, String[] urls) {
		this.context = context;
		this.viewPager = viewPager;
		this.dotsLayout = dotsLayout;
		this.dotSize = dotSize;
		this.dotSpace = dotSpace;
		this.urls = urls;
		// Detaching removes the pending step. Reattaching restarts the loop only if initVps has
		// already set an adapter and there is more than one image, and it removes any pending post
		// first so only one loop runs.
		viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				if (viewPager.getAdapter() != null && urls.length > 1) {
					handler.removeCallbacks(autoPlay);
					handler.postDelayed(autoPlay, DELAY);
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				handler.removeCallbacks(autoPlay);
			}
		});
	}

	public void setOnAdItemClickListener(OnAdItemClickListener onAdItemClickListener) {
		this.onAdItemClickListener = onAdItemClickListener;
	}

	public void setOnAdPageChangeListener(OnAdPageChangeListener onAdPageChangeListener) {
		this.onAdPageChangeListener = onAdPageChangeListener;
	}

	/** 一页的图片（卡片样式换成圆角图） */
	protected ImageView newPage() {
		return new ImageView(context);
	}

	public void initVps() {
		final int n = urls.length;
		final ImageView[] pages = new ImageView[n + 2];
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		for (int i = 0; i < n + 2; i++) {
			// flag is the real image index for page i; with n = 3, pages 0 to 4 map to 2, 0, 1, 2,
			// 0. urls must hold at least one entry, because n = 0 makes this modulo divide by
			// zero.
			final int flag = (i + n - 1) % n;
			pages[i] = newPage();
			pages[i].setScaleType(ImageView.ScaleType.FIT_XY);
			bitmapUtils.display(pages[i], urls[flag]);
			pages[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onAdItemClickListener != null) {
						// Clicks report the real index, so both copies of an image act like the
						// image itself.
						onAdItemClickListener.onItemClick(v, flag);
					}
				}
			});
		}
		dots = new ImageView[n];
		dotsLayout.removeAllViews();
		float density = context.getResources().getDisplayMetrics().density;
		for (int i = 0; i < n; i++) {
			dots[i] = new ImageView(context);
			// dotSize and dotSpace are in dp. With density 2 and dotSize 5, each dot is 10 px
			// square; the left margin adds 4 px to the spacing, and the right margin is 4 px.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (dotSize * density), (int) (dotSize * density));
			lp.setMargins((int) (dotSpace * density) + 4, 0, 4, 0);
			dotsLayout.addView(dots[i], lp);
		}
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page view is built once and reused; destroyItem removes it from the
				// container so it can be added again when the pager returns to it.
				container.addView(pages[position]);
				return pages[position];
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (onAdPageChangeListener != null) {
					onAdPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				// Pages map to dots the same way as flag: page 0 lights the last dot, page n+1
				// lights the first, and any other page lights its position minus one.
				showDot(position == 0 ? n - 1 : position == n + 1 ? 0 : position - 1);
				if (onAdPageChangeListener != null) {
					onAdPageChangeListener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// The jump waits for the idle state so the scroll onto the copy finishes first,
				// and it skips animation so the switch to the identical real page goes unseen.
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					int current = viewPager.getCurrentItem();
					if (current == 0) {
						viewPager.setCurrentItem(n, false);
					} else if (current == n + 1) {
						viewPager.setCurrentItem(1, false);
					}
				}
				if (onAdPageChangeListener != null) {
					onAdPageChangeListener.onPageScrollStateChanged(state);
				}
			}
		});
		// Starts on the first real image rather than its copy at page 0, and lights that image's
		// dot directly.
		viewPager.setCurrentItem(1, false);
		showDot(0);
		if (n > 1) {
			handler.removeCallbacks(autoPlay);
			handler.postDelayed(autoPlay, DELAY);
		}
	}

	private void showDot(int index) {
		for (int i = 0; i < dots.length; i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			// Each dot gets a new oval: white when selected, otherwise white at about half opacity
			// (alpha 0x80).
			dot.setColor(i == index ? Color.WHITE : 0x80FFFFFF);
			dots[i].setImageDrawable(dot);
		}
	}
}
