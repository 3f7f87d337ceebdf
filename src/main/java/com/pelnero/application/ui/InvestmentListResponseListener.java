/*
 * Success handler for the investment list request. It closes any retry dialog, stores the returned
 * list on the fragment and binds it to the cards.
 */
package com.pelnero.application.ui;

import com.android.volley.Response;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.bean.InvestmentBean;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;

import java.util.List;

final class InvestmentListResponseListener implements Response.Listener<DataObject<List<InvestmentBean>>> {
    final InvestmentListFragment owner;

    InvestmentListResponseListener(InvestmentListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(DataObject<List<InvestmentBean>> response) {
        if(this.owner.refreshing) {
            this.owner.getActivity();
            AppUtils.dismissLoading();
            this.owner.refreshing = false;
        }

        // A null or not-ok response leaves the stored list and the current view state unchanged.
        if(response != null && response.isOk()) {
            this.owner.investments = response.getData();
            if(this.owner.investments != null && this.owner.investments.size() != 0) {
                this.owner.bindInvestments();
                // Only a non-empty list records the refresh time under "pelnero_refresh_list" and
                // switches to the content view; an empty or null list shows the loading state
                // instead.
                PelneroBaseApplication.saveLongPref(System.currentTimeMillis(), "pelnero_refresh_list");
                this.owner.showContent();
                return;
            }

            this.owner.showLoading();
            return;
        }
    }
}
