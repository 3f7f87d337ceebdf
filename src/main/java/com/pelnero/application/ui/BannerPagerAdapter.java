/*
 * Pager adapter that shows HomeFragment's bannerViews and reuses the same view objects for every
 * page position. Positions wrap around the list by modulo, so with three banners position 7 shows
 * banner 1.
 */
package com.pelnero.application.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class BannerPagerAdapter extends PagerAdapter {
    final HomeFragment owner;

    BannerPagerAdapter(HomeFragment owner) {
        this.owner = owner;
    }

    // A single banner does not loop; several banners scroll endlessly.
    @Override
    public final int getCount() {
        return this.owner.bannerViews != null && this.owner.bannerViews.size() != 0?(this.owner.bannerViews.size() == 1?1:Integer.MAX_VALUE):0;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int index = position % this.owner.bannerViews.size();
        if(index >= this.owner.bannerViews.size()) {
            return null;
        }
        // The view is removed first because one view serves many wrapped positions, and adding a
        // view that is still a child of this container would throw.
        container.removeView(this.owner.bannerViews.get(index));
        container.addView(this.owner.bannerViews.get(index));
        return this.owner.bannerViews.get(index);
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
    }

    @Override
    public final Parcelable saveState() {
        return null;
    }
}
