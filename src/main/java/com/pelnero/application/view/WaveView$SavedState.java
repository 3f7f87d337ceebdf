package com.pelnero.application.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * 水波纹控件的保存状态<br>
 */
class WaveView$SavedState extends View.BaseSavedState {

    /**
     * The byte argument only selects this overload for WaveSavedStateCreator.
     */
    WaveView$SavedState(Parcel in, byte b) {
        this(in);
    }

    private WaveView$SavedState(Parcel in) {
        super(in);
        // Must read in the same order as writeToParcel: super state first, then level.
        this.level = in.readInt();
    }

    int level;

    WaveView$SavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.level);
    }

    public static final Parcelable.Creator<WaveView$SavedState> CREATOR = new WaveSavedStateCreator();

}
