/*
 * Creator behind WaveSavedState.CREATOR; it rebuilds a state from a parcel and allocates typed
 * arrays on request.
 */
package com.pelnero.application.view;

import android.os.Parcel;
import android.os.Parcelable;

final class WaveSavedStateCreator implements Parcelable.Creator<WaveSavedState> {
    @Override
    public final WaveSavedState createFromParcel(Parcel in) {
        return new WaveSavedState(in);
    }

    @Override
    public final WaveSavedState[] newArray(int size) {
        return new WaveSavedState[size];
    }//实现Creator接口时必须要实现的方法
}
