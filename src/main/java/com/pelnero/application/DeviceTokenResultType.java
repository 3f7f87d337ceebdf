/*
 * Gson type token that keeps the generic type DataObject<String>, so registerDeviceToken can pass
 * the full parameterized type to the request parser.
 */
package com.pelnero.application;

import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

final class DeviceTokenResultType extends TypeToken<DataObject<String>> {

}
