/*
 * Base fragment that turns the pager's visibility hint into two hooks, lazyLoad when the page
 * becomes visible and noSeeNow when it is hidden, with isVisible tracking the latest hint.
 */
package com.valmelia.news.fragment;

import android.support.v4.app.Fragment;

/**
 * 懒加载Fragment: 可见时 lazyLoad(), 不可见时 noSeeNow()
 */
public abstract class LazyFragment extends Fragment {

    /** Fragment当前是否可见 */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        } else {
            noSeeNow();
        }
    }

    protected void lazyLoad() {
    }

    protected void noSeeNow() {
    }
}
