/*
 * Receives angle values from the orientation monitor, stores each in the WaveView's rotationAngle
 * and redraws so onDraw applies the new tilt.
 */
package com.pelnero.application.view;

import com.pelnero.application.utils.FloatCallback;

final class WaveRotationListener implements FloatCallback {

    WaveRotationListener(WaveView waveView) {
        this.waveView = waveView;
    }

    final WaveView waveView;

    @Override
    public final void onValue(float value) {
        waveView.rotationAngle = value;
        waveView.invalidate();
    }
}
