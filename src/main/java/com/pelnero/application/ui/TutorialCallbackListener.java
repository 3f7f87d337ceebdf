/*
 * Tutorial listener that ends the tutorial when a swipe is reported, by calling finishTutorial on
 * the activity it was built for.
 */
package com.pelnero.application.ui;

import com.pelnero.application.view.TutorialListener;

/**
 * When the tutorial triggers, it finishes the tutorial.
 */
final class TutorialCallbackListener implements TutorialListener {
    final PelneroTutorialActivity activity;

    TutorialCallbackListener(PelneroTutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSwipe() {
        this.activity.finishTutorial();
    }
}
