/*
 * Orders pager children so that non-decor views come first, sorted by ascending childIndex, and
 * decor views come after them.
 */
package com.pelnero.application.view;

import android.view.View;

import java.util.Comparator;

/**
 * viewpager里面的顺序安排<br>
 */
final class ChildOrderComparator implements Comparator<View> {
    @Override
    public final int compare(View view, View view1) {
        final VerticalViewPager.LayoutParams lp1 = (VerticalViewPager.LayoutParams) view.getLayoutParams();
        final VerticalViewPager.LayoutParams lp2 = (VerticalViewPager.LayoutParams) view1.getLayoutParams();
        // A decor view against a non-decor view returns 1 for the decor one, so it sorts later;
        // two non-decor views with indices 3 and 1 return 2.
        return lp1.isDecor != lp2.isDecor ? (lp1.isDecor ? 1 : -1) : lp1.childIndex - lp2.childIndex;
    }
}
