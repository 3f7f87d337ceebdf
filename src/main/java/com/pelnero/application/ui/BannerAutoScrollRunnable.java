/*
 * Posted 2666 ms after showMainPage; jumps the banner pager without animation to item banner count
 * times 100, e.g. 300 for three banners, then restarts auto scroll.
 */
package com.pelnero.application.ui;

final class BannerAutoScrollRunnable implements Runnable {

    final HomeFragment fragment;

    BannerAutoScrollRunnable(final HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.bannerPager.setCurrentItem(fragment.mainPageData.banner.size() * 100, false);
        fragment.resumeBanner();
    }

}
