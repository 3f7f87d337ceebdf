package com.pelnero.application.mine;

import com.android.volley.Response;
import com.pelnero.application.bean.SaftetyBean;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.LogUtil;

final class SafeCenterResponseHandler implements Response.Listener<DataObject<SaftetyBean>> {
    final SafeCenterActivity owner;

    SafeCenterResponseHandler(SafeCenterActivity safeCenterActivity) {
        owner = safeCenterActivity;
    }

    @Override
    public final void onResponse(DataObject<SaftetyBean> response) {
        // The loading dialog closes before the status check, so it closes on both outcomes.
        AppUtils.dismissLoading();
        // Only a successful response passes its SaftetyBean to onSafetyLoaded. On failure the
        // message is logged and nothing changes.
        if (response.isOk()) {
            SafeCenterActivity.onSafetyLoaded(owner, response.getData());
        } else {
            LogUtil.error("netWork", "msg = " + response.getMsg());
        }
    }
}
