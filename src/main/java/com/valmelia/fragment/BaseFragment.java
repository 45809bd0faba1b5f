/*
 * Fixes the setup order for subclasses. onCreateView builds the view with initView and then binds
 * its children in initFindViewById. initData runs later, in onActivityCreated, once the activity
 * exists. lazyLoad and noSeeNow are the abstract methods for the visible and hidden states.
 */
package com.valmelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valmelia.news.fragment.LazyFragment;

/**
 * 懒加载Fragment(见 LazyFragment): 创建时 initView、initFindViewById, 之后 initData
 */
public abstract class BaseFragment extends LazyFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = initView(inflater);
		initFindViewById(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	public abstract View initView(LayoutInflater inflater);

	protected abstract void initFindViewById(View view);

	public abstract void initData();

	/** 可见时加载数据 */
	protected abstract void lazyLoad();

	/** 不可见时 */
	protected abstract void noSeeNow();
}
