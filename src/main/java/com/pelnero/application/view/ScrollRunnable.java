/*
 * Posted task that finishes the pager's current scroll and then refreshes its pages, in that
 * order.
 */
package com.pelnero.application.view;

final class ScrollRunnable implements Runnable {
    ScrollRunnable(VerticalViewPager pager) {
        this.pager = pager;
    }

    final VerticalViewPager pager;

    @Override
    public final void run() {
        pager.finishScroll();
        pager.refreshPages();
    }
}
