/*
 * Click handler that calls finishTutorial on its tutorial activity, the same action
 * TutorialCallbackListener takes on a swipe.
 */
package com.pelnero.application.ui;

import android.view.View;

/**
 * A click finishes the tutorial.
 */
final class TutorialClickListener implements View.OnClickListener {
    final PelneroTutorialActivity activity;

    TutorialClickListener(PelneroTutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finishTutorial();
    }
}
