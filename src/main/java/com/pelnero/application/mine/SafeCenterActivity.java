/*
 * Hosts the real-name, phone and bank fragments in one container and a pay-password pane. The
 * radio group shows one of them at a time. security/index is loaded on create; onSafetyLoaded
 * saves it and pushes it to every registered Refreshable and to the pay status. refreshData also
 * joins ApiClient's refresh callbacks, and onRefresh moves to the UI thread before notifying. The
 * callback is removed in onDestroy.
 */
package com.pelnero.application.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.base.PelneRoTitleActivity;
import com.pelnero.application.bean.SaftetyBean;
import com.pelnero.application.investment.Refreshable;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.network.RefreshCallback;
import com.pelnero.application.signinregister.ChangePassActivity;
import com.pelnero.application.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The safety centre. The "pelnero_exture_safe_center_position" extra picks the first tab: 0 real name,
 * 1 phone, 2 bank cards, 3 passwords (pay password, login password, gesture).
 */
public class SafeCenterActivity extends PelneRoTitleActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener, RefreshCallback {
	/**
	 * Tab index from the extra; 0 when it is absent.
	 */
	int startPosition;
	RadioGroup tabGroup;
	private RealNameAuthFragment realNameFragment;
	private PhoneAuthFragment phoneFragment;
	private SafeCenterBankFragment bankFragment;
	private View payPane;
	private TextView payStatusView;
	/**
	 * Refreshed in registration order; registerCallback keeps it free of duplicates.
	 */
	private List<Refreshable> refreshables = new ArrayList<Refreshable>();
	Response.Listener<DataObject<SaftetyBean>> safetyListener = new SafeCenterResponseHandler(this);
	Response.ErrorListener errorListener = new SafeCenterErrorHandler(this);

	//保存安全信息并刷新各页签
	static void onSafetyLoaded(SafeCenterActivity activity, SaftetyBean bean){
		// Saved before notifying, since each refresh reads the bean back from the application.
		PelneroBaseApplication.saveSafetyBean(bean);
		activity.notifyRefresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safe_center);
		setTitle(R.string.safe_center_title);
		hideRightArea();
		startPosition = getIntent().getIntExtra("pelnero_exture_safe_center_position", 0);
		tabGroup = (RadioGroup) findViewById(R.id.safe_center_tabs);
		payPane = findViewById(R.id.safe_center_pay_pane);
		payStatusView = (TextView) findViewById(R.id.safe_center_pay_status);
		findViewById(R.id.safe_center_pay_pass).setOnClickListener(this);
		findViewById(R.id.safe_center_login_pass).setOnClickListener(this);
		findViewById(R.id.safe_center_gesture).setOnClickListener(this);
		realNameFragment = new RealNameAuthFragment();
		phoneFragment = new PhoneAuthFragment();
		bankFragment = new SafeCenterBankFragment();
		// All three are added once with two hidden, so tab switches only hide and show them and
		// each keeps its state; the real-name fragment is visible first.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.safe_center_container, realNameFragment)
				.add(R.id.safe_center_container, phoneFragment)
				.add(R.id.safe_center_container, bankFragment)
				.hide(phoneFragment).hide(bankFragment).commit();
		// Set after the fragments exist, since onCheckedChanged hides all three.
		tabGroup.setOnCheckedChangeListener(this);
		// Without a network this only toasts, and the tabs keep the cached data.
		requestSafetyInfo();
		// Runs after the fragments above are attached.
		new Handler().post(new SafeCenterCheckRunnable(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rereads the cached pay status each time the screen returns to the front.
		updatePayStatus();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the addRefreshCallback made in refreshData.
		ApiClient.removeRefreshCallback(this);
	}

	@Override
	public final void onRightAreaClick() {

	}

	private void requestSafetyInfo(){
		if(!AppUtils.isNetworkAvailable(this)){
			Toast.makeText(this, R.string.network_none, Toast.LENGTH_SHORT).show();
			return;
		}
		AppUtils.showLoading(this, "", true);
		ApiClient.getInstance().request("security/index", new SafetyBeanTypeToken(this).getType(),
				safetyListener, errorListener);
	}

	/**
	 * Reloads the safety info and the member center, whose user_verify flags decide what the
	 * tabs show.
	 */
	public final void refreshData(){
		requestSafetyInfo();
		ApiClient.getInstance().addRefreshCallback(this);
	}

	/**
	 * Same as registerCallback.
	 */
	public final void setRefreshable(Refreshable refreshable){
		registerCallback(refreshable);
	}

	public final void registerCallback(Refreshable refreshable){
		// Duplicate check uses equals, so the same fragment registered twice is refreshed once.
		if(!refreshables.contains(refreshable))
			refreshables.add(refreshable);
	}

	final void notifyRefresh(){
		for(Refreshable refreshable : refreshables)
			refreshable.refresh();
		updatePayStatus();
	}

	private void updatePayStatus(){
		SaftetyBean bean = PelneroBaseApplication.getSafetyBean();
		// A missing bean counts as no pay password.
		payStatusView.setText(bean != null && bean.paypass.has_paypass ? R.string.safe_center_is_set : R.string.safe_center_not_set);
	}

	@Override
	public void onRefresh() {
		// Called off the UI thread after the member center is saved.
		runOnUiThread(new SafeCenterRefreshRunnable(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The bank tab's add and details screens (129) are started through this activity.
		bankFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Everything is hidden first; an unknown id then leaves the area empty.
		transaction.hide(realNameFragment).hide(phoneFragment).hide(bankFragment);
		payPane.setVisibility(View.GONE);
		switch (checkedId) {
		case R.id.real_name_authentication:
			transaction.show(realNameFragment);
			break;
		case R.id.phone_after_realname_authentication:
			transaction.show(phoneFragment);
			break;
		case R.id.change_login_password_activity:
			// 银行卡页签
			transaction.show(bankFragment);
			break;
		case R.id.change_payment_password_control:
			// The pay tab shows no fragment, only this pane.
			payPane.setVisibility(View.VISIBLE);
			break;
		}
		transaction.commit();
	}

	@Override
	public void onClick(View v) {
		// Defaults to ChangePassActivity; the gesture case swaps the class on the same intent, and
		// an unknown id starts it with no extras.
		Intent intent = new Intent(this, ChangePassActivity.class);
		switch (v.getId()) {
		case R.id.safe_center_pay_pass:
			// A null bean takes the else branch, so type 5 is sent.
			SaftetyBean bean = PelneroBaseApplication.getSafetyBean();
			// 5 sets a first pay password, 2 changes it.
			if(bean != null && bean.paypass.has_paypass){
				intent.putExtra("ezuabo_extra_tittle", getString(R.string.safe_center_change_pay_pass));
				intent.putExtra("ezuabo_changepass_type", 2);
			}else{
				intent.putExtra("ezuabo_extra_tittle", getString(R.string.safe_center_set_pay_pass));
				intent.putExtra("ezuabo_changepass_type", 5);
			}
			break;
		case R.id.safe_center_login_pass:
			intent.putExtra("ezuabo_extra_tittle", getString(R.string.safe_center_change_login_pass));
			intent.putExtra("ezuabo_changepass_type", 1);
			break;
		case R.id.safe_center_gesture:
			intent.setClass(this, GestureLockActivity.class);
			intent.putExtra("ezuabo_gesture_type", 2);
			break;
		}
		startActivity(intent);
	}
}
