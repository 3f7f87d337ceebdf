/*
 * Handles a failed transaction-record request for DealsRecordActivity. It calls showErrorState
 * when no page has loaded, then dismisses the loading dialog. It steps currentPage back so the
 * failed page is requested again, shows a network error toast and ends any refresh footer.
 */
package com.pelnero.application.mine;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.R;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.LogUtil;

final class DealsErrorListener implements Response.ErrorListener {
    final DealsRecordActivity activity;

    DealsErrorListener(DealsRecordActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onErrorResponse(VolleyError error) {
        if(this.activity.dealsBean == null) {
            this.activity.showErrorState();
        }

        AppUtils.dismissLoading();
        this.activity.currentPage = this.activity.currentPage - 1;
        Toast.makeText(this.activity.getApplicationContext(), R.string.pelnero_network_error, Toast.LENGTH_SHORT)
                .show();
        this.activity.refreshView.finishRefreshing();
        LogUtil.error("Net_Error", "error=" + error.getMessage());
        error.printStackTrace();
    }
}
