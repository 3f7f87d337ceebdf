/*
 * TypeToken subclass that captures DataObject<DealsBean>, so the full generic reply type can be
 * passed to the network client.
 */
package com.pelnero.application.mine;

import com.pelnero.application.bean.DealsBean;
import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

final class DealsResponseType extends TypeToken<DataObject<DealsBean>> {
    final DealsRecordActivity activity;

    DealsResponseType(DealsRecordActivity activity) {
        super();
        this.activity = activity;
    }
}
