/*
 * Gson type token that keeps the full generic type DataObject<LogInBean>, which erasure would
 * otherwise lose, so the login reply can be parsed into it.
 */
package com.pelnero.application.signinregister;

import com.pelnero.application.bean.LogInBean;
import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

/**
 * 登录接口使用的类型token
 *
 */
final class LoginTypeToken extends TypeToken<DataObject<LogInBean>> {

	final LoginActivity activity;

	LoginTypeToken(LoginActivity activity) {
		super();
		this.activity = activity;
	}

}
