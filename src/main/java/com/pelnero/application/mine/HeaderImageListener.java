/*
 * Receives the avatar bitmap that MineFragment.loadHeaderImage requests from the image loader, and
 * shows it in the fragment's headerImage.
 */
package com.pelnero.application.mine;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

final class HeaderImageListener implements ImageListener {
    final MineFragment fragment;
    HeaderImageListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Errors are ignored, so the placeholder that refreshUserInfo set from the user's sex stays
     * visible.
     */
    @Override
    public final void onErrorResponse(VolleyError error) {

    }

    @Override
    public final void onResponse(ImageContainer resp, boolean isImmediate) {
        // The bitmap is null on an immediate cache miss; the placeholder then stays.
        if (resp.getBitmap() != null) {
            fragment.headerImage.setImageBitmap(resp.getBitmap());
        }
    }
}
