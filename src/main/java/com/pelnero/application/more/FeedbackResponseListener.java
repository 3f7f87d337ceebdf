package com.pelnero.application.more;

import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;

/**
 * 意见反馈提交结果：成功时提示并关闭页面
 */
final class FeedbackResponseListener implements Listener<DataObject<String>> {

    final PelneroFeedbackActivity activity;

    FeedbackResponseListener(PelneroFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(DataObject<String> response) {
        AppUtils.dismissLoading();
        // On any other code it only dismisses the loading dialog, and no message is shown.
        if (response.isOk()) {
            Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
