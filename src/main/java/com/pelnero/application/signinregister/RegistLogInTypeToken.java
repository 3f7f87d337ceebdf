/*
 * Gson type token that keeps the generic type DataObject<LogInBean> past erasure, so the
 * registration reply parses into the same shape as a login reply.
 */
package com.pelnero.application.signinregister;

import com.pelnero.application.bean.LogInBean;
import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

/**
 * 注册接口使用的类型token
 *
 */
final class RegistLogInTypeToken extends TypeToken<DataObject<LogInBean>> {

	final PelneroRegistActivityTwo activity;

	RegistLogInTypeToken(PelneroRegistActivityTwo activity) {
		super();
		this.activity = activity;
	}

}
