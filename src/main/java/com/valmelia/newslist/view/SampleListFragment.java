/*
 * One pager page listing a channel's news from the backend in pages of PAGE_SIZE. onCreateView
 * adds a non-clickable header spacer, wires refresh, load-more, scroll and click handling, and
 * requests page 1; getNews sends the GET and its callback either builds a new NewsListAdapter for
 * page 1 or appends to the existing one. Scroll events and the tapped entry's jump address go to
 * the inherited holder mScrollTabHolder.
 */
package com.valmelia.newslist.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.news.adapter.NewsListAdapter;
import com.valmelia.news.info.NewsInfo;
import com.valmelia.news.utils.MyParse;
import com.valmelia.util.MyLog;
import com.valmelia.view.mlistview.XListView;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 新闻栏目的列表页(NewListMainFragment 的每一页): 下拉刷新、上拉加载更多, 点击按 NewListMainFragment.to_intent_web 打开。
 * channelKey 与 key 相同; clientInfo 是给第三方新闻源的设备信息, 那个源没有重建, 不用。
 * 列表地址: {UrlIp}/Interface/Recodrd/list.do?key={栏目key}&pageNum={页}&getSize=10, UrlIp 是 NewListMainFragment 存在 news_data 里的新闻后台地址。
 */
public class SampleListFragment extends ScrollTabHolderFragment implements XListView.IXListViewListener, AbsListView.OnScrollListener {
    private static final String ARG_POSITION = "position";
    private static final String ARG_KEY = "key";
    private static final String ARG_IMAGEURLS = "imageUrls";
    private static final String ARG_ISNATIVE = "isNative";
    private static final int PAGE_SIZE = 10;

    private XListView mListView;
    private NewsListAdapter mAdapter;
    private HttpUtils httpUtils = new HttpUtils();
    private int mPosition;
    private int mPagerNum;
    private String mUrlIp;
    private boolean isLoading;

    /**
     * position, key, imageUrls and isNative go into the arguments bundle so they are still there
     * when the system recreates the fragment.
     */
    public static Fragment newInstance(int position, String key, String imageUrls, boolean isNative, String channelKey, String clientInfo) {
        SampleListFragment f = new SampleListFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString(ARG_KEY, key);
        b.putString(ARG_IMAGEURLS, imageUrls);
        b.putBoolean(ARG_ISNATIVE, isNative);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPosition = getArguments().getInt(ARG_POSITION);
        mUrlIp = getActivity().getSharedPreferences("news_data", getActivity().MODE_PRIVATE).getString("UrlIp", "");
        int width = getResources().getDisplayMetrics().widthPixels;
        mListView = new XListView(getActivity());
        // 占位头, 高度与 NewListMainFragment 浮在列表上的轮播图+导航条相同
        View placeHolder = new View(getActivity());
        // On a 1080 px wide screen the spacer is 135 px when no image URLs were given and 675 px
        // when they were.
        placeHolder.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                TextUtils.isEmpty(getArguments().getString(ARG_IMAGEURLS)) ? width / 8 : width * 5 / 8));
        mListView.addHeaderView(placeHolder, null, false);
        mListView.setXListViewListener(this);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count the header, so subtracting it gives the adapter index; a
                // tap on the header gives -1 and is ignored.
                int index = position - mListView.getHeaderViewsCount();
                if (mAdapter != null && index >= 0 && index < mAdapter.getCount()) {
                    mAdapter.setUpList(index);
                    mAdapter.notifyDataSetChanged();
                    if (mScrollTabHolder instanceof NewListMainFragment) {
                        ((NewListMainFragment) mScrollTabHolder).to_intent_web(((NewsInfo) mAdapter.getItem(index)).getRecordJumpUrl());
                    }
                }
            }
        });
        getNews(1);
        return mListView;
    }

    /**
     * 获取栏目第 pagerNum 页的新闻
     */
    private void getNews(final int pagerNum) {
        // While a request is in flight any further refresh or load-more call is dropped, so only
        // one page request runs at a time.
        if (isLoading) {
            return;
        }
        isLoading = true;
        String url = mUrlIp + "/Interface/Recodrd/list.do?key=" + getArguments().getString(ARG_KEY)
                + "&pageNum=" + pagerNum + "&getSize=" + PAGE_SIZE;
        MyLog.i("获取栏目新闻：" + url);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The flag is cleared before the detach check so later requests are not blocked
                // even when this result is discarded.
                isLoading = false;
                ArrayList<NewsInfo> list = null;
                try {
                    list = MyParse.NewsInfoParser(responseInfo.result);
                } catch (JSONException e) {
                    MyLog.i("栏目新闻解析错误");
                }
                // A null activity means the fragment has been detached, so views and resources
                // must not be touched.
                if (getActivity() == null) {
                    return;
                }
                // list stays null after a parse error. The load-more switch below stays on only
                // for a full page: 10 items keep it on, 7 items or a parse failure turn it off.
                if (list != null) {
                    if (pagerNum == 1 || mAdapter == null) {
                        mAdapter = new NewsListAdapter(getActivity(), list, mUrlIp,
                                getArguments().getBoolean(ARG_ISNATIVE), getResources().getDisplayMetrics().widthPixels);
                        mListView.setAdapter(mAdapter);
                    } else {
                        mAdapter.addData(list);
                    }
                    // Recorded only after a successful parse, so after a failure the next
                    // load-more asks for the same page again.
                    mPagerNum = pagerNum;
                }
                // 不满一页或没有更多时不再加载
                mListView.setPullLoadEnable(list != null && list.size() >= PAGE_SIZE);
                onLoad();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                isLoading = false;
                MyLog.i("获取栏目新闻失败：" + msg);
                // Failure leaves mPagerNum and the load-more setting as they were and only ends
                // the refresh or load-more animation.
                onLoad();
            }
        });
    }

    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        getNews(1);
    }

    @Override
    public void onLoadMore() {
        getNews(mPagerNum + 1);
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // A zero offset with the header already scrolled off means this list is past the header,
        // so its position is kept; otherwise the first news row is placed scrollHeight pixels from
        // the top to line up with the shared header.
        if (scrollHeight == 0 && mListView.getFirstVisiblePosition() >= 1) {
            return;
        }
        mListView.setSelectionFromTop(1, scrollHeight);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollTabHolder != null) {
            // Passes mPosition so the holder can tell which page's list produced the event.
            mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, mPosition);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
    }
}
