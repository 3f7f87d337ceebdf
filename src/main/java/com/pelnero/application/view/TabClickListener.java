package com.pelnero.application.view;

import android.view.View;

/**
 * Switches the pager to the tab's fixed index when clicked.
 */
final class TabClickListener implements View.OnClickListener {
	final PagerSlidingTabStrip strip;
	
	final int index;
	
	TabClickListener(PagerSlidingTabStrip slidingTabStrip, int index2) {
		strip = slidingTabStrip;
		index = index2;
	}

	@Override
	public final void onClick(View v) {
		strip.pager.setCurrentItem(index);
	}
}
