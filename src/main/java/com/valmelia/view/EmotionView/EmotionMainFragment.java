/*
 * Fragment that only stores the view passed to bindToContentView. newInstance creates any Fragment
 * subclass through its no-argument constructor, attaches the given arguments and wraps any
 * reflection failure in a RuntimeException.
 */
package com.valmelia.view.EmotionView;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 表情面板：ShortVideoCommentFragment 建好它、绑定评论列表（面板在那里没有加到界面上）
 */
public class EmotionMainFragment extends Fragment {
	private View contentView;

	public static Fragment newInstance(Class<? extends Fragment> clazz, Bundle args) {
		try {
			Fragment fragment = clazz.newInstance();
			fragment.setArguments(args);
			return fragment;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** 表情面板上方的内容区（评论列表） */
	public void bindToContentView(View contentView) {
		this.contentView = contentView;
	}
}
