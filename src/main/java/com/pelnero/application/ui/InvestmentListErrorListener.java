/*
 * Error handler for the investment list request. It closes a loading dialog opened by a retry,
 * then either gives up after repeated failures or sends the request again and counts the attempt.
 */
package com.pelnero.application.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.LogUtil;

final class InvestmentListErrorListener implements Response.ErrorListener {
    final InvestmentListFragment owner;

    InvestmentListErrorListener(InvestmentListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if(this.owner.refreshing) {
            this.owner.getActivity();
            AppUtils.dismissLoading();
            this.owner.refreshing = false;
        }

        // After more than six failed attempts stop retrying, unless a refresh is pending.
        if(this.owner.errorCount > 6 && !this.owner.mainActivity.needsRefresh()) {
            // Giving up shows the fragment's loading state and resets errorCount to 0, so a later
            // failure starts a new round of resends; the give-up happens on the first failure
            // after errorCount has reached 7.
            this.owner.showLoading();
            this.owner.errorCount = 0;
        } else {
            // A pending refresh flag forces one more request and is cleared here, so it overrides
            // the cap only once.
            if(this.owner.mainActivity.needsRefresh()) {
                this.owner.mainActivity.clearRefreshFlag();
            }

            this.owner.requestInvestmentList();
            this.owner.errorCount++;
            LogUtil.error("netWork", "error = " + error.getMessage());
            error.printStackTrace();
        }
    }
}
