/*
 * Blends two ARGB colors channel by channel at a fraction from 0 to 1. The instance method
 * evaluate only forwards to the static interpolateColor.
 */
package com.pelnero.application.utils;

import android.animation.ArgbEvaluator;

/**
 * 颜色渐变：按比例在两个颜色之间逐通道(ARGB)插值
 */
public final class ColorUtil {

    public final int evaluate(float fraction, int startColor, int endColor) {
        return interpolateColor(fraction, startColor, endColor);
    }

    public static int interpolateColor(float fraction, int startColor, int endColor) {
        return (Integer) new ArgbEvaluator().evaluate(fraction, startColor, endColor);
    }
}
