/*
 * Guide page base; each subclass must supply startAnimation() and stopAnimation().
 */
package com.valmelia.fragment;

import android.support.v4.app.Fragment;

public abstract class GuideBaseFragment extends Fragment {
	 public abstract void stopAnimation();
	 public abstract void startAnimation();
}
