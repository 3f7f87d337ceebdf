/*
 * Finishes a phone change. After the loader is hidden, an OK reply updates the fragment through
 * PhoneAuthFragment.onPhoneChanged and resetForm.
 */
package com.pelnero.application.mine;

import com.android.volley.Response;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.LogUtil;

final class PhoneVerifiedResponseHandler implements Response.Listener<DataObject<String>> {
    final PhoneAuthFragment owner;

    PhoneVerifiedResponseHandler(PhoneAuthFragment phoneAuthFragment) {
        owner = phoneAuthFragment;
    }

    @Override
    public final void onResponse(DataObject<String> response) {
        // The loader is hidden on both branches, before the result is checked.
        AppUtils.dismissLoading();
        if (response.isOk()) {
            // onPhoneChanged runs before resetForm. Only a successful response touches the form; a
            // failure is only logged.
            PhoneAuthFragment.onPhoneChanged(owner);
            owner.resetForm();
        } else {
            LogUtil.error("netWork", " msg = " + response.getMsg());
        }
    }
}
