/*
 * RelativeLayout whose addFavor adds a fresh heart ImageView, centred at the bottom, animates it
 * and removes it when the animation ends. Repeated calls therefore stack independent hearts that
 * each clean themselves up.
 */
package com.valmelia.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valmelia.shaxian.R;

/**
 * 双击点赞时从底部飘起一颗心，放大、上升、变淡后移除
 */
public class FavorLayout extends RelativeLayout {

	public FavorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addFavor() {
		final ImageView heart = new ImageView(getContext());
		heart.setImageResource(R.drawable.pinglun_like_yes);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_HORIZONTAL);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		addView(heart, lp);
		AnimatorSet set = new AnimatorSet();
		// Over 1.5 s, all at once: the heart grows from 0.4x to 1.2x, rises by half this layout's
		// current height (800 px tall gives -400 px) and fades from opaque to invisible.
		set.playTogether(ObjectAnimator.ofFloat(heart, "scaleX", 0.4f, 1.2f),
				ObjectAnimator.ofFloat(heart, "scaleY", 0.4f, 1.2f),
				ObjectAnimator.ofFloat(heart, "translationY", 0, -getHeight() / 2f),
				ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f));
		set.setDuration(1500);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Without this removal, every finished, invisible heart would stay as a child of
				// the layout.
				removeView(heart);
			}
		});
		set.start();
	}
}
