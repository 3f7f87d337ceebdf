/*
 * Callback interface that receives a single float value.
 */
package com.pelnero.application.utils;

public interface FloatCallback {

    void onValue(float value);
}
