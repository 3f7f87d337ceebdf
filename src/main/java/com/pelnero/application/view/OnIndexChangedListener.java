/*
 * Callback that receives an int index when an index changes.
 */
package com.pelnero.application.view;

public interface OnIndexChangedListener {
	public void onIndexChanged(int index);
}
