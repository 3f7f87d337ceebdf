/*
 * Carries one page of borrow entries along with the page, pagesize and total_page paging values.
 * Each Borrow is a mutable record of public fields with no logic of its own, so every value is
 * whatever the code filling the fields put there.
 */
package com.pelnero.application.bean;

import java.io.Serializable;
import java.util.List;

public class BorrowListBean implements Serializable{
	
	private static final long serialVersionUID = 1L;

	/**
	 * borrow list
	 */
	public List<Borrow> list;
	/**
	 * 分页
	 */
	public int page;
	public int pagesize;
	public int total_page;

	/**
	 * Borrow is a non-static inner class, so each instance keeps a hidden reference to the
	 * BorrowListBean that created it, and serializing a Borrow also writes that enclosing bean.
	 */
	public class Borrow implements Serializable{
		
		/**
		 * An explicit serialVersionUID keeps Java from computing one from the class shape, so
		 * compatible field changes do not break reading previously serialized data.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * ID
		 */
		public int id;
		/**
		 * 状态
		 */
		public int status;
		/**
		 * 标ID
		 */
		public int borrow_id;
		/**
		 * 标题
		 */
		public String borrow_name;
		/**
		 * 信息描述
		 */
		public String desc_info;
		/**
		 * 库图标
		 */
		public String rectangular_icon;
		/**
		 * 库图标 (返回空时,不必去判断 图片地址是否正确)
		 */
		public String extra_icon;
		/**
		 * 借款金额
		 */
		public double borrow_money;
		/**
		 * 借款模式
		 */
		public String borrow_model;
		/**
		 * 标年化率（考虑赠送）
		 */
		public double borrow_interest_rate;
		/**
		 * 借款期限（赚期限）
		 */
		public int borrow_duration;
		/**
		 * 有该标，添加时间
		 */
		public long detb_add_time;
		/**
		 * 标添加时间
		 */
		public long add_time;
		/**
		 * 投资状态（0：未投,1:已投）
		 */
		public int detb_status;
		/**
		 * 已经还款期
		 */
		public int has_pay;
		/**
		 * 投资金额
		 */
		public double investor_capital;
		/**
		 * 投资盈亏
		 */
		public double investor_interest;
		/**
		 * message
		 */
		public String message;
		/**
		 * 是否已读
		 */
		public boolean is_read_detail;
	}
}
