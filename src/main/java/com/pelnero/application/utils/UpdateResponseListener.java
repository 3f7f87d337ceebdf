/*
 * Receives the update response and hides the loading indicator on manual checks. It shows
 * UpdateManager's dialog only when the DataObject reports ok.
 */
package com.pelnero.application.utils;

import com.android.volley.Response;
import com.pelnero.application.network.DataObject;

final class UpdateResponseListener implements Response.Listener {
    final UpdateManager owner;
    UpdateResponseListener(UpdateManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onResponse(Object response) {
        DataObject dataObject = (DataObject)response;
        if (this.owner.manualCheck)
            AppUtils.dismissLoading();
        if (dataObject.isOk()) {
            // Non-ok responses are dropped without any feedback, even on a manual check.
            final UpdateManager.UpdateBean bean = (UpdateManager.UpdateBean) dataObject.getData();
            this.owner.showUpdateDialog(bean);
        }
    }
}
