/*
 * Holds two boolean switches and a list of activity entries with login display flags.
 */
package com.pelnero.application.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SwitcherBean implements Serializable{
	
	private static final long serialVersionUID = 843231147913300639L;

	public boolean touzixieyi;
	
	public boolean zhifuxieyi;
	
	public ArrayList<Center_Activity> center_activity;
	
	/**
	 * Center_Activity declares no serialVersionUID, so Java computes one from the class shape.
	 */
	public class Center_Activity implements Serializable{
		
		public String name;
		public String url;
		public String act_id;
		public boolean is_login;
		public boolean if_no_login_show;
		public String icon;
	}
	

}
