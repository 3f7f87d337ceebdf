/*
 * Serializable holder pairing a bank's mark string with its name; it has no behavior.
 */
package com.pelnero.application.bean;

import java.io.Serializable;

public class BankListBean implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * 银行标记名称 
	 */
	public String bank_mark;
	/**
	 * 银行名称
	 */
	public String bank_name;
	
	
}
