/*
 * Groups main page data: a list of banners, a census of invested and earned totals, and an array
 * of recommended InvestmentBean items.
 */
package com.pelnero.application.bean;

import java.io.Serializable;
import java.util.List;

public class MainPageBean implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * banner
	 */
	public List<Banner> banner;
	/**
	 * census
	 */
	public Money census;
	/**
	 * recommend
	 */
	public InvestmentBean[] recommend;
	
	public class Banner implements Serializable{
		
		private static final long serialVersionUID = 1L;

		/**
		 * 图片URL
		 */
		public String image;
		/**
		 * URL
		 */
		public String url;
		/**
		 * 标题
		 */
		public String title;
		/**
		 * 是否登录
		 */
		public boolean is_login;
		/**
		 * 活动ID
		 */
		public String act_id;
	}
	
	/**
	 * Money uses boxed Double fields, so invest and earning stay null when unset and unboxing them
	 * then throws NullPointerException.
	 */
	public class Money implements Serializable{
		
		private static final long serialVersionUID = 1L;

		/**
		 * 已投资总金额
		 */
		public Double invest;
		/**
		 * 已收益总金额
		 */
		public Double earning;
	}
}
