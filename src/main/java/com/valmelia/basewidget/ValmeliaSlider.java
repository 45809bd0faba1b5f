/*
 * Builds image carousels into a vertical LinearLayout from the item list of one BaseUiInfo entry,
 * chosen by id. Each of the three static methods adds a container half as tall as the screen width
 * and puts a ViewPager in it, with an optional page transformer picked by type. Over the pager it
 * lays a bottom bar that holds a title TextView and a dot strip. The thumbs, titles and links of
 * the entry's items are copied into three parallel collections that share one index; the thumbs go
 * to a pager helper, and its click and page-change callbacks read links and titles back by index.
 * The two card variants inset the pager so neighbouring pages show at the sides, and they hide the
 * bottom bar.
 */
package com.valmelia.basewidget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmelia.bean.BaseUiInfo;
import com.valmelia.bean.BaseUiItemInfo;
import com.valmelia.util.AdViewpagerUtil;
import com.valmelia.util.AdViewpagerUtil_Card;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.viewpager.transformer.AlphaPageTransformer;
import com.valmelia.viewpager.transformer.RotateDownPageTransformer;
import com.valmelia.viewpager.transformer.RotateUpPageTransformer;
import com.valmelia.viewpager.transformer.RotateYTransformer;
import com.valmelia.viewpager.transformer.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;

public class ValmeliaSlider {

	/**
	 * Full-width variant: the pager fills the container, and the title and dots stay visible.
	 * arrayList.get(id) must be in range and getCategoryInfo() must return a list, because those
	 * calls run before and outside the try block.
	 */
	public static void CreateSlider_default(LinearLayout lineLayout, int id,
			final Context mcontext, final ArrayList<BaseUiInfo> arrayList,
			final int screenWidth, int leftWidth, int topWidth, int type) {
		/* 首页第一级 轮播 */
		RelativeLayout relativeLayout = new RelativeLayout(mcontext);// 承载右下角的标题与小点
		// Height is screenWidth / 2 by integer division, so a 1080 px width gives a 540 px tall
		// slot and 1081 gives 540 as well.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth * 1 / 2);
		relativeLayout.setLayoutParams(params2);
		lineLayout.addView(relativeLayout);

		/** 加入ViewPager 方便添加下标 */
		final ViewPager viewPager = new ViewPager(mcontext);
		RelativeLayout.LayoutParams params_vp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		viewPager.setLayoutParams(params_vp);
		// Types 1 to 5 each install one transformer. Type 0 or any other value leaves the pager's
		// plain slide. Passing true asks ViewPager to draw pages in reverse order, so overlapping
		// transformed pages stack the right way.
		if (type == 0) {

		} else if (type == 1) {
			viewPager.setPageTransformer(true, new ScaleInTransformer());
		} else if (type == 2) {
			viewPager.setPageTransformer(true, new RotateYTransformer());
		} else if (type == 3) {
			viewPager.setPageTransformer(true, new RotateUpPageTransformer());
		} else if (type == 4) {
			viewPager.setPageTransformer(true, new RotateDownPageTransformer());
		} else if (type == 5) {
			viewPager.setPageTransformer(true, new AlphaPageTransformer());
		}

		// Child clipping is turned off on both the container and the pager, so pages that a
		// transformer scales or rotates can draw past their own bounds.
		relativeLayout.setClipChildren(false);
		viewPager.setClipChildren(false);
		relativeLayout.addView(viewPager);

		// 这是广告上的滚动
		RelativeLayout Rel = new RelativeLayout(mcontext);
		// The 80 px bar is pinned to the container's bottom. Because it is added after the pager,
		// it draws on top of the lower strip of the image.
		RelativeLayout.LayoutParams params_line = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 80);
		params_line.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params_line.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeLayout.addView(Rel, params_line);
		/* 标题滚动 */

