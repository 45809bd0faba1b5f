/*
 * Wraps a View so property changes can be chained. translationY sets the value immediately, with
 * no animation, and returns the same wrapper.
 */
package com.valmelia.controller;

import android.view.View;

/**
 * 给一个 View 设置属性：ViewAnimator.putOn(view).translationY(y)
 */
public class ViewAnimator {

	private final View view;

	private ViewAnimator(View view) {
		this.view = view;
	}

	public static ViewAnimator putOn(View view) {
		return new ViewAnimator(view);
	}

	public ViewAnimator translationY(float y) {
		view.setTranslationY(y);
		return this;
	}
}
