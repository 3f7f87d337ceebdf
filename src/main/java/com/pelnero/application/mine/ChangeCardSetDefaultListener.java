/*
 * Handles the set-default reply. It always dismisses the loading dialog and toasts the server
 * message. Only when the reply's code is CODE_OK does it save the card list, return RESULT_OK and
 * finish.
 */
package com.pelnero.application.mine;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Response;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;

/**
 * On success stores the new default flags in the cached safety data and closes the screen.
 */
final class ChangeCardSetDefaultListener implements Response.Listener<DataObject<String>> {
    final ChangeDeaultCardActivity activity;

    ChangeCardSetDefaultListener(ChangeDeaultCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(DataObject<String> response) {
        AppUtils.dismissLoading();
        // Shown before the check, so a failure message also reaches the user and the screen stays
        // open.
        Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
        if (response.isOk()) {
            ChangeDeaultCardActivity.saveCardList(activity);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
