/*
 * Drives a ViewPager over the activity's prebuilt pages list. Each position's view is added to the
 * container, returned as its own key, and removed again when it is destroyed.
 */
package com.pelnero.application.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

final class TutorialPagerAdapter extends PagerAdapter {

    private final PelneroTutorialActivity activity;

    TutorialPagerAdapter(final PelneroTutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.pages.size();
    }

    @Override
    public final void destroyItem(final View view, final int position, final Object object) {
        ((ViewPager) view).removeView(activity.pages.get(position));
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        // An identity check is enough because instantiateItem returns the page view itself as the
        // key.
        return (view == object);
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        container.addView(activity.pages.get(position));
        return activity.pages.get(position);
    }
}
