/*
 * Gson TypeToken subclass whose getType() returns the full parameterized type DataObject<Integer>,
 * so a reply can be parsed into that generic type.
 */
package com.pelnero.application.signinregister;

import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

final class ChangePassCodeType extends TypeToken<DataObject<Integer>> {

	final ChangePassActivity activity;
	
	ChangePassCodeType(ChangePassActivity activity) {
		this.activity = activity;
	}

}
