/*
 * Forwards adapter data notifications to the pager; onChanged and onInvalidated both call
 * dataSetChanged, so the pager treats invalidation the same as a content change.
 */
package com.pelnero.application.view;

import android.database.DataSetObserver;

/**
 * 内部适配器(adapter)监视对象<br>
 */
final class PagerDataObserver extends DataSetObserver {

    PagerDataObserver(VerticalViewPager pager) {
        this.pager = pager;
    }

    final VerticalViewPager pager;

    @Override
    public final void onChanged() {
        pager.dataSetChanged();
    }

    @Override
    public final void onInvalidated() {
        pager.dataSetChanged();
    }

}
