/*
 * Handles a failed notice page request. It shows the error state only when nothing has loaded yet,
 * hides the loader and steps currentPage back by one. It then toasts network unavailable, ends
 * pull-to-refresh and logs the error.
 */
package com.pelnero.application.mine;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.R;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.LogUtil;

final class SystemNoticeErrorHandler implements Response.ErrorListener {
    final SystemNoticeActivity owner;

    SystemNoticeErrorHandler(SystemNoticeActivity systemNoticeActivity) {
        owner = systemNoticeActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // A null noticeBean means no page has loaded, so there is no list to keep showing.
        if (owner.noticeBean == null) {
            owner.showErrorState();
        }
        AppUtils.dismissLoading();
        // 当访问失败，页码不增加
        owner.currentPage = owner.currentPage - 1;
        Toast.makeText(owner.getApplicationContext(),
                R.string.error_network_unavailable, Toast.LENGTH_SHORT).show();
        owner.refreshView.finishRefreshing();
        LogUtil.error("Net_Error", "error=" + error.getMessage());
        error.printStackTrace();
    }
}
