/*
 * Web tab page that shows one address, or a row of sub-tabs each bound to its own address, in a
 * WebView. The view is inflated once and reused. initFindViewById wires the sub-tabs,
 * pull-to-refresh, the retry overlay and the WebView clients, then tries the first load. lazyLoad
 * loads myurl only once, when the views are ready and the fragment is visible. After that, sub-tab
 * taps, refresh and retry load directly. Links to any address other than myurl leave the WebView
 * through JumpInterfaceUtil.
 */
package com.valmelia.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmelia.bean.Mebean;
import com.valmelia.shaxian.R;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.web.AndroidJSInterface;

import java.util.ArrayList;

/**
 * 网页标签页：一个地址，或顶部子标签(名称>地址)各对应一个地址
 */
public class web_fragment1 extends BaseFragment {
	private static final String URL = "url";
	private static final String POSITION = "position";
	private static final String LIST = "list";
	private View view;
	private WebView mWebView;
	private RelativeLayout Rel_fault;
	private SwipeRefreshLayout swipeLayout;
	private LinearLayout ll_channel_list;
	private String myurl = "";
	/**
	 * isPrepared becomes true once the views are bound. is_has records that the first load
	 * happened, after which lazyLoad never loads again for this instance.
	 */
	private boolean isPrepared, is_has;

	public static web_fragment1 newInstance(String url, int position) {
		web_fragment1 f = new web_fragment1();
		Bundle b = new Bundle();
		b.putString(URL, url);
		b.putInt(POSITION, position);
		f.setArguments(b);
		return f;
	}

	public static web_fragment1 newInstance(ArrayList<Mebean> list, int position) {
		// The first entry's address becomes the initial page, so the list must hold at least one
		// item; the full list is kept for the tab row.
		web_fragment1 f = newInstance(list.get(0).getUrl(), position);
		f.getArguments().putSerializable(LIST, list);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myurl = getArguments().getString(URL);
	}

	@Override
	public View initView(LayoutInflater inflater) {
		// The inflated view is kept across onCreateView calls. When reused, it is first detached
		// from its old parent, since a View with a parent cannot be added to another container.
		// Reuse also keeps the same WebView and the page already loaded in it.
		if (view == null) {
			view = inflater.inflate(R.layout.tab01, null);
		} else if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		return view;
	}

	@Override
	protected void initFindViewById(View view) {
		mWebView = (WebView) view.findViewById(R.id.web1);
		Rel_fault = (RelativeLayout) view.findViewById(R.id.Rel_fault);
		swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
		ll_channel_list = (LinearLayout) view.findViewById(R.id.ll_channel_list);
		ArrayList<Mebean> list = (ArrayList<Mebean>) getArguments().getSerializable(LIST);
		// The child-count check stops a reused view from getting a second set of tabs.
		if (list != null && ll_channel_list.getChildCount() == 0) {
			ll_channel_list.setVisibility(View.VISIBLE);
			for (final Mebean mebean : list) {
				TextView tab = new TextView(getActivity());
				tab.setText(mebean.getName());
				tab.setPadding(30, 15, 30, 15);
				// At first the tab whose address equals myurl is red; for a fresh instance that is
				// the first entry.
				tab.setTextColor(mebean.getUrl().equals(myurl) ? Color.RED : Color.GRAY);
				tab.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						for (int i = 0; i < ll_channel_list.getChildCount(); i++) {
							((TextView) ll_channel_list.getChildAt(i)).setTextColor(Color.GRAY);
						}
						((TextView) v).setTextColor(Color.RED);
						// Updating myurl before loading keeps the retry overlay and the link rule
						// below pointed at the selected tab.
						myurl = mebean.getUrl();
						mWebView.loadUrl(myurl);
					}
				});
				ll_channel_list.addView(tab);
			}
		}
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mWebView.reload();
			}
		});
		// 加载失败，点击重新加载
		Rel_fault.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Rel_fault.setVisibility(View.GONE);
				mWebView.loadUrl(myurl);
			}
		});
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		AndroidJSInterface ajsi = new AndroidJSInterface(getActivity());
		// Exposes the interface object to page scripts under the name it reports itself.
		mWebView.addJavascriptInterface(ajsi, ajsi.getInterface());
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Shows the refresh spinner while any page is loading, including loads not started
				// by a pull, and clears it at 100 percent.
				swipeLayout.setRefreshing(newProgress != 100);
			}
		});
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 本标签的地址在本页打开，其它地址交给JumpInterfaceUtil
				if (url.equals(myurl)) {
					return false;
				}
				// Any different address, including a redirect away from myurl, is handed to
				// JumpInterfaceUtil; returning true stops this WebView from loading it.
				JumpInterfaceUtil.setData(getActivity(), url, null, null);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Rel_fault.setVisibility(View.VISIBLE);
			}
		});
		isPrepared = true;
		// Tries the first load right away; if the fragment is not visible yet, lazyLoad returns
		// without loading.
		lazyLoad();
	}

	@Override
	public void initData() {
	}

	@Override
	protected void lazyLoad() {
		// All three conditions are needed: views bound, fragment visible, and no earlier load. For
		// example, a call while hidden returns and leaves is_has false, so a later call while
		// visible still loads.
		if (!isPrepared || !isVisible || is_has) {
			return;
		}
		is_has = true;
		mWebView.loadUrl(myurl);
	}

	@Override
	protected void noSeeNow() {
	}
}
