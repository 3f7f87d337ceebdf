/*
 * Holds a list of province entries, each an id and text pair stored as strings.
 */
package com.pelnero.application.bean;

import java.io.Serializable;
import java.util.List;

public class ProvinceBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<ProvinceContent> province;

	/**
	 * ProvinceContent is a non-static inner class tied to its enclosing ProvinceBean.
	 */
	public class ProvinceContent implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * ID
		 */
		public String id;
		/**
		 * 名称
		 */
		public String text;
	}
}
