/*
 * Single-method callback that notifies a listener through notifyResult, taking no arguments.
 */
package com.pelnero.application.callback;

public interface ResultCallback {
	public void notifyResult();
}
