/*
 * Gathers redemption view data: project info, the user's investment, the redemption figures with
 * their status, and a list of repayment entries. Info shares most fields with the detail block of
 * ProjectDetailsBean and adds total_pay and has_pay counts. Amounts are split between strings and
 * doubles, so capital and money strings need parsing before they can be combined with fee or
 * interest.
 */
package com.pelnero.application.bean;

import java.io.Serializable;
import java.util.List;

public class RedeemInfoBean implements Serializable {
	
	private static final long serialVersionUID = 1L;

		public Info info;
		/**
		 * 投资
		 */
		public Invest invest;
		/**
		 * 赎回数据
		 */
		public Redeem redeem;
		/**
		 * 赎回数据
		 */
		public List<Repay> repay;

	public class Info implements Serializable {
		
		private static final long serialVersionUID = 1L;

		/**
		 * ID
		 */
		public int id;
		/**
		 * 库结束时间
		 */
		public long end_time;
		/**
		 * 图片地址
		 */
		public String model_image;
		/**
		 * 状态
		 */
		public int status;
		/**
		 * 库名称
		 */
		public String name;
		/**
		 * 库型号
		 */
		public String model;
		/**
		 * 年化收益（加上赠送）
		 */
		public String year_earning;
		/**
		 * 投资期限（天，月）
		 */
		public int invest_term;
		/**
		 * 剩余可投
		 */
		public String left_money;
		/**
		 * 总金额
		 */
		public String total_money;
		/**
		 * 标图标
		 */
		public String project_icon;
		/**
		 * 进度
		 */
		public int progress;
		/**
		 * 发布时间
		 */
		public String release_time;
		public String redeem_type;
		public String redeem_mechanism;
		public String repay_type;
		public String xm1;
		public String xm2;
		public String xm3;
		/**
		 * 允许不起始于货币
		 */
		public int start_money;
		/**
		 * 总还款数
		 */
		public int total_pay;
		/**
		 * 已还款数
		 */
		public int has_pay;
		
	}

	public class Invest implements Serializable {
		
		private static final long serialVersionUID = 1L;

		public String borrow_id;
		/**
		 * 投资成本
		 */
		public String capital;
		/**
		 * 投资时间
		 */
		public String add_time;
		
	}

	public class Redeem implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * 赎回成本
		 */
		public String capital;
		/**
		 * 赎回费用
		 */
		public double fee;
		/**
		 * 赎回利息
		 */
		public double interest;
		/**
		 * 赎回状态
		 */
		public Status status;
		
		/**
		 * This Status sits inside Redeem and is a separate type from InvestmentBean.Status, though
		 * both have the same code/title shape; creating one needs an enclosing Redeem, which in
		 * turn needs a RedeemInfoBean.
		 */
		public class Status implements Serializable{
			
			private static final long serialVersionUID = 1L;

			/**
			 * 状态码
			 */
			public int code;
			/**
			 * TITLE
			 */
			public String title;
		}
	}

	/**
	 * Repay keeps time and money as strings and total and current as ints; nothing here checks
	 * that current stays within total.
	 */
	public class Repay implements Serializable {
		
		private static final long serialVersionUID = 1L;

		// repay_time 赎回数据
		public String repay_time;
		// repay_money 赎回数据
		public String repay_money;
		// repay_total 赎回数据
		public int total;
		// repay_current 赎回数据
		public int current;

	}
}
