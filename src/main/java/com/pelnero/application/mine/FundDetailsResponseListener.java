package com.pelnero.application.mine;

import com.android.volley.Response;
import com.pelnero.application.bean.FundDetails;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;

final class FundDetailsResponseListener implements Response.Listener<DataObject<FundDetails>> {
    final FundDetailsActivity activity;

    FundDetailsResponseListener(FundDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The fields are assigned before showFundDetails is called with them. A failed response leaves
     * the screen as it is and only hides the loading dialog.
     */
    public final void onResponse(DataObject<FundDetails> response) {
        if(response.isOk()) {
            this.activity.showContent();
            this.activity.fundDetails = response.getData();
            FundDetailsActivity.showFundDetails(this.activity, this.activity.fundDetails);
        }

        AppUtils.dismissLoading();
    }
}
