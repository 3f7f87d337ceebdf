package com.pelnero.application.view;

public interface OnHeaderScrollListener {
    /**
     * Callback carrying a new angle value.
     */
    public abstract void onAngleChanged(float angle);
}
