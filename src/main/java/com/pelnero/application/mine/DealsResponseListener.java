package com.pelnero.application.mine;

import com.android.volley.Response;
import com.pelnero.application.R;
import com.pelnero.application.bean.DealsBean;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;

final class DealsResponseListener implements Response.Listener<DataObject<DealsBean>> {
    final DealsRecordActivity activity;

    DealsResponseListener(DealsRecordActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * On failure the page counter is stepped back so the same page is requested again and a
     * load-more footer ends. The error state is shown only when nothing has loaded yet.
     */
    public final void onResponse(DataObject<DealsBean> response) {
        if(!response.isOk()) {
            if( this.activity.dealsBean == null) {
                this.activity.showErrorState();
            }

            this.activity.currentPage = this.activity.currentPage - 1;
            this.activity.refreshView.finishRefreshing();
        }else {
            // The first response replaces the list. Later responses are passed as load-more pages
            // via updateList(true).
            if( this.activity.dealsBean == null) {
                this.activity.dealsBean = response.getData();
                this.activity.updateList(false);
            }else {
                this.activity.dealsBean = response.getData();
                this.activity.updateList(true);
            }

            // The empty state depends on the list's total size after the merge, not on this page
            // alone.
            if( this.activity.deals.size() == 0) {
                this.activity.showEmptyState(R.drawable.ic_bg_empty_trading_record, R.string.desc_empty_empty_record);
            }else {
                this.activity.showContent();
            }
        }

        AppUtils.dismissLoading();
    }
}
