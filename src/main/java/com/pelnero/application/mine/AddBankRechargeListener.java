/*
 * Handles the server reply to adding a bank card on the recharge path: it hides loading, and on
 * success shows a toast and hands the new card's bankcard_id to the activity's recharge step.
 */
package com.pelnero.application.mine;

import android.widget.Toast;

import com.android.volley.Response;
import com.pelnero.application.R;
import com.pelnero.application.bean.RechargeAddBankBean;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;

final class AddBankRechargeListener implements Response.Listener<DataObject<RechargeAddBankBean>> {
    final AddBankActivity activity;

    AddBankRechargeListener(AddBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(DataObject<RechargeAddBankBean> response) {
        AppUtils.dismissLoading();

        // A reply that is not ok only dismisses loading; no message is shown.
        if (response.isOk()) {
            Toast.makeText(activity, R.string.add_bank_success, Toast.LENGTH_SHORT).show();
            RechargeAddBankBean bean = response.getData();
            // A success without a data payload still shows the toast but starts no recharge.
            if (bean != null) {
                AddBankActivity.startRecharge(activity, bean.bankcard_id);
            }
        }
    }
}
