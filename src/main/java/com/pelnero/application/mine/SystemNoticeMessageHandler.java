/*
 * Success listener for a SystemNoticeActivity string request with an empty body, so any reply, OK
 * or not, is dropped.
 */
package com.pelnero.application.mine;

import com.android.volley.Response;
import com.pelnero.application.network.DataObject;

final class SystemNoticeMessageHandler implements Response.Listener<DataObject<String>> {
    final SystemNoticeActivity owner;

    SystemNoticeMessageHandler(SystemNoticeActivity systemNoticeActivity) {
        owner = systemNoticeActivity;
    }

    @Override
    public final void onResponse(DataObject<String> response) {
    }
}
