/*
 * Gson TypeToken subclass keeping DataObject<SaftetyBean> at runtime for the safety-info reply.
 */
package com.pelnero.application.mine;

import com.pelnero.application.bean.SaftetyBean;
import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

final class SafetyBeanTypeToken extends TypeToken<DataObject<SaftetyBean>> {
    final SafeCenterActivity owner;

    SafetyBeanTypeToken(SafeCenterActivity safeCenterActivity) {
        owner = safeCenterActivity;
    }
}
