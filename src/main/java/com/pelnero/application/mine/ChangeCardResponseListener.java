/*
 * Handles the card list reply of the change-default-card screen. An ok reply with data replaces
 * the activity's cardList; a non-empty list is then sorted with BankRechargeComparator and
 * redrawn. Whatever the reply, an adapter is created and attached if none exists yet.
 */
package com.pelnero.application.mine;

import com.android.volley.Response;
import com.pelnero.application.bean.SaftetyBean.Bank;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;

import java.util.Collections;
import java.util.List;

final class ChangeCardResponseListener implements Response.Listener<DataObject<List<Bank>>> {
    final ChangeDeaultCardActivity activity;

    ChangeCardResponseListener(ChangeDeaultCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(DataObject<List<Bank>> response) {
        AppUtils.dismissLoading();
        if (response.isOk()) {
            // Null data keeps the previous cardList, which is still sorted and redrawn.
            if (response.getData() != null)
                activity.cardList = response.getData();
            if (activity.cardList != null && activity.cardList.size() > 0) {
                Collections.sort(activity.cardList, new BankRechargeComparator(activity));
            }
            if (activity.cardAdapter != null) {
                activity.cardAdapter.notifyDataSetChanged();
            }
        }
        // On the first reply there is no adapter to notify; creating one here covers both ok and
        // failed replies.
        if (activity.cardAdapter == null) {
            activity.cardAdapter = new ChangeDeaultCardAdapter(activity);
            activity.cardListView.setAdapter(activity.cardAdapter);
        }
    }
}
