/*
 * Callbacks a pager page can receive for its own pause and resume and for the activity's pause,
 * resume, back press and destroy.
 */
package com.valmelia.fragment;

/**
 * 当ViewPager中页面的状态发生改变时调用
 */
public interface FragmentLifecycle {

    public void onFragmentPause();

    public void onFragmentResume();
    public void onActivityPause();

    public void onActivityResume();
    public void onBackPressed();
    public void onActivityDestroy();
}
