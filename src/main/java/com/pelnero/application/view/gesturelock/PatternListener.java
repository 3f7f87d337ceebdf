package com.pelnero.application.view.gesturelock;

/**
 * Called by PatternView when the finger lifts with at least one cell selected.
 */
public interface PatternListener {
	/**
	 * The pattern is not passed here; read it with PatternView.getPattern().
	 */
	public void onPatternDetected();
}
