/*
 * Handles the reply to a bank details update. Loading is hidden on every reply, and only an ok
 * reply notifies the activity through onBankInfoUpdated and shows a toast.
 */
package com.pelnero.application.mine;

import android.widget.Toast;

import com.android.volley.Response;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;

/**
 * Listener来处理各种网络响应
 */
final class BankDetailsResponseListener implements Response.Listener<DataObject<Boolean>> {
    final BankDetailsActivity activity;

    BankDetailsResponseListener(BankDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(DataObject<Boolean> response) {
        AppUtils.dismissLoading();
        if (response.isOk()) {
            BankDetailsActivity.onBankInfoUpdated(activity);
            // The toast text is the server's message, not a local string.
            Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
