/*
 * Collects a user's account figures: balances and profits as strings, and withdrawal fee settings,
 * total assets and withdrawal limits as doubles. It performs no calculation, so any fee derived
 * from fee_rate, fee_begin and fee_max is left to the code using it.
 */
package com.pelnero.application.bean;

import java.io.Serializable;

public class MyCapitalSubsidiary implements Serializable{

	private static final long serialVersionUID = -7305697742474809507L;
	
	
	/**
	 * 可用余额
	 */
	public String account_money;
	/**
	 * 冻结资金
	 */
	public String freeze_money;
	/**
	 * 累计已赚
	 */
	public String profited;
	/**
	 * 今日赚
	 */
	public String today_profit;
	/**
	 * 会员盈亏
	 */
	public String member_profit;
	/**
	 * 会员本月已回收收益
	 */
	public String hasreceiveinterest;
	/**
	 * 项目本金/已赚金额
	 */
	public String hasinvestedmoney;
	/**
	 *  提现费率（百分比）
	 */
	public double fee_rate;
	/**
	 * 提现费用起始线（超过收费）
	 */
	public double fee_begin;
	/**
	 * 每次提现费用
	 */
	public double fee_max;
	/**
	 * 会员总资产
	 */
	public double asset;
	/**
	 *  会员本月将回收本金
	 */
	public double willbackcapital;
	/**
	 * 会员每天最大提现额
	 */
	public double withdraw_money;
	/**
	 * 会员每天剩余提现额
	 */
	public double withdraw_max;
		
		
}
