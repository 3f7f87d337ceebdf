/*
 * Wraps the bankcard_id string in a serializable holder.
 */
package com.pelnero.application.bean;

import java.io.Serializable;

public class RechargeAddBankBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 银行卡 ID
	 */
	public String bankcard_id;

}
