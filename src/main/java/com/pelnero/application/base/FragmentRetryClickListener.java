/*
 * Click listener that forwards each click to the given fragment's onRetry, which does nothing
 * unless a subclass overrides it.
 */
package com.pelnero.application.base;

import android.view.View;

final class FragmentRetryClickListener implements View.OnClickListener
{
    final BaseFragment fragment;
    
    FragmentRetryClickListener(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }
    
    @Override
    public final void onClick(View view) {
        this.fragment.onRetry();
    }
}
