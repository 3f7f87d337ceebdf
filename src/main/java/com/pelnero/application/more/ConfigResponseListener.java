/*
 * Success callback for the config request. It redraws the config rows and saves the server list
 * only when that list differs from the cached one.
 */
package com.pelnero.application.more;

import com.android.volley.Response.Listener;
import com.pelnero.application.bean.ConfigBean;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;

import java.util.List;

final class ConfigResponseListener implements Listener<DataObject<List<ConfigBean>>> {

    final MoreActivity activity;

    ConfigResponseListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(DataObject<List<ConfigBean>> response) {
        if (response.isOk()) {
            // The cache is the list MoreActivity loaded from local storage. A null cache, or any
            // difference found by List.equals element by element, counts as new data.
            if (activity.configs == null || !activity.configs.equals(response.getData())) {
                List<ConfigBean> configs = response.getData();
                // A null or empty server list neither clears the rows on screen nor overwrites the
                // saved copy.
                if (configs != null && configs.size() > 0) {
                    activity.showConfigs(configs);
                    AppUtils.saveMoreConfig(configs);
                }
            } else {
                // If the list matches the cache, the cached list is redrawn. showConfigs empties
                // the container first, so rows are not doubled.
                activity.showConfigs(activity.configs);
            }
        }
    }
}
