/*
 * Handles the reply that grants a phone-change token. On OK it stores forPhoneToken in the
 * fragment and turns the form into the new-phone step. It clears both inputs, swaps their hints,
 * relabels the submit button, focuses the phone field, animates the input panel and starts the
 * code countdown. A non-OK reply only logs its message.
 */
package com.pelnero.application.mine;

import com.android.volley.Response;
import com.pelnero.application.R;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.LogUtil;

final class PhoneTokenResponseHandler implements Response.Listener<DataObject<PhoneAuthFragment.ChPhoneTokey>> {
    final PhoneAuthFragment owner;

    PhoneTokenResponseHandler(PhoneAuthFragment phoneAuthFragment) {
        owner = phoneAuthFragment;
    }

    @Override
    public final void onResponse(DataObject<PhoneAuthFragment.ChPhoneTokey> response) {
        AppUtils.dismissLoading();
        if (response.isOk()) {
            owner.phoneToken = response.getData().forPhoneToken;
            owner.phoneInput.setHint(R.string.hint_new_phone_number);
            owner.phoneInput.setText("");
            owner.codeInput.setText("");
            owner.codeInput.setHint(R.string.hint_new_valify_code);
            owner.submitButton.setText(R.string.title_button_bind);
            // Made clickable again before the countdown starts.
            owner.verifyCodeView.setClickable(true);
            owner.phoneInput.requestFocus();
            AppUtils.animateView(owner.activity, owner.inputPanel);
            owner.verifyCodeView.startCountdown();
        } else {
            LogUtil.error("netWork", " msg = " + response.getMsg());
        }
    }
}
