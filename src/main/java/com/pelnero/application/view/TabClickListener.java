/*
 * Click handler fixed to one tab index that moves the strip's ViewPager to that page.
 */
package com.pelnero.application.view;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	final PagerSlidingTabStrip strip;
	
	final int index;
	
	TabClickListener(PagerSlidingTabStrip slidingTabStrip, int index) {
		strip = slidingTabStrip;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		strip.pager.setCurrentItem(index);
	}
}
