package com.pelnero.application.utils;

import com.pelnero.application.bean.ConfigBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type of the cached "more" configuration file, which holds the bare list, not a DataObject.
 */
final class ConfigListTypeToken extends TypeToken<List<ConfigBean>> {
}
