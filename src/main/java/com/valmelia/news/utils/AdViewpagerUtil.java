package com.valmelia.news.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: 首尾各多放一页实现循环(第 0 页是最后一张, 第 n+1 页是第一张), 定时自动翻页, 下方圆点指示
 */
public class AdViewpagerUtil {
    private static final int DELAY = 4000;

    private Context context;
    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private int dotSize;
    private int dotOffset;
    private String[] urls;
    private List<View> dots = new ArrayList<View>();
    private OnAdItemClickListener onAdItemClickListener;
    private OnAdPageChangeListener onAdPageChangeListener;

    private Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (ViewCompat.isAttachedToWindow(viewPager) && viewPager.getAdapter() != null) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                viewPager.postDelayed(this, DELAY);
            }
        }
    };

    /**
     * @param dotSize   圆点直径(dp)
     * @param dotOffset 圆点间距(dp)
     */
    public AdViewpagerUtil(Context context, ViewPager viewPager, LinearLayout dotLayout, int dotSize, int dotOffset, String[] urls) {
        this.context = context;
        this.viewPager = viewPager;
        this.dotLayout = dotLayout;
        this.dotSize = MyDensityUtils.dp2px(context, dotSize);
        this.dotOffset = MyDensityUtils.dp2px(context, dotOffset);
        this.urls = urls;
    }

    public void initVps() {
        final int n = urls.length;
        BitmapUtils bitmapUtils = new BitmapUtils(context);
        final List<ImageView> views = new ArrayList<ImageView>();
        for (int i = 0; i < (n > 1 ? n + 2 : n); i++) {
            final int flag = n > 1 ? (i + n - 1) % n : i;
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            bitmapUtils.display(image, urls[flag]);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAdItemClickListener != null) {
                        onAdItemClickListener.onItemClick(v, flag);
                    }
                }
            });
            views.add(image);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        initDots(n);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onAdPageChangeListener != null) {
                    onAdPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int flag = n > 1 ? (position + n - 1) % n : position;
                selectDot(flag);
                if (onAdPageChangeListener != null) {
                    onAdPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 滑到补的首尾页后, 停下时无动画地跳回对应的真实页
                if (state == ViewPager.SCROLL_STATE_IDLE && n > 1) {
                    if (viewPager.getCurrentItem() == 0) {
                        viewPager.setCurrentItem(n, false);
                    } else if (viewPager.getCurrentItem() == n + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
                if (onAdPageChangeListener != null) {
                    onAdPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        if (n > 1) {
            viewPager.setCurrentItem(1, false);
            viewPager.removeCallbacks(autoScroll);
            viewPager.postDelayed(autoScroll, DELAY);
        }
    }

    private void initDots(int n) {
        if (dotLayout == null) {
            return;
        }
        dotLayout.removeAllViews();
        dots.clear();
        for (int i = 0; i < n; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.leftMargin = dotOffset;
            params.rightMargin = dotOffset;
            dotLayout.addView(dot, params);
            dots.add(dot);
        }
        selectDot(0);
    }

    /** 当前页的圆点为白色, 其余灰色 */
    private void selectDot(int flag) {
        for (int i = 0; i < dots.size(); i++) {
            GradientDrawable oval = new GradientDrawable();
            oval.setShape(GradientDrawable.OVAL);
            oval.setColor(i == flag ? Color.WHITE : Color.GRAY);
            dots.get(i).setBackgroundDrawable(oval);
        }
    }

    public void setOnAdItemClickListener(OnAdItemClickListener onAdItemClickListener) {
        this.onAdItemClickListener = onAdItemClickListener;
    }

    public void setOnAdPageChangeListener(OnAdPageChangeListener onAdPageChangeListener) {
        this.onAdPageChangeListener = onAdPageChangeListener;
    }

    public interface OnAdItemClickListener {
        void onItemClick(View v, int flag);
    }

    public interface OnAdPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
