package com.pelnero.application.view;

/**
 * Single callback with no arguments, fired on a swipe past the last tutorial page.
 */
public interface TutorialListener {
    public void onSwipe();
}
