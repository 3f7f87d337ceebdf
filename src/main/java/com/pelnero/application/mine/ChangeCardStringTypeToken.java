package com.pelnero.application.mine;

import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

/**
 * Lets Gson parse the set-default reply, whose data is a plain string.
 */
final class ChangeCardStringTypeToken extends TypeToken<DataObject<String>> {
    /**
     * Subclassing keeps DataObject<String> in the class signature, which getType() reads back.
     */
    final ChangeDeaultCardActivity activity;

    ChangeCardStringTypeToken(ChangeDeaultCardActivity activity) {
        this.activity = activity;
    }
}
