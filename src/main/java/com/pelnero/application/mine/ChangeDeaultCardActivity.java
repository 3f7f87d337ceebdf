/*
 * Lists the member's bank cards, fetched again on each resume from security/getmembercardlist. The
 * "change_bank" extra decides what the right title area does with the selected card. 122 opens
 * RechargeAddMoneyActivity with it, 123 does nothing there, and other values post
 * security/setdefaultcard. The add-card button first checks real-name status and the card limit,
 * then opens AddBankActivity in its recharge flow. The static helpers are for the response
 * listeners: one persists the list into the cached security bean, the other checks that a card's
 * location data is complete.
 */
package com.pelnero.application.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.base.PelneRoTitleActivity;
import com.pelnero.application.bean.SaftetyBean;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.recharge.RechargeAddMoneyActivity;
import com.pelnero.application.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the member's cards from security/getmembercardlist. change_bank 122 picks a card for
 * recharge, 123 picks a card for withdrawal, and any other value sets the tapped card as the
 * default.
 */
public class ChangeDeaultCardActivity extends PelneRoTitleActivity implements OnClickListener{
	ListView cardListView;
	ChangeDeaultCardAdapter cardAdapter;
	SaftetyBean safetyInfo;
	/**
	 * 122 or 123 switch the screen's purpose; -1 when the extra is absent.
	 */
	int changeType;
	SaftetyBean.Bank selectedCard;

	List<SaftetyBean.Bank> cardList = new ArrayList<SaftetyBean.Bank>();

	static void saveCardList(ChangeDeaultCardActivity activity){
		if(activity.safetyInfo == null){
			activity.safetyInfo = PelneroBaseApplication.getSafetyBean();
		}
		// Replaces the cached card list with the one shown and saves it.
		activity.safetyInfo.bank = (ArrayList<SaftetyBean.Bank>) activity.cardList;
		PelneroBaseApplication.saveSafetyBean(activity.safetyInfo);
	}

	//银行卡省市或支行信息不全时提示补全，返回true
	static boolean promptIfBankInfoIncomplete(ChangeDeaultCardActivity activity){
		String bank_province = activity.selectedCard.bank_province;
		String bank_city = activity.selectedCard.bank_city;
		String bank_address = activity.selectedCard.bank_address;
		boolean isIncomplete;
		// Complete only when province, city and branch address are all non-empty; otherwise a
		// dialog asks for the missing data and true is returned.
		if(!TextUtils.isEmpty(bank_province) && !TextUtils.isEmpty(bank_city) && !TextUtils.isEmpty(bank_address)){
			isIncomplete = false;
		}else{
			new com.pelnero.application.DialogHelper(activity).showBankDialog(activity.selectedCard);
			isIncomplete = true;
		}
		return isIncomplete;
	}

	@Override
	public final void onRightAreaClick() {
		Intent intent = new Intent();
		// Without a selected card the tap does nothing.
		if(selectedCard!=null)
		{
			if(changeType == 122){
				intent.setClass(this, RechargeAddMoneyActivity.class);
				intent.putExtra("bank", selectedCard);
				intent.putExtra("ischange_bank", 111);
				startActivity(intent);
			}else if(changeType != 123){
				if(!AppUtils.isNetworkAvailable(getApplicationContext())){
					Toast.makeText(this, R.string.network_none, Toast.LENGTH_SHORT).show();
					return;
				}
				AppUtils.showLoading(this, "", true);
				ApiClient apiClient = ApiClient.getInstance();
				Type type = new ChangeCardStringTypeToken(this).getType();
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("id", selectedCard.id);
				apiClient.requestWithParams("security/setdefaultcard", param, type, setDefulReq, errorReq);
			}
		}
	}

	Response.Listener<DataObject<List<SaftetyBean.Bank>>> cardListReq = new ChangeCardResponseListener(this);
	Response.ErrorListener errorReq = new ChangeCardErrorListener(this);
	Response.Listener<DataObject<String>> setDefulReq = new ChangeCardSetDefaultListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_default_card);
		setTitle(R.string.change_default_card_title);
		showSubtitle();
		changeType = getIntent().getIntExtra("change_bank", -1);
		// Both special modes retitle the screen and hide the right area.
		if(changeType == 122)
		{
			setTitle(R.string.change_method);
			hideRightArea();
		}else if(changeType == 123)
		{
			setTitle(R.string.quick_recharge);
			hideRightArea();
		}
		cardListView = (ListView) findViewById(R.id.listView_cards);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching in onResume rather than onCreate refreshes the list after returning from
		// AddBankActivity.
		if(!AppUtils.isNetworkAvailable(getApplicationContext())){
			Toast.makeText(this, R.string.network_none, Toast.LENGTH_SHORT).show();
			return;
		}
		AppUtils.showLoading(this, "", true);
		ApiClient apiClient = ApiClient.getInstance();
		Type type = new ChangeCardListTypeToken(this).getType();
		apiClient.request("security/getmembercardlist", type, cardListReq, errorReq);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bankcard_bind:
			//如果没通过实名认证
			if(PelneroBaseApplication.getLogInBean()==null||!PelneroBaseApplication.getLogInBean().user_verify.real_name)
			{
				Toast.makeText(ChangeDeaultCardActivity.this, R.string.realnameFirst, Toast.LENGTH_SHORT).show();
				return;
			}
			// Blocks adding when the list has reached the selected card's max_card_num, e.g. max 3
			// with 3 cards listed.
			if(selectedCard!=null &&(selectedCard.max_card_num<cardList.size()||selectedCard.max_card_num==cardList.size()))
			{
				Toast.makeText(ChangeDeaultCardActivity.this, R.string.shangxian, Toast.LENGTH_SHORT).show();
					return;
			}
			MobclickAgent.onEvent(this, "121");//友盟统计
		    Intent intent = new Intent();
			intent.setClass(ChangeDeaultCardActivity.this, AddBankActivity.class);
			// 128 opens AddBankActivity in its shorter recharge flow, without an SMS code.
			intent.putExtra("pelnero_exture_recharge_bank", 128);
		    startActivity(intent);
			break;
		default:
			break;
		}
	}
}
