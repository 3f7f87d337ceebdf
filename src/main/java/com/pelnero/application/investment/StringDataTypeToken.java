/*
 * Gives Gson the generic type DataObject<String>, the reply type InvestResponseListener receives.
 */
package com.pelnero.application.investment;

import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

final class StringDataTypeToken extends TypeToken<DataObject<String>> {

	final ProjectDetailsActivity activity;

	StringDataTypeToken(ProjectDetailsActivity activity) {
		this.activity = activity;
	}
}
