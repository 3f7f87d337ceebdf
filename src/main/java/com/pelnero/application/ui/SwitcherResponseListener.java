/*
 * On an ok response, marks the switcher as loaded, stores the settings application-wide and
 * notifies account listeners. Any other response leaves switcherLoaded false, so loadProductList
 * requests it again next time.
 */
package com.pelnero.application.ui;

import com.android.volley.Response;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.bean.SwitcherBean;
import com.pelnero.application.network.DataObject;

final class SwitcherResponseListener implements Response.Listener<DataObject<SwitcherBean>> {

    final HomeFragment fragment;

    SwitcherResponseListener(final HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final DataObject<SwitcherBean> response) {
        if (response.isOk()) {
            fragment.switcherLoaded = true;
            PelneroBaseApplication.setSwitcherBean(response.getData());
            PelneroBaseApplication.notifyAccountListeners();
        }
    }
}
