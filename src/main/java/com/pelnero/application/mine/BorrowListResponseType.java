/*
 * TypeToken subclass that captures DataObject<BorrowListBean>, so loadBorrowList can pass the full
 * generic reply type to ApiClient.
 */
package com.pelnero.application.mine;

import com.pelnero.application.bean.BorrowListBean;
import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

final class BorrowListResponseType extends TypeToken<DataObject<BorrowListBean>> {
    final BorrowListFragment fragment;

    BorrowListResponseType(BorrowListFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
