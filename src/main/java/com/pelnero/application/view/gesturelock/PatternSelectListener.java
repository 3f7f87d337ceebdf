package com.pelnero.application.view.gesturelock;

/**
 * Marker for the object registered through PatternView.setOnPatternSelectListener; it declares no
 * callbacks.
 */
public interface PatternSelectListener {
}
