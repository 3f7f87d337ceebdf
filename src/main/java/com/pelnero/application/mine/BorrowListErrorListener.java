/*
 * Handles a failed borrow-list request for BorrowListFragment. It calls showLoading when no page
 * has loaded. While the activity is attached, it hides the loading dialog and shows a network
 * error toast. It also ends any refresh footer and logs the error.
 */
package com.pelnero.application.mine;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.R;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.LogUtil;

final class BorrowListErrorListener implements Response.ErrorListener {
    final BorrowListFragment fragment;

    BorrowListErrorListener(BorrowListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final void onErrorResponse(VolleyError error) {
        if(this.fragment.data == null) {
            this.fragment.showLoading();
        }

        if(this.fragment.activity != null) {
            AppUtils.dismissLoading();
        }

        // Undoes the increment loadBorrowList made before sending, so the next load asks for the
        // same page; a failed request for page 2 leaves page at 2.
        this.fragment.page = this.fragment.page - 1;
        if(this.fragment.activity != null) {
            Toast.makeText(this.fragment.activity, R.string.pelnero_network_error, Toast.LENGTH_SHORT)
                    .show();
        }

        this.fragment.refreshView.finishRefreshing();
        LogUtil.error("Net_Error", "error=" + error.getMessage());
        error.printStackTrace();
    }
}
