package com.pelnero.application.view;

/**
 * Single callback with no arguments, fired on a change.
 */
public interface TutorialListener {
    public void notifyChanged();
}
