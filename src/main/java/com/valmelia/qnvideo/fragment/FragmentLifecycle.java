package com.valmelia.qnvideo.fragment;

/**
 * Callbacks for a fragment's own pause, resume and back press, and for its host activity's pause,
 * resume and destroy.
 */
public interface FragmentLifecycle {

	public void onFragmentPause();

	public void onFragmentResume();

	public void onBackPressed();
	
	public void onActivityPause();

	public void onActivityResume();
	
	public void onActivityDestroy();
}
