/*
 * Holds a title and URL pair as a plain serializable record with no behavior.
 */
package com.pelnero.application.bean;

import java.io.Serializable;

/**
 * 获取app_api配置信息
 */
public class ConfigBean implements Serializable {

	private static final long serialVersionUID = 4042608646306756138L;
	
	public String title;
	public String url;
}
