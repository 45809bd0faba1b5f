/*
 * Floating "nearby" button that opens a dimmed full-screen overlay listing shops as horizontal
 * rows. Each open rebuilds the rows by pairing the builder at index i with the shop at index i.
 * The fifth builder slot is reserved for a row that opens the full nearby-shop list. Tapping a
 * shop row, or the overlay itself, closes the menu first; a shop row then opens its address or its
 * detail screen. The view is meant to be declared in a layout file, since its only constructor
 * takes an AttributeSet.
 */
package com.valmelia.boommenu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmelia.bean.NearShopInfo;
import com.valmelia.boommenu.BoomButtons.BuilderManager;
import com.valmelia.boommenu.BoomButtons.ButtonPlaceEnum;
import com.valmelia.boommenu.Piece.PiecePlaceEnum;
import com.valmelia.util.JumpInterfaceUtil;

import java.util.ArrayList;

/**
 * 附近商家的悬浮按钮：点开后弹出一列横条按钮（广告、推荐商家、地图搜到的商家），
 * 有5条时最后一条是“更多”，打开附近商家列表
 */
public class BoomMenuButton extends FrameLayout {
	private ButtonEnum buttonEnum = ButtonEnum.Ham;
	private PiecePlaceEnum piecePlaceEnum = PiecePlaceEnum.HAM_1;
	private ButtonPlaceEnum buttonPlaceEnum = ButtonPlaceEnum.HAM_1;
	/**
	 * One builder per row slot, in order; a builder's index decides what its row shows in setShow.
	 */
	private ArrayList<BuilderManager.HamButtonBuilder> builders = new ArrayList<BuilderManager.HamButtonBuilder>();
	/**
	 * Shops shown in the menu, held by the reference passed to SetArray_list; row i shows shop i.
	 */
	private ArrayList<NearShopInfo> array_list = new ArrayList<NearShopInfo>();
	private LinearLayout buttons;

	public BoomMenuButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.VERTICAL);
		// The overlay starts hidden, with a semi-transparent black background. setShow(true) fills
		// it, and tapping it closes the menu.
		buttons.setBackgroundColor(0x90000000);
		buttons.setGravity(Gravity.CENTER);
		buttons.setVisibility(View.GONE);
		buttons.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setShow(false);
			}
		});
		addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		TextView boom = new TextView(context);
		boom.setText("附近");
		boom.setTextColor(Color.WHITE);
		boom.setBackgroundColor(0xffe64340);
		boom.setGravity(Gravity.CENTER);
		boom.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the menu: it opens when the overlay is not visible and closes otherwise.
				setShow(buttons.getVisibility() != View.VISIBLE);
			}
		});
		// Square side of 56 dp in pixels. For example, at density 2 it is 112 px, so the button
		// sits 28 px from the right edge and 168 px above the bottom.
		int size = (int) (56 * getResources().getDisplayMetrics().density);
		LayoutParams params = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.RIGHT);
		params.setMargins(0, 0, size / 4, size * 3 / 2);
		addView(boom, params);
	}

	public void setButtonEnum(ButtonEnum buttonEnum) {
		this.buttonEnum = buttonEnum;
	}

	public PiecePlaceEnum getPiecePlaceEnum() {
		return piecePlaceEnum;
	}

	public void setPiecePlaceEnum(PiecePlaceEnum piecePlaceEnum) {
		this.piecePlaceEnum = piecePlaceEnum;
	}

	public void setButtonPlaceEnum(ButtonPlaceEnum buttonPlaceEnum) {
		this.buttonPlaceEnum = buttonPlaceEnum;
	}

	public void clearBuilders() {
		builders.clear();
	}

	public void addBuilder(BuilderManager.HamButtonBuilder builder) {
		builders.add(builder);
	}

	public void SetArray_list(ArrayList<NearShopInfo> array_list) {
		this.array_list = array_list;
	}

	/**
	 * 弹出(true)或收起(false)横条按钮
	 */
	public void setShow(boolean show) {
		// Rows are rebuilt on every open, so changes to builders or array_list since the last open
		// take effect, and a close leaves the overlay empty.
		buttons.removeAllViews();
		if (show) {
			for (int i = 0; i < builders.size(); i++) {
				View button;
				// The fifth slot is checked before the shop count, so it always becomes the "more"
				// row when five builders exist, even with five or more shops; the fifth shop then
				// appears only on the list screen. For example, 5 builders and 2 shops give rows
				// for shops 0 and 1, skip slots 2 and 3, and then add "more".
				if (i == 4) {
					button = builders.get(i).build(getContext(), null, "查看更多附近商家", null, new OnClickListener() {
						@Override
						public void onClick(View v) {
							setShow(false);
							Intent it = new Intent().setClassName(getContext(), "com.valmelia.activity.MoreNearShop_Activity");
							// Passes a copy of the current shops as a serializable ArrayList, so
							// the list screen gets the snapshot taken at tap time.
							it.putExtra("array", new ArrayList<NearShopInfo>(array_list));
							getContext().startActivity(it);
						}
					});
				} else if (i < array_list.size()) {
					final NearShopInfo shop = array_list.get(i);
					// For example, distance "350" and snippet "near the station" give "350米  near
					// the station"; an empty distance shows the snippet alone.
					String sub = TextUtils.isEmpty(shop.getDistance()) ? shop.getSnippet() : shop.getDistance() + "米  " + shop.getSnippet();
					button = builders.get(i).build(getContext(), shop.getPicture(), shop.getTitle(), sub, new OnClickListener() {
						@Override
						public void onClick(View v) {
							setShow(false);
							open(shop);
						}
					});
				} else {
					// A slot with no matching shop adds no row.
					continue;
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// These margins are raw pixels, not dp, unlike the sizes inside each row.
				params.setMargins(40, 6, 40, 6);
				buttons.addView(button, params);
			}
		}
		// The overlay stays hidden even when show is true if no row was added, for example with no
		// shops and fewer than five builders, so an empty dimmed overlay is never shown.
		buttons.setVisibility(show && buttons.getChildCount() > 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * 有地址的（广告、推荐商家）打开地址，没有的打开商家详情
	 */
	private void open(NearShopInfo shop) {
		// Shops with an address are opened through JumpInterfaceUtil; shops without one go to the
		// detail screen.
		if (!TextUtils.isEmpty(shop.getUrl())) {
			JumpInterfaceUtil.setData(getContext(), shop.getUrl(), null, null);
		} else {
			// The target activity is named by string, so the name must match a registered
			// activity, or startActivity throws at runtime.
			Intent it = new Intent().setClassName(getContext(), "com.valmelia.activity.MoreNearShop_detail_Activity");
			Bundle bundle = new Bundle();
			// The single shop goes in as a Serializable under the key "array", the same key the
			// list screen receives a whole list under.
			bundle.putSerializable("array", shop);
			it.putExtras(bundle);
			getContext().startActivity(it);
		}
	}
}
