package com.pelnero.application.view;

/**
 * Single callback, named refresh, with no arguments.
 */
public interface LoadMoreListener {
    public void refresh();
}
