package com.pelnero.application.view;

/**
 * Told whether a verification-code request succeeded.
 */
public interface Marker {
    void onResult(boolean success);
}
