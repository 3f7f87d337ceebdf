/*
 * Stand-in for the LianLian (yintong) payment SDK: the callback the app hands to the pay service.
 * The stand-in service asks nothing of it.
 */
package com.yintong.android.app;

public interface IRemoteServiceCallback {
}
