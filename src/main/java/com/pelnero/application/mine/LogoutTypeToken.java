/*
 * Captures DataObject<String> as the Gson response type for the member/logout request; the
 * listener reference is only stored.
 */
package com.pelnero.application.mine;

import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

final class LogoutTypeToken extends TypeToken<DataObject<String>> {
    final LogoutClickListener clickListener;

    LogoutTypeToken(LogoutClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
