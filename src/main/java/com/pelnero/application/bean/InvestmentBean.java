/*
 * Describes one investment item for display: identity, name, model, rates and terms as strings,
 * total and progress as ints, and a nested Status code/title pair. The object holds data only and
 * computes nothing.
 */
package com.pelnero.application.bean;

import java.io.Serializable;

public class InvestmentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * ID
	 */
	public int id;
	/**
	 * 名称
	 */
	public String name;
	/**
	 * 模式
	 */
	public String model;
	/**
	 * 标图片
	 */
	public String model_image;
	/**
	 * 状态
	 */
	public Status status;
	/**
	 * 年化收益（加上赠送）
	 */
	public String year_earning;
	/**
	 * 投资期限（赚天，月）
	 */
	public String invest_term;
	/**
	 * 总金额
	 */
	public int total_money;
	/**
	 * 进度
	 */
	public int progress;
	/**
	 * 不是空
	 */
	public String extra_icon;
	/**
	 * 年化收益（加上赠送）
	 */
	public String year_earning_percent;
	/**
	 * message
	 */
	public String message;
	/**
	 * 是否已读
	 */
	public boolean is_read_detail;
	
	/**
	 * Status is a non-static inner class, so each instance refers back to its enclosing
	 * InvestmentBean.
	 */
	public class Status implements Serializable{
		
		private static final long serialVersionUID = 1L;

		/**
		 * 状态码
		 */
		public int code;
		/**
		 * 内容
		 */
		public String title;
	}
}
