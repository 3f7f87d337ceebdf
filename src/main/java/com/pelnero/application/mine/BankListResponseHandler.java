/*
 * Volley success listener for AddBankActivity's bank list request. It hides the loader first. An
 * OK reply replaces the activity's bankList with the returned data and opens the bank picker if
 * pendingBankPick is set. Any other reply toasts the server message.
 */
package com.pelnero.application.mine;

import android.widget.Toast;

import com.android.volley.Response;
import com.pelnero.application.bean.BankListBean;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;

import java.util.List;

final class BankListResponseHandler implements Response.Listener<DataObject<List<BankListBean>>> {
    final AddBankActivity owner;

    BankListResponseHandler(AddBankActivity addBankActivity) {
        owner = addBankActivity;
    }

    @Override
    public final void onResponse(DataObject<List<BankListBean>> response) {
        AppUtils.dismissLoading();
        if (response.isOk()) {
            if (owner.bankList != null) {
                // The old list object is emptied before the field is pointed at the new one.
                owner.bankList.clear();
            }
            owner.bankList = response.getData();
            if (owner.pendingBankPick) {
                owner.showBankPicker();
            }
        } else {
            Toast.makeText(owner, response.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
