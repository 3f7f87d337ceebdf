/*
 * Click handler that closes the egg activity, but only once its eggUnlocked flag has been set;
 * clicks before that do nothing.
 */
package com.pelnero.application.ui;

import android.view.View;

final class AnEggFinishClickListener implements View.OnClickListener {
    final AnEggWithSoManyColorsActivity activity;

    AnEggFinishClickListener(AnEggWithSoManyColorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if(this.activity.eggUnlocked) {
            this.activity.finish();
        }

    }
}
