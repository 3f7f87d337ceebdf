package com.pelnero.application.view;

/**
 * Told whether a verification-code request succeeded.
 */
public interface VerifyResultCallback {
    /**
     * Receives true only when the request succeeded; any failure reports false.
     */
    void onResult(boolean success);
}
