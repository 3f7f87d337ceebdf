package com.pelnero.application.view;

import android.database.DataSetObserver;

/**
 * 内部适配器(adapter)监视对象<br>
 */
final class PagerDataObserver extends DataSetObserver {

    private PagerDataObserver(VerticalViewPager pager) {
        this.pager = pager;
    }

    /**
     * The byte argument only selects this overload.
     */
    PagerDataObserver(VerticalViewPager pager, byte b) {
        this(pager);
    }

    final VerticalViewPager pager;

    @Override
    public final void onChanged() {
        // A change and an invalidation both lead to the same dataSetChanged call.
        pager.dataSetChanged();
    }

    @Override
    public final void onInvalidated() {
        pager.dataSetChanged();
    }

}
