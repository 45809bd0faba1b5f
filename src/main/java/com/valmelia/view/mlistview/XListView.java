/*
 * ListView whose refresh header and load-more footer are built in code by initWithContext.
 * onTouchEvent grows the header's inner content with each downward move while the list sits at its
 * top. On release it either starts a refresh, calling onRefresh once, or collapses; stopRefresh
 * ends a refresh. Loading starts when the footer scrolls into view or is tapped, only after
 * setPullLoadEnable(true), and stopLoadMore ends it. The class keeps the real scroll-listener slot
 * and forwards both callbacks to any listener given through setOnScrollListener.
 */
package com.valmelia.view.mlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的 ListView: 在顶部下拉超过刷新高度松手调 onRefresh(); 滚到底部露出"查看更多"(或点它)调 onLoadMore()。
 * 刷新头和加载脚在第一次 setAdapter 时加入, 排在调用方先加的头部之后。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Drag resistance: each pixel of finger travel adds 1/1.8 px of header height, so a 90 px drag
     * adds 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;
    private LinearLayout mHeaderView;
    private LinearLayout mHeaderContent;
    private TextView mHintView;
    private TextView mTimeView;
    private LinearLayout mFooterView;
    private TextView mFooterHint;
    /**
     * Height past which a release triggers a refresh. It is also the height held while refreshing:
     * 60 dp, e.g. 180 px at density 3.
     */
    private int mRefreshHeight;
    /**
     * -1 means there is no baseline yet; it is reset whenever a gesture ends.
     */
    private float mLastY = -1;
    /**
     * Keeps the header and footer from being added again when setAdapter is called more than once.
     */
    private boolean mAdded;
    private boolean mPullRefreshing;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        // Calls super directly because the override below only stores the caller's listener;
        // without this, no scroll events would reach this class.
        super.setOnScrollListener(this);
        mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mHeaderView = new LinearLayout(context);
        mHeaderContent = new LinearLayout(context);
        mHeaderContent.setOrientation(LinearLayout.VERTICAL);
        mHeaderContent.setGravity(Gravity.CENTER);
        mHintView = new TextView(context);
        mHintView.setText("下拉刷新");
        mTimeView = new TextView(context);
        mHeaderContent.addView(mHintView);
        mHeaderContent.addView(mTimeView);
        // The content starts at height 0, so the header is invisible until pulled. The code
        // changes only this content's height, never the outer header's.
        mHeaderView.addView(mHeaderContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));

        mFooterView = new LinearLayout(context);
        mFooterHint = new TextView(context);
        mFooterHint.setGravity(Gravity.CENTER);
        // A quarter of the refresh height above and below, e.g. 45 px each at density 3.
        mFooterHint.setPadding(0, mRefreshHeight / 4, 0, mRefreshHeight / 4);
        mFooterHint.setText("查看更多");
        // Hidden until setPullLoadEnable(true), so the footer takes no visible space by default.
        mFooterHint.setVisibility(GONE);
        mFooterHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        mFooterView.addView(mFooterHint, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!mAdded) {
            mAdded = true;
            // Both go in before super.setAdapter because older ListView versions reject
            // addHeaderView after an adapter is set. They are non-selectable.
            addHeaderView(mHeaderView, null, false);
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Also clears any pending load, so calling this mid-load lets the next load start without
        // stopLoadMore.
        mPullLoading = false;
        mFooterHint.setText("查看更多");
        mFooterHint.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setRefreshTime(String time) {
        mTimeView.setText("最后更新：" + time);
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHintView.setText("下拉刷新");
            // Collapses the header fully. Calls made while not refreshing do nothing.
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterHint.setText("查看更多");
        }
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    private void startLoadMore() {
        // The mPullLoading flag means repeated scroll callbacks at the bottom fire onLoadMore only
        // once, until stopLoadMore or setPullLoadEnable clears it.
        if (mEnablePullLoad && !mPullLoading) {
            mPullLoading = true;
            mFooterHint.setText("正在加载...");
            if (mListViewListener != null) {
                mListViewListener.onLoadMore();
            }
        }
    }

    private int headerHeight() {
        return mHeaderContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        // Negative results clamp to 0, so pushing up past closed simply keeps the header shut.
        mHeaderContent.getLayoutParams().height = Math.max(0, height);
        mHeaderContent.requestLayout();
    }

    private boolean atTop() {
        // The header itself is position 0, so being at the top means the header row is visible and
        // not scrolled past. A list with no children also counts.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The first move after a reset adds nothing, since there is no previous Y to
                // compare.
                float deltaY = mLastY == -1 ? 0 : ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Downward moves open the header. Once it is open, upward moves shrink it as well,
                // but only while the list stays at the top.
                if (mAdded && atTop() && (headerHeight() > 0 || deltaY > 0)) {
                    // Example: header at 40 px and the finger moves 36 px down, giving 40 + 36/1.8
                    // = 60.
                    setHeaderHeight((int) (headerHeight() + deltaY / OFFSET_RADIO));
                    if (!mPullRefreshing) {
                        mHintView.setText(headerHeight() > mRefreshHeight ? "松开刷新数据" : "下拉刷新");
                    }
                }
                break;
            default:
                // Up, cancel and every other action end the drag and settle the header.
                mLastY = -1;
                if (headerHeight() > 0) {
                    // With a 180 px refresh height, releasing at 200 starts a refresh and settles
                    // at 180, while releasing at 150 closes to 0. A release during an ongoing
                    // refresh returns to 180 without calling onRefresh again.
                    if (!mPullRefreshing && headerHeight() > mRefreshHeight) {
                        mPullRefreshing = true;
                        mHintView.setText("正在加载...");
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    setHeaderHeight(mPullRefreshing ? mRefreshHeight : 0);
                }
                break;
        }
        // Always passes the event on to ListView so ordinary scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 有内容且加载脚露出来时加载下一页
        if (totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // totalItemCount includes headers and footers, so 1 header + 10 rows + 1 footer gives
            // 12. Loading triggers once the last visible position reaches 12, i.e. the footer is
            // on screen.
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * onRefresh and onLoadMore each fire once per operation, until stopRefresh or stopLoadMore
     * resets its flag.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
