/*
 * Carries one page of fund transaction records with page, pagesize and total_page paging values.
 * Money amounts and times are kept as strings, so any arithmetic or sorting on them needs parsing
 * first.
 */
package com.pelnero.application.bean;

import java.io.Serializable;
import java.util.List;

public class DealsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * list
	 */
	public List<Deal> list;
	/**
	 * 分页
	 */
	public int page;
	public int pagesize;
	public int total_page;

	public class Deal implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * ID
		 */
		public int id;
		/**
		 * 交易类型
		 */
		public String type_name;
		/**
		 * type holds a numeric code beside the textual type_name, and nothing in this class keeps
		 * the two in agreement.
		 */
		public int type;
		/**
		 * 库操作变化的资金
		 */
		public String affect_money;
		/**
		 * 库冻结资金
		 */
		public String freeze_money;
		/**
		 * 库可用余额
		 */
		public String account_money;
		/**
		 * 库添加时间
		 */
		public String add_time;
		/**
		 * 库描述
		 */
		public String info;
		
		/**
		 * image
		 */
		public int img_type;
		
	}
}
