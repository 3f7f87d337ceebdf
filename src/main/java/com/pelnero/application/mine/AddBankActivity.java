/*
 * Binds a new bank card for the signed-in user, in one of two flows chosen by the
 * "pelnero_exture_recharge_bank" extra. onCreate starts a bank-list request and parses the
 * province asset. It also fills the holder's name and ID from cached account data. Taps on the
 * bank, province and city selectors open one shared SelectListDialog, and picking a province loads
 * its cities through loadCityList. Submit validates the fields in a fixed order, stores them in
 * the activity's fields and posts them. The response listeners then call back into the static
 * helpers such as startRecharge and setResultOk.
 */
package com.pelnero.application.mine;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.base.PelneRoTitleActivity;
import com.pelnero.application.bean.BankListBean;
import com.pelnero.application.bean.LogInBean;
import com.pelnero.application.bean.ProvinceBean;
import com.pelnero.application.bean.ProvinceBean.ProvinceContent;
import com.pelnero.application.bean.RechargeAddBankBean;
import com.pelnero.application.bean.SaftetyBean;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.recharge.RechargeAddMoneyActivity;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.view.PelneRoEditText;
import com.pelnero.application.view.PhoneVerifiCodeView;
import com.pelnero.application.view.SelectListDialog;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for binding a bank card. With the "pelnero_exture_recharge_bank" extra set to 128 it runs
 * the shorter recharge flow, which has no SMS code and posts to security/addbank. Otherwise it
 * posts to security/setbank with a six-digit code.
 */
public class AddBankActivity extends PelneRoTitleActivity implements OnClickListener{
	/**
	 * Free-text inputs; the bank name, province and city are not typed here but read back from the
	 * selector TextViews on submit.
	 */
	private PelneRoEditText cardNumberInput, branchInput, verifyCodeInput;
	private PhoneVerifiCodeView verifyCodeView;
	private Button submitButton;
	Gson gson = new Gson();
	private TextView nameView, idcardView;
	private SelectListDialog optionPicker;
	/**
	 * Set just before a region list is shown: false for the province list, true for the city list.
	 * The one pickerListener serves both lists.
	 */
	boolean isCitySelection;
	TextView bankNameSelector, provinceSelector, citySelector;
	/**
	 * Both are filled from the form on submit. startRecharge later reads them and overwrites
	 * cardNumber with its masked form.
	 */
	String bankName, cardNumber;
	private String bankProvince, bankCity, branch;
	String bankMark;//银行mark
	private SaftetyBean saftety;
	ProvinceBean provinceBean;
	/**
	 * Parallel lists rebuilt by showBankPicker: index i in each, and in bankList, refers to the
	 * same bank.
	 */
	List<String> bankNameList = new ArrayList<String>();
	List<String> bankMarkList = new ArrayList<String>();
	/**
	 * Filled from the "province_city" asset each time a province is chosen. It is keyed by
	 * province id.
	 */
	HashMap<String,List<ProvinceContent>> provinceCityMap;
	List<ProvinceContent> cityList;
	List<BankListBean> bankList;
	/**
	 * 128 selects the shorter recharge flow; -1 when the extra is absent.
	 */
	private int rechargeBankType;
	/**
	 * True only when the bank list was requested from a tap on the bank selector, not by onCreate;
	 * showBankPicker clears it.
	 */
	boolean pendingBankPick;
	/**
	 * Copied from the intent; when it is 333, startRecharge forwards the same extra to the next
	 * screen.
	 */
	int backBankListFlag;
	private AdapterView.OnItemClickListener bankItemClickListener;
	private AddBankProvinceItemClickListener pickerListener;
	
	/**
	 * Each listener is built with this activity, so callbacks can reach its fields and static
	 * helpers.
	 */
	Response.Listener<DataObject<List<BankListBean>>> banKListRes = new BankListResponseHandler(this);
	Response.ErrorListener errorRes = new AddBankErrorListener(this);
	Response.Listener<DataObject<String>> getRes = new AddBankSuccessListener(this);
	Response.Listener<DataObject<RechargeAddBankBean>> getRechargeInfo = new AddBankRechargeListener(this);

