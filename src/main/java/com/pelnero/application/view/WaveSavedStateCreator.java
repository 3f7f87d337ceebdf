package com.pelnero.application.view;

import android.os.Parcel;
import android.os.Parcelable;

final class WaveSavedStateCreator implements Parcelable.Creator<WaveView$SavedState> {
    @Override
    public final WaveView$SavedState createFromParcel(Parcel in) {
        // The byte argument only picks the package-visible constructor.
        return new WaveView$SavedState(in, (byte) 0);
    }

    @Override
    public final WaveView$SavedState[] newArray(int size) {
        return new WaveView$SavedState[size];
    }//实现Creator接口时必须要实现的方法
}
