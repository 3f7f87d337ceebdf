/*
 * Gson type token for DataObject<String>. Subclassing TypeToken keeps the String type argument
 * available at runtime.
 */
package com.pelnero.application.view;

import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

final class ResponseTypeToken extends TypeToken<DataObject<String> > {
	final PhoneVerifiCodeView view;

    ResponseTypeToken(PhoneVerifiCodeView phoneVerifiCodeView) {
        super();
        this.view = phoneVerifiCodeView;
    }
}
