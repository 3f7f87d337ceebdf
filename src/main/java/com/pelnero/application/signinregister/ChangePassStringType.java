/*
 * Gson TypeToken subclass whose getType() returns DataObject<String>, so a reply with string data
 * can be parsed into that generic type.
 */
package com.pelnero.application.signinregister;

import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

final class ChangePassStringType extends TypeToken<DataObject<String>> {

	final ChangePassActivity activity;
	
	ChangePassStringType(ChangePassActivity activity) {
		this.activity = activity;
	}
}
