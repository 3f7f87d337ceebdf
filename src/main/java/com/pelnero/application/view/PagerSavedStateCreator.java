/*
 * Creates VerticalViewPager.SavedState objects from a parcel with the supplied class loader, and
 * typed arrays of them, for the support-library creator callbacks.
 */
package com.pelnero.application.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class PagerSavedStateCreator implements ParcelableCompatCreatorCallbacks {
    @Override
    public final Object createFromParcel(Parcel in, ClassLoader loader) {
        return new VerticalViewPager.SavedState(in, loader);
    }

    @Override
    public final Object[] newArray(int size) {
        return new VerticalViewPager.SavedState[size];
    }
}
