/*
 * Handles a successful real-name submission. It hides the keyboard for both inputs and writes the
 * name and masked ID into the stored beans. It marks the user verified, derives sex from the ID,
 * saves both beans, switches the fragment to its verified view and toasts success. A non-OK reply
 * does nothing beyond hiding the loader.
 */
package com.pelnero.application.mine;

import android.widget.Toast;

import com.android.volley.Response;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.bean.LogInBean;
import com.pelnero.application.bean.SaftetyBean;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;

final class RealNameAuthResponseHandler implements Response.Listener<DataObject<String>> {
    final RealNameAuthFragment owner;

    RealNameAuthResponseHandler(RealNameAuthFragment realNameAuthFragment) {
        owner = realNameAuthFragment;
    }

    @Override
    public final void onResponse(DataObject<String> response) {
        AppUtils.dismissLoading();
        if (response.isOk()) {
            // Each input has its own window token to close the keyboard from.
            owner.inputMethodManager.hideSoftInputFromWindow(owner.nameInput.getWindowToken(), 0);
            owner.inputMethodManager.hideSoftInputFromWindow(owner.idInput.getWindowToken(), 0);

            // The beans receive the masked ID, so the saved idcard is always the masked form.
            // Without stored safety info only the login bean takes the result.
            SaftetyBean safetyBean = PelneroBaseApplication.getSafetyBean();
            if (safetyBean != null) {
                safetyBean.idcard.real_name = owner.realName;
                safetyBean.idcard.idcard = owner.idNumber;
            }

            LogInBean logInBean = PelneroBaseApplication.getLogInBean();
            logInBean.real_name = owner.realName;
            logInBean.user_verify.real_name = true;

            /** 第17位代表性别，奇数是男性*/
            int sex = Integer.parseInt(String.valueOf(owner.idNumber.charAt(owner.idNumber.length() - 2)));
            if (sex % 2 == 0) {
                logInBean.sex = 2;
            } else {
                logInBean.sex = 1;
            }

            // Saved before refreshVerifiedState, which reads the beans back through
            // PelneroBaseApplication.
            PelneroBaseApplication.saveLogInBean(logInBean);
            PelneroBaseApplication.saveSafetyBean(safetyBean);
            owner.refreshVerifiedState();

            Toast.makeText(owner.context, owner.getString(R.string.realname_success), Toast.LENGTH_SHORT).show();
        }
    }
}
