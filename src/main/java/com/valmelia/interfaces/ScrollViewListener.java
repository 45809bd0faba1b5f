/*
 * Reports scroll changes of an ObservableScrollView with its new and old offsets.
 */
package com.valmelia.interfaces;

import com.valmelia.view.ObservableScrollView;

public interface ScrollViewListener {

  void  onScrollChanged(ObservableScrollView scrollView, int x,int y,int oldx,int oldy);
}
