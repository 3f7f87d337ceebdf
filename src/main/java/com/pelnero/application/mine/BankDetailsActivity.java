/*
 * Shows one saved bank card, passed as the "EXTRA_BANK" extra, and lets the user supply whichever
 * of province, city and branch address it lacks. Province and city are taken from the province
 * asset through a shared SelectListDialog. Picking a province loads its cities into cityList via
 * loadCityList. The right title area acts as the submit action and appears only when something is
 * missing. It posts security/upbkinfo, and on success onBankInfoUpdated shows the values read-only
 * and sets RESULT_OK.
 */
package com.pelnero.application.mine;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.pelnero.application.R;
import com.pelnero.application.base.PelneRoTitleActivity;
import com.pelnero.application.bean.ProvinceBean;
import com.pelnero.application.bean.ProvinceBean.ProvinceContent;
import com.pelnero.application.bean.SaftetyBean;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.view.PelneRoEditText;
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

public class BankDetailsActivity extends PelneRoTitleActivity implements OnClickListener{
	private TextView bankNameView, bankNumView;
	/**
	 * Read-only labels shown when a value is already stored, or after a successful update.
	 */
	TextView provinceView, cityView, addressView;
	/**
	 * Tap targets for the picker; they are visible only while province or city is missing.
	 */
	TextView provinceInput, cityInput;
	PelneRoEditText addressInput;
	private SaftetyBean.Bank bank;
	Gson gson = new Gson();
	ProvinceBean province;
	HashMap<String,List<ProvinceContent>> provinceCityMap;
	List<ProvinceContent> cityList;
	private ImageView bankLogo, bankMarkLogo;
	boolean isCitySelection;
	/**
	 * Values actually submitted; each is a stored value or user input, decided in
	 * onRightAreaClick.
	 */
	String bankProvince = "", bankCity = "", bankAddress = "";
	private SelectListDialog optionPicker;
	private BankDetailsProvinceItemClickListener pickerListener;

	static void onBankInfoUpdated(BankDetailsActivity activity){
		// The inputs are hidden and the read-only labels show the values just sent, so the screen
		// no longer offers editing.
		activity.provinceInput.setVisibility(View.GONE);
		activity.cityInput.setVisibility(View.GONE);
		activity.addressInput.setVisibility(View.GONE);
		activity.provinceView.setText(activity.bankProvince);
		activity.cityView.setText(activity.bankCity);
		activity.addressView.setText(activity.bankAddress);
		// Lets the caller know the card changed; hiding the right area removes the submit action.
		activity.setResult(RESULT_OK);
		activity.hideRightArea();
	}

