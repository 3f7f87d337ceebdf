/*
 * View state for WaveView that adds the fill level to the base state. writeToParcel writes the
 * level after the superclass data, and the parcel constructor reads it back in that same order.
 */
package com.pelnero.application.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * 水波纹控件的保存状态<br>
 */
class WaveSavedState extends View.BaseSavedState {

    WaveSavedState(Parcel in) {
        super(in);
        this.level = in.readInt();
    }

    int level;

    /**
     * level stays 0 here; WaveView assigns it right after constructing this state.
     */
    WaveSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.level);
    }

    public static final Parcelable.Creator<WaveSavedState> CREATOR = new WaveSavedStateCreator();

}
