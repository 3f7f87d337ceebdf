/*
 * Quintic ease-out curve, 1 + (t - 1)^5, which moves fast at first and flattens toward the end.
 */
package com.pelnero.application.view;

import android.view.animation.Interpolator;

final class QuintEaseOutInterpolator implements Interpolator {
    public final float getInterpolation(float t) {
        t -= 1.0F;
        // t = 0.5 gives 1 - 0.03125 = 0.96875; 0 maps to 0 and 1 maps to 1.
        return 1.0F + t * (t * (t * (t * t)));
    }
}
