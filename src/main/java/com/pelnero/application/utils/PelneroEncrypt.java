/*
 * Reads server addresses and a security key from a properties file in the app's assets. The file
 * is loaded once, on first use, and the result is cached.
 */
package com.pelnero.application.utils;

import com.pelnero.application.PelneroBaseApplication;

import java.io.InputStream;
import java.util.Properties;

/**
 * 服务器地址和签名密钥, 读自应用自带的设置 assets/pelnero.properties
 */
public final class PelneroEncrypt {
	private Properties settings;

	/**
	 * If loading fails, the error is logged and an empty Properties stays cached. Every getter
	 * then returns "", and the file is not read again.
	 */
	private Properties settings() {
		if (settings == null) {
			settings = new Properties();
			try {
				InputStream in = PelneroBaseApplication.getAppContext().getAssets().open("pelnero.properties");
				settings.load(in);
				in.close();
			} catch (Exception e) {
				LogUtil.error("PelneroEncrypt", e.toString());
			}
		}
		return settings;
	}

	/**
	 * 服务器地址, 以 "/" 结尾
	 */
	public String getServerUrl(int index) {
		// Keys are numbered by index: index 1 reads server_url.1. A missing key gives "".
		return settings().getProperty("server_url." + index, "");
	}

	public String getSecurityKey() {
		return settings().getProperty("security_key", "");
	}
}
