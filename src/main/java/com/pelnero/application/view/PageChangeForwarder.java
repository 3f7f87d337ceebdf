/*
 * Keeps a PagerSlidingTabStrip in step with its ViewPager. Scroll events record the position and
 * fraction, scroll the tab row and redraw. Every event is also passed to delegatePageListener when
 * one is set. On selection, each icon tab gets its selected or unselected image from
 * getIconResource.
 */
package com.pelnero.application.view;

import android.support.v4.view.ViewPager;
import android.widget.ImageButton;

final class PageChangeForwarder implements ViewPager.OnPageChangeListener {
	PageChangeForwarder(PagerSlidingTabStrip strip) {
		this.strip = strip;
	}

	final PagerSlidingTabStrip strip;

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		strip.currentPosition = position;
		strip.currentPositionOffset = positionOffset;
		// Converts the fraction into pixels of the current tab's width. For example, 0.5 of a
		// 200px tab gives 100.
		PagerSlidingTabStrip.scrollToChild(strip, position,
				(int) ((positionOffset) * strip.tabsContainer.getChildAt(position).getWidth()));
		strip.invalidate();
		if (strip.delegatePageListener != null) {
			strip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// Once scrolling settles, the row snaps to the current item with no offset.
			PagerSlidingTabStrip.scrollToChild(strip, strip.pager.getCurrentItem(), 0);
		}
		if (strip.delegatePageListener != null) {
			strip.delegatePageListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public final void onPageSelected(int position) {
		if (strip.delegatePageListener != null) {
			strip.delegatePageListener.onPageSelected(position);
		}
		
		// Skipped when there are no icon buttons or none at this position; otherwise only index
		// position gets the selected icon.
		if(strip.tabIconButtons != null && strip.tabIconButtons.size() > position){
			for(int i = 0; i < strip.tabIconButtons.size(); ++ i){
				ImageButton ib = strip.tabIconButtons.get(i);
				if(position == i){
					ib.setImageResource(PagerSlidingTabStrip.getIconResource(strip, i,true));
				}else{
					ib.setImageResource(PagerSlidingTabStrip.getIconResource(strip, i,false));
				}
				
			}
		}
		
	}
}
