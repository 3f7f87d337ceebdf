/*
 * Gson TypeToken subclass keeping DataObject<String> at runtime for a SystemNoticeActivity string
 * reply.
 */
package com.pelnero.application.mine;

import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

final class SystemNoticeStringTypeToken extends TypeToken<DataObject<String>> {
    final SystemNoticeActivity owner;

    SystemNoticeStringTypeToken(SystemNoticeActivity systemNoticeActivity) {
        owner = systemNoticeActivity;
    }
}
