/*
 * TextSwitcher whose factory builds 15sp single-line dark-grey TextViews and whose text changes
 * slide upward. It also keeps three independent counters that callers read and bump. The
 * constructor registers itself as the factory and then calls next() to install the animations, so
 * every text swap animates from the start.
 */
package com.valmelia.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * 热点文字：向上翻动的TextSwitcher，num、num2、num3 记着各自翻到第几条
 */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

	/**
	 * Each counter starts at 0 and grows by one per matching setNumAndOne call; nothing here wraps
	 * or resets it.
	 */
	private int num, num2, num3;

	public AutoTextView(Context context) {
		super(context);
		setFactory(this);
		next();
	}

	@Override
	public View makeView() {
		TextView t = new TextView(getContext());
		t.setTextSize(15);
		t.setTextColor(0xFF333333);
		t.setSingleLine();
		return t;
	}

	/** 下一条从下面进来，当前的向上出去 */
	public void next() {
		setInAnimation(slide(1));
		setOutAnimation(slide(-1));
	}

	/**
	 * from only picks the direction. A positive value moves from one view-height below to rest
	 * (incoming); anything else moves from rest to one height above (outgoing). Both last 500 ms.
	 */
	private Animation slide(float from) {
		TranslateAnimation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, from > 0 ? 1 : 0, Animation.RELATIVE_TO_SELF, from > 0 ? 0 : -1);
		a.setDuration(500);
		return a;
	}

	public int getNum() {
		return num;
	}

	public void setNumAndOne() {
		num++;
	}

	public int getNum2() {
		return num2;
	}

	public void setNumAndOne2() {
		num2++;
	}

	public int getNum3() {
		return num3;
	}

	public void setNumAndOne3() {
		num3++;
	}
}
