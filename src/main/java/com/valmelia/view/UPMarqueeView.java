/*
 * ViewFlipper that shows one child at a time and moves up every 4 s. The incoming view slides from
 * one height below into place while the outgoing one slides one height up, each over 500 ms.
 */
package com.valmelia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 竖直跑马灯：每隔4秒向上翻到下一条
 */
public class UPMarqueeView extends ViewFlipper {

	public UPMarqueeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFlipInterval(4000);
		setInAnimation(slide(1, 0));
		setOutAnimation(slide(0, -1));
	}

	private Animation slide(float from, float to) {
		TranslateAnimation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
		a.setDuration(500);
		return a;
	}

	public void setViews(List<View> views) {
		// Replaces all children with the given list, in its order.
		removeAllViews();
		for (View v : views) {
			addView(v);
		}
		// Flipping starts only with two or more views; with zero or one, the flipper just shows
		// what it has.
		if (views.size() > 1) {
			startFlipping();
		}
	}
}
