package com.pelnero.application.utils;

/**
 * 应用密钥. 发布包的签名值和统计 appkey 不在源码中, 所以此处为空:
 * 非发布包的签名校验不会通过.
 */
public final class AppKeys {

	public static String getAppSecret() {
		return "";
	}

	public static String getSignKey() {
		return "";
	}
}
