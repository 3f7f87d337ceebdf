/*
 * Carries the user's session token together with profile, balance, bank card, avatar and points
 * details, plus a nested MyVerify that flags which verification steps are complete. Points and
 * profit figures are strings while the balance is a double, so callers must parse the former
 * before computing with them.
 */
package com.pelnero.application.bean;

import java.io.Serializable;

public class LogInBean implements Serializable{
	
	private static final long serialVersionUID = 1L;

	/**
	 * token
	 */
	public String token;
	/**
	 * 手机
	 */
	public String user_phone;
	/**
	 * 用户名称
	 */
	public String user_name;
	/**
	 * 身份证
	 */
	public String idcard;
	/**
	 * 真实名称
	 */
	public String real_name;
	/**
	 * 性别（0：未知；1：男；2：女） 
	 */
	public int sex;
	/**
	 * 可用余额
	 */
	public double account_money;
	/**
	 * 银行卡号
	 */
	public String bank_num;
	/**
	 * 银行的名字
	 */
	public String bank_name;
	/**
	 * 头像URL
	 */
	public String header_img;
	/**
	 * 头像过期时间（时间戳）
	 */
	public String header_img_etime;
	/**
	 * 今日赚
	 */
	public String today_profit;
	/**
	 * 积分
	 */
	public String jifen;
	/**
	 * 有效积分
	 */
	public String active_jifen;
	/**
	 *  是新的消息
	 */
	public boolean new_msg;
	/**
	 * 累计已赚
	 */
	public String user_capital;
	/**
	 * 验证的状态
	 */
	public MyVerify user_verify;
	
	/**
	 * Each flag is false until set, so an unset MyVerify reads as nothing verified.
	 */
	public class MyVerify implements Serializable{
		
		private static final long serialVersionUID = 1L;
		
		public boolean real_name;//@"实名"
		public boolean cell_phone;//@"手机"
		public boolean bank;//@"银行卡"
		public boolean safe_question;//@"安全问题"
		public boolean pin_pass;//@"支付密码"
	}

}
