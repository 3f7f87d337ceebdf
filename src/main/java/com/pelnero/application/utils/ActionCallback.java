/*
 * Single no-argument callback that signals some action has completed.
 */
package com.pelnero.application.utils;

public interface ActionCallback {

    void onComplete();
}
