/*
 * Carries the generic type DataObject<UpdateBean> for Gson; subclassing TypeToken keeps those type
 * arguments at runtime.
 */
package com.pelnero.application.utils;

import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

final class UpdateBeanTypeToken extends TypeToken<DataObject<UpdateManager.UpdateBean>> {
    final UpdateManager owner;
    UpdateBeanTypeToken(UpdateManager manager) {
        this.owner = manager;
    }
}
