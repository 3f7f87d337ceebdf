/*
 * Holds an avatar URL and its expiry value, both kept as strings.
 */
package com.pelnero.application.bean;

import java.io.Serializable;

public class HeaderImageBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 头像URL
	 */
	public String header_img;
	/**
	 * 头像过期时间（时间戳）
	 */
	public String header_img_etime;

}
