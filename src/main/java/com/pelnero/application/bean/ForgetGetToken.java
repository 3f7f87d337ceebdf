/*
 * Wraps the single findpasstoken string in a serializable holder.
 */
package com.pelnero.application.bean;

import java.io.Serializable;

public class ForgetGetToken implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * json
	 */
	public String findpasstoken;
	
}
