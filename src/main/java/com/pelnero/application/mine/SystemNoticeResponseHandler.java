package com.pelnero.application.mine;

import com.android.volley.Response;
import com.pelnero.application.R;
import com.pelnero.application.bean.NoticeBean;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;

/**
 * Handles one page of notices. The first response fills the counters; later ones only replace
 * noticeBean.
 */
final class SystemNoticeResponseHandler implements Response.Listener<DataObject<NoticeBean>> {
    final SystemNoticeActivity owner;

    SystemNoticeResponseHandler(SystemNoticeActivity systemNoticeActivity) {
        owner = systemNoticeActivity;
    }

    @Override
    public final void onResponse(DataObject<NoticeBean> response) {
        if (response.isOk()) {
            // unreadCount and totalNotices come from the first response only. updateList gets
            // false on the first page and true afterwards.
            if (owner.noticeBean == null) {
                owner.noticeBean = response.getData();
                owner.unreadCount = owner.noticeBean.unread_num;
                owner.totalNotices = owner.noticeBean.total_num;
                owner.updateList(false);
            } else {
                owner.noticeBean = response.getData();
                owner.updateList(true);
            }
            // Checked after updateList has run, so the empty state follows the list as it now
            // stands.
            if (owner.notices.size() == 0) {
                // 显示空的状态
                owner.showEmptyState(R.drawable.ic_empty_box,
                        R.string.tip_empty_notice);
            } else {
                owner.showContent();
            }
        } else {
            // The error state appears only before the first successful load.
            if (owner.noticeBean == null) {
                owner.showErrorState();
            }
            // 当访问失败,页码自减
            owner.currentPage = owner.currentPage - 1;
            owner.refreshView.finishRefreshing();
        }
        // Closes the loading dialog in both branches.
        AppUtils.dismissLoading();
    }
}
