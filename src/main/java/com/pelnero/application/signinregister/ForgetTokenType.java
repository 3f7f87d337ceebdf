/*
 * Gson TypeToken subclass whose getType() returns DataObject<ForgetGetToken>, the type of the
 * reply that ForgetTokenListener receives.
 */
package com.pelnero.application.signinregister;

import com.pelnero.application.bean.ForgetGetToken;
import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

final class ForgetTokenType extends TypeToken<DataObject<ForgetGetToken>> {

	final ChangePassActivity activity;
	
	ForgetTokenType(ChangePassActivity activity) {
		this.activity = activity;
	}
	
}
