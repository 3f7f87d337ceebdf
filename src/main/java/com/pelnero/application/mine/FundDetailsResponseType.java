/*
 * TypeToken subclass that captures DataObject<FundDetails>, so the full generic reply type can be
 * passed to the network client.
 */
package com.pelnero.application.mine;

import com.pelnero.application.bean.FundDetails;
import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

final class FundDetailsResponseType extends TypeToken<DataObject<FundDetails>> {
    final FundDetailsActivity activity;

    FundDetailsResponseType(FundDetailsActivity activity) {
        super();
        this.activity = activity;
    }
}
