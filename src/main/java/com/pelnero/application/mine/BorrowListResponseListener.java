/*
 * Handles a borrow-list reply for BorrowListFragment. A good reply replaces data with the received
 * page and lets refreshList build or extend the list, depending on whether a page had loaded
 * before. It then shows the content or a per-type empty message and marks the matching tab of the
 * host activity as loaded. The loading dialog is dismissed whether or not the reply was good.
 */
package com.pelnero.application.mine;

import com.android.volley.Response;
import com.pelnero.application.R;
import com.pelnero.application.bean.BorrowListBean;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;

final class BorrowListResponseListener implements Response.Listener<DataObject<BorrowListBean>> {
    final BorrowListFragment fragment;

    BorrowListResponseListener(BorrowListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final void onResponse(DataObject<BorrowListBean> response) {
        if(response.isOk()) {
            // A null data tells a first page from a later one; data is assigned before refreshList
            // because refreshList reads it.
            if(this.fragment.data == null) {
                this.fragment.data = response.getData();
                this.fragment.refreshList(false);
            }else {
                this.fragment.data = response.getData();
                this.fragment.refreshList(true);
            }

            // Checks the accumulated items, so an empty later page keeps the content view.
            if(this.fragment.items.size() == 0) {
                int emptyTextId;
                switch(this.fragment.type) {
                    case 1: {
                        emptyTextId = R.string.desc_empty_borrow_new;
                        break;
                    }
                    case 2: {
                        emptyTextId = R.string.desc_empty_borrow_second;
                        break;
                    }
                    case 3: {
                        emptyTextId = R.string.desc_empty_borrow_long;
                        break;
                    }
                    default: {
                        // Types other than 1 to 3 pass 0 to showError.
                        emptyTextId = 0;
                    }
                }

                this.fragment.showError(emptyTextId);
            }else {
                this.fragment.showContent();
            }

            // Types 1, 2 and 3 mark the first, second and third tab, and only while the activity
            // is attached.
            if(this.fragment.activity != null) {
                switch(this.fragment.type) {
                    case 1: {
                        this.fragment.activity.firstTabLoaded = true;
                        break;
                    }
                    case 2: {
                        this.fragment.activity.secondTabLoaded = true;
                        break;
                    }
                    case 3: {
                        this.fragment.activity.thirdTabLoaded = true;
                        break;
                    }
                }
            }
        }else {
            // While nothing has loaded, a failed response shows the tap-to-retry view. The page
            // step is always undone and a load-more footer ends.
            if(this.fragment.data == null) {
                this.fragment.showLoading();
            }

            this.fragment.page = this.fragment.page - 1;
            this.fragment.refreshView.finishRefreshing();
        }

        AppUtils.dismissLoading();
    }
}
