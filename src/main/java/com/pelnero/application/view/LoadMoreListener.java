package com.pelnero.application.view;

/**
 * Single callback, called when the list is pulled up at its end to load the next page.
 */
public interface LoadMoreListener {
    public void onLoadMore();
}
