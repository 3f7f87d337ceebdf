/*
 * Keeps the banner indicator in step with the pager; only page selection is handled, and both
 * scroll callbacks are empty.
 */
package com.pelnero.application.ui;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.pelnero.application.bean.MainPageBean;

final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

    final HomeFragment fragment;
    final MainPageBean data;

    BannerPageChangeListener(final HomeFragment fragment, final MainPageBean data) {
        this.fragment = fragment;
        this.data = data;
    }



    @Override
    public final void onPageScrollStateChanged(final int state) {
    }

    @Override
    public final void onPageScrolled(
            final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    /**
     * The position is reduced modulo the real banner count, e.g. page 7 with three banners checks
     * button 1. With two banners, position 5 checks button 1 even though four pages exist.
     */
    @Override
    public final void onPageSelected(final int position) {
        ((RadioButton) fragment.bannerIndicator.getChildAt(position % data.banner.size()))
                .setChecked(true);
    }

}
