/*
 * Serializable order whose three server fields are private, two with getters, plus bank name and
 * card number as public fields.
 */
package com.pelnero.application.bean;

import java.io.Serializable;

/**
 * 支付订单（pay/index 返回，解密后的订单信息）
 */
public class PayOrder implements Serializable {

	/**
	 * Fixed at 1 so serialized copies match across builds.
	 */
	private static final long serialVersionUID = 1L;

	/** 订单号 */
	private String no_order;

	/** 订单金额，如 "100.00" */
	private String money_order;

	/** 支付结果通知地址，由支付SDK回调服务器 */
	private String notify_url;

	/** 银行名称，由充值界面填入 */
	public String bankName;

	/** 银行卡号，由充值界面填入 */
	public String bankNum;

	public String getNo_order() {
		return no_order;
	}

	public String getMoney_order() {
		return money_order;
	}
}
