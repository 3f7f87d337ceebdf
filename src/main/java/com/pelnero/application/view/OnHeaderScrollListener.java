package com.pelnero.application.view;

public interface OnHeaderScrollListener {
    /**
     * Callback carrying the scroll offset between the first and second page, 0 to 1.
     */
    public abstract void onHeaderScroll(float offset);
}
