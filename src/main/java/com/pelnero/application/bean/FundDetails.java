/*
 * Holds a list of name/value fund items with the available balance and profit figures.
 */
package com.pelnero.application.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FundDetails implements Serializable{

	private static final long serialVersionUID = -7305697742474809507L;
	
	public ArrayList<FundItem> list;
	
	/**
	 * 可用余额
	 */
	public float account_money;
	/**
	 * 累计已赚
	 */
	public String profited;
	
	/**
	 * FundItem declares no serialVersionUID, so Java derives one from the class shape.
	 */
	public class FundItem implements Serializable {
		
		public String name;
		public String value;
	}
}
