/*
 * Single-method callback: an implementer runs its action when invokeAction is called.
 */
package com.pelnero.application.callback;

public interface ActionCallback {
	/**
	 * 回调
	 */
	public void invokeAction();
}
