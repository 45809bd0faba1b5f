// 代替 swipyrefreshlayoutdome 的 SwipyRefreshLayout：顶部下拉 onRefresh(index)，底部上拉 index 加一后 onLoad(index)
package com.example.swipyrefreshlayoutdome.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipyRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh(int index);

        void onLoad(int index);
    }

    public int index;
    private int firstIndex;
    private SwipyRefreshLayoutDirection direction = SwipyRefreshLayoutDirection.TOP;
    private OnRefreshListener listener;
    private final ProgressBar progress;
    private final int touchSlop;
    private float downY;
    private boolean pulling;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        progress.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(progress);
    }

    public void setDirection(SwipyRefreshLayoutDirection direction) {
        this.direction = direction;
    }

    public void setFirstIndex(int firstIndex) {
        this.firstIndex = firstIndex;
        this.index = firstIndex;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setColorScheme(int... colorResIds) {
        setColorSchemeColors(getResources().getColor(colorResIds[0]));
    }

    public void setColorSchemeColors(int... colors) {
        progress.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
    }

    public void setRefreshing(boolean refreshing) {
        progress.setVisibility(refreshing ? VISIBLE : GONE);
    }

    private View target() {
        return getChildAt(0);
    }

    private boolean canPull(float dy) {
        if (dy > touchSlop) {
            return direction != SwipyRefreshLayoutDirection.BOTTOM && !target().canScrollVertically(-1);
        }
        return dy < -touchSlop && direction != SwipyRefreshLayoutDirection.TOP && !target().canScrollVertically(1);
    }

    private void track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !pulling && progress.getVisibility() != VISIBLE) {
            pulling = canPull(ev.getY() - downY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulling) {
            pulling = false;
            boolean top = ev.getY() > downY;
            ((LayoutParams) progress.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL | (top ? Gravity.TOP : Gravity.BOTTOM);
            setRefreshing(true);
            if (listener != null && top) {
                index = firstIndex;
                listener.onRefresh(index);
            } else if (listener != null) {
                index++;
                listener.onLoad(index);
            }
        }
        return true;
    }
}
