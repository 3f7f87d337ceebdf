/*
 * Gson TypeToken subclass giving DataObject<String> as the reply type of the pay/result request
 * built by DelayedResultQuery.
 */
package com.pelnero.application.recharge;

import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

/**
 * {@link DelayedResultQuery}
 * 
 */
final class QueryResultTypeToken extends TypeToken<DataObject<String>> {
	final DelayedResultQuery queryTask;

	QueryResultTypeToken(DelayedResultQuery queryTask) {
		this.queryTask = queryTask;
	}
}
