/*
 * Handles the withdraw submit response. It always removes the loading indicator and clears the
 * submitting state; only on success does it show the server message, finish any
 * ChangeDeaultCardActivity screens and close the withdraw screen.
 */
package com.pelnero.application.investment;

import android.widget.Toast;

import com.android.volley.Response;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.mine.ChangeDeaultCardActivity;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;

final class WithDrawSubmitListener implements Response.Listener<DataObject<String>> {
    final WithDrawActivity activity;

    WithDrawSubmitListener(WithDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(DataObject<String> data) {
        // These run before the result check, so a refused withdraw leaves the form ready for
        // another try.
        AppUtils.dismissLoading();
        this.activity.resetSubmitting();
        if (data.isOk()) {
            Toast.makeText(this.activity, data.getMsg(), Toast.LENGTH_SHORT).show();
            PelneroBaseApplication.finishActivitiesOf(ChangeDeaultCardActivity.class);
            this.activity.finish();
        }
    }
}
