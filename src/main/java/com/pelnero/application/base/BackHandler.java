package com.pelnero.application.base;

/**
 * Lets a title activity take over the back button instead of finishing.
 */
public interface BackHandler {

	/** @return true if the back action was handled and the activity should not finish */
	boolean handleBack();
}
