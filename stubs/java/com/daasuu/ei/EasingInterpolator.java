// 代替 EasingInterpolator 库的 EasingInterpolator（ShineButton 用）
package com.daasuu.ei;

import android.view.animation.Interpolator;

public class EasingInterpolator implements Interpolator {
    private final Ease ease;

    /**
     * The ease given is ignored, unlike the library, which applies it.
     */
    public EasingInterpolator(Ease ease) {
        this.ease = ease;
    }

    @Override
    public float getInterpolation(float input) {
        // QUART_OUT
        float t = input - 1;
        return 1 - t * t * t * t;
    }
}
