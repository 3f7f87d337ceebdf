/*
 * Describes a project's detail view: an info block with terms, amounts, redemption and repayment
 * descriptions and protocol links, plus a record of entries holding time, money and phone. All
 * nested types are non-static inner classes, so each instance carries a reference to its enclosing
 * ProjectDetailsBean and serializes it along with itself.
 */
package com.pelnero.application.bean;

import java.io.Serializable;
import java.util.List;

public class ProjectDetailsBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 记录
	 */
	public Record record;
	/**
	 * 详细信息
	 */
	public DeatilsInfo info;

	public class DeatilsInfo implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * ID
		 */
		public int id;
		/**
		 * 标名称
		 */
		public String name;
		/**
		 * 项目结束时间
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
		 * 允许不起始于货币
		 */
		public int start_money;
		/**
		 * 进度
		 */
		public int progress;
		/**
		 * 发布时间
		 */
		public String release_time;
		/**
		 * 标赎回类型（退出，其他）
		 */
		public String redeem_type;
		/**
		 * 标赎回机制（如果redeem_mechanism是空）
		 */
		public String redeem_mechanism;
		/**
		 * 还款方式
		 */
		public String repay_type;
		/**
		 * xm1 to xm6 are six plain string fields; nothing in this class gives them structure or
		 * ties them together.
		 */
		public String xm1;
		public String xm2;
		public String xm3;
		public String xm4;
		public String xm5;
		public String xm6;
		/**
		 * 协议
		 */
		public List<ProtocolItem> protocol;
	}

	public class ProtocolItem implements Serializable {
		
		private static final long serialVersionUID = 1L;

		/**
		 * URL
		 */
		public String url;
		/**
		 * 标题
		 */
		public String title;

	}

	public class Record implements Serializable {

		private static final long serialVersionUID = 1L;

		public int pages;
		public List<RecordItem> list;

	}

	public class RecordItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public String add_time;
		/**
		 * money is a double while add_time and phone are strings, so only money can be summed
		 * without parsing.
		 */
		public double money;
		public String phone;

	}
}
