/*
 * Matches by reference equality on the error listener. Switcher requests carry their own
 * SwitcherErrorListener, so they are not matched when onStop calls cancelAll.
 */
package com.pelnero.application.ui;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Cancel filter that matches the fragment's main page requests.
 */
final class RequestCancelFilter implements RequestQueue.RequestFilter {

    final HomeFragment fragment;

    RequestCancelFilter(final HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean apply(final Request<?> request) {
        return request.getErrorListener() == fragment.errorListener;
    }
}
