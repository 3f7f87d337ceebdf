/*
 * Pairs a page count with a list of InvestmentBean entries for paged history.
 */
package com.pelnero.application.bean;

import java.io.Serializable;
import java.util.List;

public class InvHistoryBean implements Serializable {

	
	private static final long serialVersionUID = 1762805932460899807L;

	/**
	 * 总页数
	 */
	public int pages;

	public List<InvestmentBean> list;

}
