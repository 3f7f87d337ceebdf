/*
 * Gson TypeToken subclass whose getType() returns DataObject<String>, the type of the step-one
 * reply that RegisterStepOneListener receives.
 */
package com.pelnero.application.signinregister;

import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

final class RegisterStringType extends TypeToken<DataObject<String>> {

	final PelneroRegistActivity activity;
	
	RegisterStringType(PelneroRegistActivity activity) {
		this.activity = activity;
	}
	
}
