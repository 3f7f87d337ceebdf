/*
 * Handles the server reply to adding a bank card outside the recharge path: after loading is
 * hidden, an ok reply shows a toast, marks the activity result as OK and closes the screen.
 */
package com.pelnero.application.mine;

import android.widget.Toast;

import com.android.volley.Response;
import com.pelnero.application.R;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;

final class AddBankSuccessListener implements Response.Listener<DataObject<String>> {
    final AddBankActivity activity;

    AddBankSuccessListener(AddBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(DataObject<String> response) {
        AppUtils.dismissLoading();
        if (response.isOk()) {
            Toast.makeText(activity, R.string.add_bank_success, Toast.LENGTH_SHORT).show();
            // Runs before finish so the result is in place when the activity closes.
            AddBankActivity.setResultOk(activity);
            activity.finish();
        }
    }
}
