/*
 * Receives horizontal scroll direction, vertical scroll progress per area type, and single taps.
 */
package com.valmelia.controller;

public interface VideoGestureListener {
    void onHorizontalScroll(boolean isForward);
    void onVerticalScroll(float progress, int areaType);
    void onSingleTap();
}
