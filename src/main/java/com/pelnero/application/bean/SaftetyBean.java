/*
 * Holds a user's safety settings: identity, phone, a list of bank cards and whether a payment
 * password is set. The constructor fills each part with an empty object, so after plain
 * construction callers can read nested fields without null checks.
 */
package com.pelnero.application.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SaftetyBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * idcard
	 */
	public Idcard idcard;
	/**
	 * phone
	 */
	public Phone phone;
	/**
	 * bank
	 */
	public List<Bank> bank;
	/**
	 * paypass
	 */
	public PayPassword paypass;

	/**
	 * The fields have no initializers, so at this point every check passes and all four defaults
	 * are always created. Java deserialization of this Serializable class does not run this
	 * constructor, so a deserialized bean keeps whatever values were written, including nulls.
	 */
	public SaftetyBean() {
		if (idcard == null)
			idcard = new Idcard();
		if (phone == null)
			phone = new Phone();
		if (bank == null)
			bank = new ArrayList<Bank>();
		if (paypass == null)
			paypass = new PayPassword();
	}
	public class Idcard implements Serializable{
		private static final long serialVersionUID = 1L;
		/**
		 * 真实名字
		 */
		public String real_name;
		/**
		 * 身份证
		 */
		public String idcard;
	}

	public class Phone implements Serializable{
		private static final long serialVersionUID = 1L;
		/**
		 * 手机
		 */
		public String cell_phone;
	}

	public class PayPassword implements Serializable{
		private static final long serialVersionUID = 1L;
		/**
		 * 状态的密码
		 */
		public boolean has_paypass;
	}

	public class Bank implements Serializable{
		private static final long serialVersionUID = 1L;
		public int flag;
		public int allow_recharge;
		public String bank_city;
		public String bank_address;
		public String bank_province;
		public String upd_time;
		public String bank_name;
		public String bank_mark;
		public String add_time;
		public int single_amt;
		public String id;
		public int max_card_num;
		public int default_card;
		public String bank_num;
		public String show_limit;
		public String bankcode;
		public String uid;
		public String yeepay;
		public String lianlian;
	}
}
