package com.pelnero.application.ui;

import com.android.volley.Response;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.bean.MainPageBean;
import com.pelnero.application.network.DataObject;

/**
 * Handles the main page reply; it stores the data and picks a full page build or an investment
 * list update.
 */
final class HomeDataListener implements Response.Listener<DataObject<MainPageBean>> {

    final HomeFragment fragment;

    HomeDataListener(final HomeFragment fragment) {
        this.fragment = fragment;
    }



    @Override
    public void onResponse(final DataObject<MainPageBean> response) {
        if (response != null && response.isOk()) {
            fragment.mainPageData = response.getData();
            // A reply missing data, census or recommend counts as a failed load, but the partial
            // data stays in mainPageData.
            if (fragment.mainPageData == null
                    || fragment.mainPageData.census == null
                    || fragment.mainPageData.recommend == null) {
                fragment.mainActivity.onLoadFailed();
                return;
            }
            // A load that succeeds ends the run of consecutive failures HomeErrorListener counts.
            fragment.retryCount = 0;
            // Records when the home data last loaded, under the key "pelnero_refresh_home".
            PelneroBaseApplication.saveLongPref(System.currentTimeMillis(), "pelnero_refresh_home");
            // Once banners are shown, only the list updates; the census and banners keep their
            // first values.
            if (fragment.bannerLoaded) {
                // Just update investment list on later loads.
                fragment.updateInvestments(fragment.mainPageData.recommend);
            } else {
                fragment.showMainPage();
            }
        }

    }

}