	//根据省份加载城市列表
	static void loadCityList(AddBankActivity activity, String provinceId){
		// The whole city asset is read and parsed again on every call.
		String jsonStr = activity.readAssetFile("province_city");
		Type type = new AddBankProvinceTypeToken(activity).getType();
		if(!TextUtils.isEmpty(jsonStr)){
			try {
				// On a parse failure the previous map, or null, is kept.
				activity.provinceCityMap = activity.gson.fromJson(jsonStr, type);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// If the province id has no entry, cityList keeps the previous province's cities.
		if(activity.provinceCityMap != null && activity.provinceCityMap.get(provinceId) != null){
			activity.cityList = activity.provinceCityMap.get(provinceId);
		}
	}

	static void startRecharge(AddBankActivity activity, String bankId){
		// Without cached login data nothing happens and this screen stays open.
		LogInBean loginInfo = PelneroBaseApplication.getLogInBean();
		if(loginInfo != null){
			// Marks the bank step verified in the cached login bean and saves it before the next
			// screen is opened.
			loginInfo.user_verify.bank = true;
			PelneroBaseApplication.saveLogInBean(loginInfo);
			//卡号中间用*号隐藏
			activity.cardNumber = (activity.cardNumber.substring(0, 5) + "****"
					+ activity.cardNumber.substring(activity.cardNumber.length() - 5, activity.cardNumber.length())).trim();
			Intent intent = new Intent(activity, RechargeAddMoneyActivity.class);
			intent.putExtra("bank_name", activity.bankName);
			intent.putExtra("bank_num", activity.cardNumber);
			intent.putExtra("extra_bank_mark", activity.bankMark);
			intent.putExtra("bank_id", bankId);
			// 222 tells RechargeAddMoneyActivity the card came from this add-card path;
			// ChangeDeaultCardActivity sends 111 instead.
			intent.putExtra("ischange_bank", 222);
			if(activity.backBankListFlag == 333){
				intent.putExtra("pelnero_exture_recharge_back_banklist", 333);
			}
			activity.startActivity(intent);
			// Finishing removes the form from the back stack, so Back from the recharge screen
			// skips it.
			activity.finish();
		}
	}

	static void setResultOk(AddBankActivity activity){
		activity.setResult(RESULT_OK);
	}

	@Override
	public final void onRightAreaClick() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.bank_title);
		hideRightArea();
		setContentView(R.layout.activity_add_bank);
		// Both extras default to -1 when absent.
		rechargeBankType = getIntent().getIntExtra("pelnero_exture_recharge_bank", -1);
		backBankListFlag = getIntent().getIntExtra("pelnero_exture_recharge_back_banklist", -1);
		// Prefetches banks with pendingBankPick false, so the list is ready when the selector is
		// tapped.
		requestBankList(false);
		String jsonStr = readAssetFile("province");
		if(!TextUtils.isEmpty(jsonStr)){
			try {
				// On a missing or malformed asset provinceBean stays null, and the province
				// selector then does nothing.
				provinceBean = gson.fromJson(jsonStr, ProvinceBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		saftety = PelneroBaseApplication.getSafetyBean();
		nameView = (TextView) findViewById(R.id.textview_card_name);
		idcardView = (TextView) findViewById(R.id.textview_card_id);
		verifyCodeView = (PhoneVerifiCodeView) findViewById(R.id.textview_verifyCode);
		submitButton = (Button) findViewById(R.id.button_submit);
		cardNumberInput = (PelneRoEditText) findViewById(R.id.edittext_cardNumber);
		branchInput = (PelneRoEditText) findViewById(R.id.edittext_branch);
		verifyCodeInput = (PelneRoEditText) findViewById(R.id.edittext_smsCode);
		// Moving focus down from the branch goes to the SMS field, which the recharge flow below
		// makes unfocusable.
		branchInput.setNextFocusDownId(R.id.edittext_smsCode);
		bankNameSelector = (TextView) findViewById(R.id.textview_bank_name);
		provinceSelector = (TextView) findViewById(R.id.textview_bank_province);
		citySelector = (TextView) findViewById(R.id.textview_bank_city);
		if(rechargeBankType == 128) {
			findViewById(R.id.textview_smsCode).setVisibility(View.GONE);
			verifyCodeInput.setFocusable(false);
			submitButton.setText(R.string.add_recharge_bank);
		}else {
			verifyCodeInput.setFocusable(true);
		}
		// Cached security data wins; login data is used only in the recharge flow and only when
		// there is no security data.
		if(saftety != null) {

			nameView.setText(saftety.idcard.real_name);
			idcardView.setText("(" + saftety.idcard.idcard + ")");
		}else if( rechargeBankType == 128 ){
			LogInBean loginInfo =  PelneroBaseApplication.getLogInBean();
			if(loginInfo != null){
				nameView.setText(loginInfo.real_name);
				idcardView.setText("(" + loginInfo.idcard + ")");
			}
		}
		bankNameSelector.setOnClickListener(this);
		provinceSelector.setOnClickListener(this);
		citySelector.setOnClickListener(this);
		verifyCodeView.setOnClickListener(this);
		submitButton.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void requestBankList(boolean isSetFlag){
		// When offline it returns before pendingBankPick is updated.
		if(!AppUtils.isNetworkAvailable(this)){
			Toast.makeText(this, R.string.network_none, Toast.LENGTH_SHORT).show();
			return;
		}
		AppUtils.showLoading(this, "", true);
		pendingBankPick = isSetFlag;
		ApiClient client = ApiClient.getInstance();
		Type type = new BankListTypeToken(this).getType();
		HashMap<String,String> param;
		// The recharge flow adds type=1 to the same endpoint; the other flow sends no parameters.
		if(rechargeBankType == 128) {
			param = new HashMap<String,String>();
			param.put("type", "1");
			client.requestWithParams("security/getbanklist", param, type, banKListRes, errorRes);
		}else
			client.request("security/getbanklist", type, banKListRes, errorRes);
	}

	/**
	 * Lines are joined without separators, which is harmless for JSON. On an IOException it
	 * returns whatever was read so far, possibly "", and callers skip parsing on empty text. The
	 * asset stream is closed on either outcome.
	 */
	private String readAssetFile(String fileName){
		AssetManager asset = this.getResources().getAssets();
		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();
		String str = null;
		// try-with-resources closes the asset stream, which also ends the reader that wraps it.
		try (InputStream is = asset.open(fileName)) {
			br = new BufferedReader(new InputStreamReader(is));
			while ((str = br.readLine()) != null) {
				sb.append(str);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return sb.toString();
	}

	private void showRegionPicker(List<ProvinceContent> list){
		ensurePicker();
		if(pickerListener == null)
			pickerListener = new AddBankProvinceItemClickListener(this);
		List<String> cities = null;
		// An empty or null source passes null to showItems rather than an empty list.
		if(list != null && list.size() > 0){
			cities = new ArrayList<String>();
			for(ProvinceContent content : list)
				cities.add(content.text);
		}
		optionPicker.showItems(cities, pickerListener);
	}

	final void showBankPicker(){
		// Does nothing when no banks are loaded yet.
		if(bankList != null && bankList.size() > 0){
			pendingBankPick = false;
			bankNameList.clear();
			bankMarkList.clear();
			for(int i = 0; i < bankList.size(); i++) {
				bankMarkList.add(bankList.get(i).bank_mark);
				bankNameList.add(bankList.get(i).bank_name);
			}
			ensurePicker();
			if(bankItemClickListener == null)
				bankItemClickListener = new AddBankBankItemClickListener(this);
			optionPicker.showItems(bankNameList, bankItemClickListener);
		}
	}

	/**
	 * The dialog is created and prepared once, then reused by both the bank and the region lists.
	 */
	private void ensurePicker(){
		if(optionPicker == null){
			optionPicker = new SelectListDialog(this);
			optionPicker.prepare();
		}
	}

	private void showBankChoices(){
		// Taps before the list has loaded start a request marked as coming from the selector.
		if(bankList != null && bankList.size() > 0)
			showBankPicker();
		else
			requestBankList(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textview_verifyCode:
			verifyCodeView.requestVerifyCode("security/bankcode", null);
			break;
		case R.id.button_submit:
			// Each check runs only if the earlier ones passed, so at most one toast is shown per
			// tap.
			boolean isGoNext = true;
			bankName = bankNameSelector.getText().toString().trim();
			bankProvince = provinceSelector.getText().toString().trim();
			bankCity = citySelector.getText().toString().trim();
			cardNumber = cardNumberInput.getText().toString().trim();
			branch = branchInput.getText().toString().trim();
			String verifyCode = verifyCodeInput.getText().toString().trim();
			// 充值银行卡：精简版的 绑定银行卡
			if(rechargeBankType == 128) {
				if (TextUtils.isEmpty(bankName)) {
					Toast.makeText(AddBankActivity.this, R.string.chect_bank_toastnone, Toast.LENGTH_SHORT).show();
					isGoNext = false;
				}else if(!AppUtils.isBankCardNumber(cardNumber)){
					Toast.makeText(AddBankActivity.this, R.string.check_card_toast, Toast.LENGTH_SHORT).show();
					isGoNext = false;
				}else if(TextUtils.isEmpty(bankProvince)){
					Toast.makeText(AddBankActivity.this, R.string.check_bank_provincenone, Toast.LENGTH_SHORT).show();
					isGoNext = false;
				}else if(TextUtils.isEmpty(bankCity)){
					Toast.makeText(AddBankActivity.this, R.string.check_bank_citynone, Toast.LENGTH_SHORT).show();
					isGoNext = false;
				}else if(TextUtils.isEmpty(branch)){
					Toast.makeText(AddBankActivity.this, R.string.chect_bank_branchnone, Toast.LENGTH_SHORT).show();
					isGoNext = false;
				}else if(AppUtils.isAlphanumeric(branch)){
					Toast.makeText(AddBankActivity.this, R.string.check_bank_branch_error, Toast.LENGTH_SHORT).show();
					isGoNext = false;
				}
				if(isGoNext){
					if(!AppUtils.isNetworkAvailable(getApplicationContext())){
						Toast.makeText(this, R.string.network_none, Toast.LENGTH_SHORT).show();
						return;
					}
					AppUtils.showLoading(this, "", true);
					ApiClient client = ApiClient.getInstance();
					Type type = new AddBankRechargeTypeToken(this).getType();
					HashMap<String,String> param = new HashMap<String,String>();
					param.put("bank", bankName);
					param.put("bankNumber", cardNumber);
					param.put("bankProvince", bankProvince);
					param.put("bankCity", bankCity);
					param.put("bankPlace", branch);
					client.requestWithParams("security/addbank", param, type, getRechargeInfo, errorRes);
				}
				break;
			}
			if (TextUtils.isEmpty(bankName)) {
				Toast.makeText(AddBankActivity.this, R.string.chect_bank_toastnone, Toast.LENGTH_SHORT).show();
				isGoNext = false;
			}else if(!AppUtils.isBankCardNumber(cardNumber)){
				Toast.makeText(AddBankActivity.this, R.string.check_card_toast, Toast.LENGTH_SHORT).show();
				isGoNext = false;
			}else if(TextUtils.isEmpty(bankProvince)){
				Toast.makeText(AddBankActivity.this, R.string.check_bank_provincenone, Toast.LENGTH_SHORT).show();
				isGoNext = false;
			}else if(TextUtils.isEmpty(bankCity)){
				Toast.makeText(AddBankActivity.this, R.string.check_bank_citynone, Toast.LENGTH_SHORT).show();
				isGoNext = false;
			}else if(TextUtils.isEmpty(branch)){
				Toast.makeText(AddBankActivity.this, R.string.chect_bank_branchnone, Toast.LENGTH_SHORT).show();
				isGoNext = false;
			}else if(AppUtils.isAlphanumeric(branch)){
				Toast.makeText(AddBankActivity.this, R.string.check_bank_branch_error, Toast.LENGTH_SHORT).show();
				isGoNext = false;
			}else if(!AppUtils.isSixDigitCode(verifyCode)){
				Toast.makeText(AddBankActivity.this, R.string.check_verifycode_toast, Toast.LENGTH_SHORT).show();
				isGoNext = false;
			}
			if(isGoNext){
				if(!AppUtils.isNetworkAvailable(getApplicationContext())){
					Toast.makeText(this, R.string.network_none, Toast.LENGTH_SHORT).show();
					return;
				}
				AppUtils.showLoading(this, "", true);
				ApiClient client = ApiClient.getInstance();
				Type type = new AddBankStringTypeToken(this).getType();
				HashMap<String,String> param = new HashMap<String,String>();
				param.put("bank", bankName);
				param.put("bankNumber", cardNumber);
				param.put("bankProvince", bankProvince);
				param.put("bankCity", bankCity);
				param.put("bankPlace", branch);
				param.put("code", verifyCode);
				client.requestWithParams("security/setbank", param, type, getRes, errorRes);
			}
			break;
		case R.id.textview_bank_name:
			showBankChoices();
			break;
		case R.id.textview_bank_province:
			if(provinceBean != null){
				isCitySelection = false;
				showRegionPicker(provinceBean.province);
			}
			break;
		case R.id.textview_bank_city:
			// cityList is only set once a province has been picked through loadCityList.
			if(provinceCityMap != null && cityList != null && cityList.size() > 0){ //先判断省市是否都选了，再决定要不要弹出城市列表
				isCitySelection = true;
				showRegionPicker(cityList);
			}else
				Toast.makeText(this, R.string.select_province_first, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

}
