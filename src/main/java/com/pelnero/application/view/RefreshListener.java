package com.pelnero.application.view;

/**
 * Single callback, called when a pull on the list starts a refresh.
 */
public interface RefreshListener {
    public void onRefresh();
}
