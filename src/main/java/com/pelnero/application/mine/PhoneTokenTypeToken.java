/*
 * Gson TypeToken subclass keeping DataObject<ChPhoneTokey> at runtime for the phone token reply.
 */
package com.pelnero.application.mine;

import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

final class PhoneTokenTypeToken extends TypeToken<DataObject<PhoneAuthFragment.ChPhoneTokey>> {
    final PhoneAuthFragment owner;

    PhoneTokenTypeToken(PhoneAuthFragment phoneAuthFragment) {
        owner = phoneAuthFragment;
    }
}