	//根据省份加载城市列表
	static void loadCityList(BankDetailsActivity activity, String provinceId){
		// Re-reads and re-parses the city asset on every province pick.
		String jsonStr = activity.readAssetFile("province_city");
		Type type = new BankDetailsProvinceTypeToken(activity).getType();
		if(!TextUtils.isEmpty(jsonStr)){
			try {
				activity.provinceCityMap = activity.gson.fromJson(jsonStr, type);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// An unknown province id leaves cityList holding the previous province's cities.
		if(activity.provinceCityMap != null && activity.provinceCityMap.get(provinceId) != null){
			activity.cityList = activity.provinceCityMap.get(provinceId);
		}
	}

	@Override
	public final void onRightAreaClick() {
		//判断哪些要更新
		boolean isCanCitySubmit = true;
		// Province and city are treated as a pair: if either stored value is missing, both come
		// from the inputs.
		if(TextUtils.isEmpty(bank.bank_province) || TextUtils.isEmpty(bank.bank_city)){
			bankProvince = provinceInput.getText().toString().trim();
			bankCity = cityInput.getText().toString().trim();
		}else{
			bankProvince = bank.bank_province;
			bankCity = bank.bank_city;
		}
		// The address is decided on its own; stored text wins over the input field.
		if(TextUtils.isEmpty(bank.bank_address))
			bankAddress = addressInput.getText().toString().trim();
		else
			bankAddress = bank.bank_address;
		// 判断输入是否为空
		if(TextUtils.isEmpty(bankProvince)){
			isCanCitySubmit = false;
		    Toast.makeText(this, R.string.select_province_first, Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(bankCity)){
			isCanCitySubmit = false;
		    Toast.makeText(this, R.string.check_bank_citynone, Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(bankAddress)){
			isCanCitySubmit = false;
		    Toast.makeText(this, R.string.bank_details_Address, Toast.LENGTH_SHORT).show();
		}
		if(isCanCitySubmit){
			AppUtils.showLoading(this, "", true);
			ApiClient client = ApiClient.getInstance();
			HashMap<String,String> param = new HashMap<String,String>();
			Type type = new BankDetailsBooleanTypeToken(this).getType();
			// bankID and bank name come from the card as passed in; only the location fields can
			// differ.
			param.put("bankID", bank.id);
			param.put("bank", bank.bank_name);
			param.put("bankProvince", bankProvince);
			param.put("bankCity", bankCity);
			param.put("bankPlace", bankAddress);
			client.requestWithParams("security/upbkinfo", param, type, updateListener, errorListener);
		}
	}
	/**
	 * Both listeners get this activity so their callbacks can update its views.
	 */
	Response.Listener<DataObject<Boolean>> updateListener = new BankDetailsResponseListener(this);
	Response.ErrorListener errorListener = new BankDetailsErrorListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_details);
		setTitle(R.string.bank_details);
		hideRightArea();
		// Every view setup below reads this card, so the extra is required.
		bank = (SaftetyBean.Bank) getIntent().getSerializableExtra("EXTRA_BANK");
		String jsonStr = readAssetFile("province");
		if(!TextUtils.isEmpty(jsonStr)){
			try {
				province = gson.fromJson(jsonStr, ProvinceBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		bankLogo = (ImageView) findViewById(R.id.imageView_bank_logo);
		bankNameView = (TextView) findViewById(R.id.textView_bank_name);
		bankNumView = (TextView) findViewById(R.id.textView_bank_num);
		provinceView = (TextView) findViewById(R.id.textView_bank_province);
		cityView = (TextView) findViewById(R.id.textView_bank_city);
		addressView = (TextView) findViewById(R.id.textView_bank_address);
		bankMarkLogo = (ImageView) findViewById(R.id.imageView_bank_logoMark);
		provinceInput = (TextView) findViewById(R.id.textView_bank_provinceInput);
		cityInput = (TextView) findViewById(R.id.textView_bank_cityInput);
		addressInput = (PelneRoEditText) findViewById(R.id.edittext_branch);
		bankNameView.setText(bank.bank_name);
		bankNumView.setText(bank.bank_num);
		AppUtils.setBankIcons(bank.bank_mark, null, bankMarkLogo, bankLogo);
		// Province and city are editable only when one of them is missing, matching the pairing
		// used in onRightAreaClick.
		if(!TextUtils.isEmpty(bank.bank_province) && !TextUtils.isEmpty(bank.bank_city)){
			provinceView.setText(bank.bank_province);
			cityView.setText(bank.bank_city);
		}else{
			provinceInput.setVisibility(View.VISIBLE);
			cityInput.setVisibility(View.VISIBLE);
			// May run twice when the address is also missing; both calls only show the same area.
			showSubmitArea();
		}
		if(TextUtils.isEmpty(bank.bank_address)){
			addressInput.setVisibility(View.VISIBLE);
			showSubmitArea();
		}else{
			addressView.setText(bank.bank_address);
		}
		provinceInput.setOnClickListener(this);
		cityInput.setOnClickListener(this);
	}

	private void showSubmitArea(){
		showRightArea();
		showSubtitle();
	}

	/**
	 * Returns the asset's lines joined without separators. On an IOException it returns what was
	 * read so far, possibly "", and callers skip parsing when it is empty.
	 */
	private String readAssetFile(String fileName){
		AssetManager asset = this.getResources().getAssets();
		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();
		String str = null;
		try (InputStream is = asset.open(fileName)) {
			br = new BufferedReader(new InputStreamReader(is));
			while ((str = br.readLine()) != null) {
				sb.append(str);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	private void showRegionPicker(List<ProvinceContent> list){
		if(optionPicker == null){
			optionPicker = new SelectListDialog(this);
			optionPicker.prepare();
		}
		// One listener serves both lists; isCitySelection, set by the caller, records which list
		// is shown.
		if(pickerListener == null)
			pickerListener = new BankDetailsProvinceItemClickListener(this);
		List<String> cities = null;
		// When there are no entries, null is passed to showItems instead of an empty list.
		if(list != null && list.size() > 0){
			cities = new ArrayList<String>();
			for(ProvinceContent content : list)
				cities.add(content.text);
		}
		optionPicker.showItems(cities, pickerListener);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_bank_provinceInput:
			if(province != null){
				isCitySelection = false;
				showRegionPicker(province.province);
			}
			break;
		case R.id.textView_bank_cityInput:
			// cityList is filled only after a province has been chosen.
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
