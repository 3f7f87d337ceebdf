/*
 * Carries one page of notices along with paging values and read, unread and total counts. The
 * counts are independent fields, so nothing here makes read_num plus unread_num equal total_num.
 */
package com.pelnero.application.bean;

import java.io.Serializable;
import java.util.List;

public class NoticeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 消息类型
	 */
	public List<Notice> list;
	/**
	 * 分页
	 */
	public int page;
	public int pagesize;// 条数
	public int total_page;// 总页数

	public int read_num; // 已读
	public int total_num; // 总条数
	public int unread_num; // 未读数量

	/**
	 * Notice is a non-static inner class, so each notice holds a reference to its enclosing
	 * NoticeBean.
	 */
	public class Notice implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * ID
		 */
		public int id;
		/**
		 * 发送人名字
		 */
		public String send_name;
		/**
		 * 状态
		 */
		public int status;
		/**
		 * 标题
		 */
		public String title;
		/**
		 * 内容
		 */
		public String msg;
		/**
		 * 收到消息的时间
		 */
		public String send_time;

		/**
		 * 用户ID
		 */
		public int uid;
		/**
		 * 是否点击
		 */
		public boolean isClick;

	}
}