		final TextView tx = new TextView(mcontext);
		// A white single-line title with a black shadow stays readable over any image colour.
		tx.setShadowLayer(1, 3, 3, Color.BLACK);
		tx.setTextColor(Color.WHITE);
		tx.setMaxLines(1);
		tx.setPadding(20, 0, 0, 0);

		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params6.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);
		params6.addRule(RelativeLayout.CENTER_VERTICAL);
		// leftWidth sets the title's distance from the left edge, and 10 px stays free on its
		// right.
		params6.setMargins(leftWidth, 0, 10, 0);
		Rel.addView(tx, params6);
		RelativeLayout.LayoutParams params_rela = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout relativeLayout2 = new RelativeLayout(mcontext);
		params_rela.addRule(RelativeLayout.CENTER_IN_PARENT);
		Rel.addView(relativeLayout2, params_rela);
		/** 轮播小点 */
		LinearLayout lin_dots = new LinearLayout(mcontext);
		// The dots sit at the right of relativeLayout2, 30 px from the top and the right, with the
		// shared leftWidth as left margin.
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params4.setMargins(leftWidth, 30, 30, 0);
		params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params_rela.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout2.addView(lin_dots, params4);

		// The array is sized from the item count, so each of the three collections ends with one
		// entry per item. Appending "" turns a null getter result into the text "null" rather than
		// a null reference.
		final String[] img_str = new String[arrayList.get(id).getCategoryInfo().size()];
		final List<String> string_list = new ArrayList<String>();// 图片标题
		final List<String> string_url = new ArrayList<String>();// 图片链接地址

		for (int i = 0; i < arrayList.get(id).getCategoryInfo().size(); i++) {
			img_str[i] = arrayList.get(id).getCategoryInfo().get(i).getThumb()
					+ "";
			string_list.add(arrayList.get(id).getCategoryInfo().get(i)
					.getTitle()
					+ "");
			string_url.add(arrayList.get(id).getCategoryInfo().get(i).getUrl()
					+ "");
		}

		/** 加载网络图片 */
		try {
			// With zero items, only the empty bar and pager are added: no title is set, no helper
			// is built and no listeners are attached.
			if (arrayList.get(id).getCategoryInfo().size() == 0) {

			} else {
				// The first title is shown at once, before any page-change callback fires.
				tx.setText(string_list.get(0) + "");
				// The helper receives the pager, the dot strip and the thumb array. initVps runs
				// before the listeners are set, and both listeners capture the final lists
				// declared above.
				final AdViewpagerUtil adViewpagerUtil = new AdViewpagerUtil(
						mcontext, viewPager, lin_dots, 5, 0, img_str);
				adViewpagerUtil.initVps();
				/** 图片单击点击事件 */
				adViewpagerUtil
						.setOnAdItemClickListener(new AdViewpagerUtil.OnAdItemClickListener() {
							@Override
							public void onItemClick(View v, int flag) {
								// flag is used directly as a 0-based index into string_url. This
								// runs later, on a click, after the surrounding try has already
								// finished.
								JumpInterfaceUtil.setData(mcontext,
										string_url.get(flag).toString(), null,null);
							}
						});
				/** 切换图片时，文字描述随着改变 */
				adViewpagerUtil
						.setOnAdPageChangeListener(new AdViewpagerUtil.OnAdPageChangeListener() {
							@Override
							public void onPageSelected(int position) {
								// Pager positions 1..size map to titles 0..size-1, and 0 and
								// size+1 are clamped to the first and last titles. With size 3:
								// position 0 shows title 0, position 2 shows title 1, and position
								// 4 shows title 2.
								int size = img_str.length;
								// 排除0
								if (position == 0) {
									position = 1;
								}
								// 排除size+1
								if (position == size + 1) {
									position = size;
								}
								// 标题与下标的对应
								tx.setText(string_list.get(position - 1) + "");
							}

							@Override
							public void onPageScrolled(int arg0, float arg1,
									int arg2) {

							}

							@Override
							public void onPageScrollStateChanged(int arg0) {

							}
						});

			}
		} catch (Exception e) {

		}

	}

	// 设置第一种效果
	public static void CreateSlider_card(LinearLayout lineLayout, int id,
			final Context mcontext, final ArrayList<BaseUiInfo> arrayList,
			final int screenWidth, int leftWidth, int topWidth, int type) {
		// Card variant: it uses AdViewpagerUtil_Card with narrow side insets, and the title bar is
		// present but hidden.
		RelativeLayout relativeLayout = new RelativeLayout(mcontext);// 承载右下角的标题与小点
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth * 1 / 2);
		relativeLayout.setLayoutParams(params2);
		relativeLayout.setPadding(0, 0, 0, 0);
		lineLayout.addView(relativeLayout);
		final ViewPager viewPager = new ViewPager(mcontext);
		RelativeLayout.LayoutParams params_vp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// Each side is inset by screenWidth / 14. At 1080 px that is 77 px per side, so a page is
		// 926 px wide, and with clipping off the neighbours show in the 77 px gaps.
		params_vp.setMargins(screenWidth / 14, 0, screenWidth / 14, 0);
		viewPager.setLayoutParams(params_vp);
		if (type == 0) {

		} else if (type == 1) {
			viewPager.setPageTransformer(true, new ScaleInTransformer());
		} else if (type == 2) {
			viewPager.setPageTransformer(true, new RotateYTransformer());
		} else if (type == 3) {
			viewPager.setPageTransformer(true, new RotateUpPageTransformer());
		} else if (type == 4) {
			viewPager.setPageTransformer(true, new RotateDownPageTransformer());
		} else if (type == 5) {
			viewPager.setPageTransformer(true, new AlphaPageTransformer());
		}
		relativeLayout.setClipChildren(false);
		viewPager.setClipChildren(false);
		// Pages are 10 px apart. The offscreen limit starts at 4 and drops to 2 below when there
		// are three or more items, so only lists of one or two items keep 4.
		viewPager.setPageMargin(10);
		viewPager.setOffscreenPageLimit(4);

		relativeLayout.addView(viewPager);

		// 这是广告上的滚动
		RelativeLayout Rel = new RelativeLayout(mcontext);
		RelativeLayout.LayoutParams params_line = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 80);
		params_line.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params_line.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeLayout.addView(Rel, params_line);
		// The bar is GONE, so the title and dots take no space and are not seen, although the
		// page-change listener still updates the title text.
		Rel.setVisibility(View.GONE);
		/* 标题滚动 */

		final TextView tx = new TextView(mcontext);
		tx.setShadowLayer(1, 3, 3, Color.BLACK);
		tx.setTextColor(Color.WHITE);
		tx.setMaxLines(1);
		tx.setPadding(20, 0, 0, 0);

		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params6.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);
		params6.addRule(RelativeLayout.CENTER_VERTICAL);
		params6.setMargins(leftWidth, 0, 10, 0);
		Rel.addView(tx, params6);
		RelativeLayout.LayoutParams params_rela = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout relativeLayout2 = new RelativeLayout(mcontext);
		params_rela.addRule(RelativeLayout.CENTER_IN_PARENT);
		Rel.addView(relativeLayout2, params_rela);
		/** 轮播小点 */
		LinearLayout lin_dots = new LinearLayout(mcontext);
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params4.setMargins(leftWidth, 30, 30, 0);
		params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params_rela.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout2.addView(lin_dots, params4);

		final String[] img_str = new String[arrayList.get(id).getCategoryInfo().size()];
		final List<String> string_list = new ArrayList<String>();// 图片标题
		final List<String> string_url = new ArrayList<String>();// 图片链接地址

		// This check runs after the limit of 4 is set above, so it overrides that limit for three
		// or more items.
		if (img_str.length >= 3) {
			viewPager.setOffscreenPageLimit(2);
		}

		for (int i = 0; i < arrayList.get(id).getCategoryInfo().size(); i++) {
			img_str[i] = arrayList.get(id).getCategoryInfo().get(i).getThumb()
					+ "";
			string_list.add(arrayList.get(id).getCategoryInfo().get(i)
					.getTitle()
					+ "");
			string_url.add(arrayList.get(id).getCategoryInfo().get(i).getUrl()
					+ "");
		}

		/** 加载网络图片 */
		try {
			if (arrayList.get(id).getCategoryInfo().size() == 0) {

			} else {
				tx.setText(string_list.get(0) + "");
				// The card helper is built with the same arguments and call order as the default
				// variant. Only the helper class differs.
				final AdViewpagerUtil_Card adViewpagerUtil = new AdViewpagerUtil_Card(
						mcontext, viewPager, lin_dots, 5, 0, img_str);
				adViewpagerUtil.initVps();
				/** 图片单击点击事件 */
				adViewpagerUtil
						.setOnAdItemClickListener(new AdViewpagerUtil_Card.OnAdItemClickListener() {
							@Override
							public void onItemClick(View v, int flag) {
								JumpInterfaceUtil.setData(mcontext,
										string_url.get(flag).toString(), null,null);
							}
						});
				/** 切换图片时，文字描述随着改变 */
				adViewpagerUtil
						.setOnAdPageChangeListener(new AdViewpagerUtil_Card.OnAdPageChangeListener() {
							@Override
							public void onPageSelected(int position) {
								int size = img_str.length;
								// 排除0
								if (position == 0) {
									position = 1;
								}
								// 排除size+1
								if (position == size + 1) {
									// The clamping matches the default variant: for size 5,
									// position 6 becomes 5 and shows title index 4.
									position = size;
								}
								// 标题与下标的对应
								tx.setText(string_list.get(position - 1) + "");
							}

							@Override
							public void onPageScrolled(int arg0, float arg1,
									int arg2) {

							}

							@Override
							public void onPageScrollStateChanged(int arg0) {

							}
						});

			}
		} catch (Exception e) {

		}
	}

	// 第二种
	public static void CreateSlider_card_gallery(LinearLayout lineLayout,
			int id, final Context mcontext,
			final ArrayList<BaseUiInfo> arrayList, final int screenWidth,
			int leftWidth, int topWidth, int type) {
		// Gallery variant: the same build as the card variant, but with wider side insets and no
		// starting offscreen limit.
		RelativeLayout relativeLayout = new RelativeLayout(mcontext);// 承载右下角的标题与小点
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth * 1 / 2);
		relativeLayout.setLayoutParams(params2);
		relativeLayout.setPadding(0, 0, 0, 0);
		lineLayout.addView(relativeLayout);
		/** 加入ViewPager 方便添加下标 */
		final ViewPager viewPager = new ViewPager(mcontext);
		RelativeLayout.LayoutParams params_vp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// Each side is inset by screenWidth / 5. At 1080 px that is 216 px per side, so a page is
		// 648 px wide and more of each neighbour shows than in the card variant.
		params_vp.setMargins(screenWidth / 5, 0, screenWidth / 5, 0);
		viewPager.setLayoutParams(params_vp);
		if (type == 0) {
		} else if (type == 1) {
			viewPager.setPageTransformer(true, new ScaleInTransformer());
		} else if (type == 2) {
			viewPager.setPageTransformer(true, new RotateYTransformer());
		} else if (type == 3) {
			viewPager.setPageTransformer(true, new RotateUpPageTransformer());
		} else if (type == 4) {
			viewPager.setPageTransformer(true, new RotateDownPageTransformer());
		} else if (type == 5) {
			viewPager.setPageTransformer(true, new AlphaPageTransformer());
		}
		relativeLayout.setClipChildren(false);
		viewPager.setClipChildren(false);
		// No offscreen limit is set here, so lists of one or two items keep ViewPager's default,
		// and larger lists get 2 below.
		viewPager.setPageMargin(10);
		relativeLayout.addView(viewPager);

		// 这是广告上的滚动
		RelativeLayout Rel = new RelativeLayout(mcontext);
		RelativeLayout.LayoutParams params_line = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 80);
		params_line.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params_line.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeLayout.addView(Rel, params_line);
		// As in the card variant, the bar is hidden but its title text is still kept in step with
		// the pages.
		Rel.setVisibility(View.GONE);
		/* 标题滚动 */

		final TextView tx = new TextView(mcontext);
		tx.setShadowLayer(1, 3, 3, Color.BLACK);
		tx.setTextColor(Color.WHITE);
		tx.setMaxLines(1);
		tx.setPadding(20, 0, 0, 0);

		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params6.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);
		params6.addRule(RelativeLayout.CENTER_VERTICAL);
		params6.setMargins(leftWidth, 0, 10, 0);
		Rel.addView(tx, params6);
		RelativeLayout.LayoutParams params_rela = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout relativeLayout2 = new RelativeLayout(mcontext);
		params_rela.addRule(RelativeLayout.CENTER_IN_PARENT);
		Rel.addView(relativeLayout2, params_rela);
		/** 轮播小点 */
		LinearLayout lin_dots = new LinearLayout(mcontext);
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params4.setMargins(leftWidth, 30, 30, 0);
		params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params_rela.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout2.addView(lin_dots, params4);

		final String[] img_str = new String[arrayList.get(id).getCategoryInfo().size()];
		final List<String> string_list = new ArrayList<String>();// 图片标题
		final List<String> string_url = new ArrayList<String>();// 图片链接地址
		if (img_str.length >= 3) {
			viewPager.setOffscreenPageLimit(2);
		}

		for (int i = 0; i < arrayList.get(id).getCategoryInfo().size(); i++) {
			img_str[i] = arrayList.get(id).getCategoryInfo().get(i).getThumb()
					+ "";
			string_list.add(arrayList.get(id).getCategoryInfo().get(i)
					.getTitle()
					+ "");
			string_url.add(arrayList.get(id).getCategoryInfo().get(i).getUrl()
					+ "");
		}

		/** 加载网络图片 */
		try {
			if (arrayList.get(id).getCategoryInfo().size() == 0) {

			} else {
				tx.setText(string_list.get(0) + "");
				final AdViewpagerUtil_Card adViewpagerUtil = new AdViewpagerUtil_Card(
						mcontext, viewPager, lin_dots, 5, 0, img_str);
				adViewpagerUtil.initVps();
				/** 图片单击点击事件 */
				adViewpagerUtil
						.setOnAdItemClickListener(new AdViewpagerUtil_Card.OnAdItemClickListener() {
							@Override
							public void onItemClick(View v, int flag) {
								JumpInterfaceUtil.setData(mcontext,
										string_url.get(flag).toString(), null,null);
							}
						});
				/** 切换图片时，文字描述随着改变 */
				adViewpagerUtil
						.setOnAdPageChangeListener(new AdViewpagerUtil_Card.OnAdPageChangeListener() {
							@Override
							public void onPageSelected(int position) {
								int size = img_str.length;
								// 排除0
								if (position == 0) {
									position = 1;
								}
								// 排除size+1
								if (position == size + 1) {
									// With size 2, position 3 becomes 2 and shows title index 1,
									// and position 0 shows title index 0.
									position = size;
								}
								// 标题与下标的对应
								tx.setText(string_list.get(position - 1) + "");
							}

							@Override
							public void onPageScrolled(int arg0, float arg1,
									int arg2) {

							}

							@Override
							public void onPageScrollStateChanged(int arg0) {

							}
						});

			}
		} catch (Exception e) {

		}
	}
}
