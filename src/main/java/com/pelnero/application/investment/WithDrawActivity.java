/*
 * Runs the cash withdrawal form for one bank card whose id, name and number arrive in the intent.
 * onCreate rejects a missing bank id or an absent network; otherwise it requests the withdrawal
 * info for that card with submitting set. bindCapitalInfo fills the totals, masked card, holder
 * name and fee row from capitalInfo and clears submitting. A submit tap validates the fields and
 * opens a confirmation dialog whose WithDrawClickListener receives the entered values.
 * submitWithdraw sends at most one capital/cash request at a time.
 */
package com.pelnero.application.investment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.DialogHelper;
import com.pelnero.application.R;
import com.pelnero.application.base.PelneRoTitleActivity;
import com.pelnero.application.bean.LogInBean;
import com.pelnero.application.bean.MyCapitalSubsidiary;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.DisplayUtil;
import com.pelnero.application.view.PhoneVerifiCodeView;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.HashMap;

public class WithDrawActivity extends PelneRoTitleActivity implements View.OnClickListener{
    
	TextView withdrawMoneyView;//提现总额
    
	TextView userCapitalView;//账户余额
    
	TextView bankInfoView;//银行账号
    
	TextView realNameView;//持卡人姓名
    
	TextView feeLabelView;//提现手续费
    
	private PhoneVerifiCodeView verifyCodeView;//获取短信验证码按钮
    
	EditText amountInput;//提现金额输入框
    
	private EditText payPasswordInput;//支付密码输入框
    
	private EditText phoneCodeInput;//短信验证码输入框
    
	private Button submitButton;//提交按钮
    
	/**仅仅为保存一份对象**/
	MyCapitalSubsidiary capitalInfo;
    
	String bankId;
    
	String bankName;
    
	String bankNumber;
    
	DialogHelper paymentHelper;
    
	/**
	 * hasFee is false when fee_rate is exactly 0.0, which also hides the fee row.
	 */
	boolean hasFee;
    
	/**防止重复点击**/
	boolean submitting;
    
	/**提现金额，保留2位小数**/
	DecimalFormat moneyFormat = new DecimalFormat("0.00");
    
	Response.ErrorListener errorListener = new WithDrawErrorListener(this);

	/**提交提现请求**/
	final void submitWithdraw(String money, String payPassword, String phoneCode) {
		// submitting is true from the info request in onCreate, and from each withdrawal request,
		// until bindCapitalInfo or resetSubmitting clears it; until then every call here is
		// ignored. RESULT_OK is set before sending, whatever the reply turns out to be.
		if (!submitting) {
			setResult(RESULT_OK);
			AppUtils.showLoading(this, "", false);
			ApiClient client = ApiClient.getInstance();
			HashMap<String, String> params = new HashMap<String, String>();
			Type type = new WithDrawStringType(this).getType();
			params.put("money", money);
			params.put("pay_pass", payPassword);
			params.put("phone_code", phoneCode);
			params.put("bank_id", bankId);
			submitting = true;
			// The reply goes to a new WithDrawSubmitListener; failures share errorListener with
			// the info request.
			client.requestWithParams("capital/cash", params, type, new WithDrawSubmitListener(this), errorListener);
		}
	}

	/**展示提现信息**/
	final void bindCapitalInfo() {
		// Needs capitalInfo, the signed-in bean and bankNumber to be non-null. Clearing submitting
		// here is what first lets the form submit.
		submitting = false;
		LogInBean bean = PelneroBaseApplication.getLogInBean();
		withdrawMoneyView.setText(AppUtils.formatMoney("" + capitalInfo.withdraw_money));
		userCapitalView.setText(bean.user_capital);
		// On small screens the bank text becomes 14 dp in pixels, e.g. density 2 gives 28 px.
		if (DisplayUtil.screenWidth <= DisplayUtil.hdpiWidth) {
			float textSize = 14.0F * DisplayUtil.density;
			bankInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		//银行账号只显示后7位
		String bankText = bankNumber.length() > 7
				? bankName + "(" + bankNumber.substring(bankNumber.length() - 7, bankNumber.length()) + ")"
				: bankName + "(" + bankNumber + ")";
		// E.g. number 1234567890 under name Bank shows Bank(4567890); a number of seven characters
		// or fewer is shown whole.
		bankInfoView.setText(bankText);
		realNameView.setText(bean.real_name);
		if (capitalInfo.fee_rate == 0.0) {
			hasFee = false;
			findViewById(R.id.withdraw_fee_layout).setVisibility(View.GONE);
		} else {
			hasFee = true;
			findViewById(R.id.withdraw_fee_layout).setVisibility(View.VISIBLE);
		}
		// A withdrawable total of exactly 0.0 opens the helper's activity dialog after the form is
		// filled.
		if (capitalInfo.withdraw_money == 0.0) {
			paymentHelper.showActivityDialog(this);
		}
	}

	/**
	 * Clears the in-flight flag and always returns false.
	 */
	final boolean resetSubmitting() {
		submitting = false;
		return false;
	}
    
	@Override  
	protected void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_withdraw);
		 hideRightArea();
		 setTitle(R.string.withdraw_activity_title);
		 //提现总额
		 withdrawMoneyView = (TextView) findViewById(R.id.withdraw_account);
		 //账户余额
		 userCapitalView = (TextView) findViewById(R.id.withdraw_available_fund);
		 //银行账号
		 bankInfoView = (TextView) findViewById(R.id.withdraw_bank);
		 //持卡人姓名
		 realNameView = (TextView) findViewById(R.id.withdraw_name);
		 //提现手续费
		 feeLabelView = (TextView) findViewById(R.id.withdraw_fee);
		 //提现金额输入框
		 amountInput = (EditText) findViewById(R.id.edit_withdraw_account);
		 //支付密码输入框
		 payPasswordInput = (EditText) findViewById(R.id.edit_withdraw_pass);
		 //短信验证码输入框
		 phoneCodeInput = (EditText) findViewById(R.id.edit_withdraw_code);
		 //提交按钮
		 submitButton = (Button) findViewById(R.id.withdraw_btn_ok);
		 //获取短信验证码按钮
		 verifyCodeView = (PhoneVerifiCodeView) findViewById(R.id.withdraw_code_btn);
		 //监听事件
		 submitButton.setOnClickListener(this);
		 verifyCodeView.setOnClickListener(this);
		 //文本框内容变化监听器
		 amountInput.addTextChangedListener(new WithDrawAmountWatcher(this));
		 paymentHelper = new DialogHelper(this);
	   
		 //银行id
		 bankId = getIntent().getStringExtra("extra_bank_id");
		 //银行名称
		 bankName = getIntent().getStringExtra("extra_bank_name");
		 //银行账号
		 bankNumber = getIntent().getStringExtra("extra_bank_num");
		 // Each early exit shows a toast and finishes. The info request goes out only with a bank
		 // id and a network.
		 if(TextUtils.isEmpty(bankId)){
		   Toast.makeText(getApplicationContext(),R.string.withdraw_activity_parameter_err,Toast.LENGTH_SHORT).show();;
		       finish();
		 } else if(!AppUtils.isNetworkAvailable(this)){
		     Toast.makeText(getApplicationContext(), R.string.net_work_error, Toast.LENGTH_SHORT).show();
		     finish();
		    } else {
			     AppUtils.showLoading(WithDrawActivity.this, "", false);
			     ApiClient client = ApiClient.getInstance();
			     HashMap<String,String> params=new HashMap<String, String>();
			     Type type = new WithDrawSubsidiaryType(WithDrawActivity.this).getType();
			     params.put("bank_id", bankId);//银行id
			     submitting = true;
			     client.requestWithParams("capital/cashinfo", params, type, new WithDrawSubsidiaryListener(WithDrawActivity.this), errorListener);
			     
		 }
		 // Runs on every path; with the "0.00" pattern, 1234.5 formats as 1234.50.
		 moneyFormat.setGroupingUsed(false);
	}


@Override
public final void onRightAreaClick() {
    
}

@Override
public void onClick(View v) {
 switch (v.getId()){
	 case R.id.withdraw_code_btn://发送短信验证码按钮
	     verifyCodeView.requestVerifyCode("capital/cashcode", null);
	     break;
	 case R.id.withdraw_btn_ok://提交按钮
         if(AppUtils.isFastDoubleClick())
             return ;
         com.umeng.analytics.MobclickAgent.onEvent(this, "205");
         /*****提现金额****/
         String amountStr = amountInput.getText().toString();
         /****账户支付密码****/
         String payPassword = payPasswordInput.getText().toString();
         /*****短信验证码*****/
         String verificationCode = phoneCodeInput.getText().toString();
        if (TextUtils.isEmpty(amountStr)) {
            Toast.makeText(this, getString(R.string.withdraw_activity_nullexp_err), Toast.LENGTH_SHORT).show();
             break;
         }
         /****提现金额须为大于0的数字****/
         double amount;
         try {
             amount = Double.parseDouble(amountStr);
         } catch (NumberFormatException e) {
             amount = 0;
         }
         if (amount == 0) {
            Toast.makeText(this, getString(R.string.withdraw_activity_nullexp_err), Toast.LENGTH_SHORT).show();
             break;
         }
        if (TextUtils.isEmpty(payPassword)) {
            Toast.makeText(this, getString(R.string.withdraw_pay_password_is_null), Toast.LENGTH_SHORT).show();
             break;
         }
        if (TextUtils.isEmpty(verificationCode)) {
            Toast.makeText(this, getString(R.string.payment_verification_code_is_null), Toast.LENGTH_SHORT).show();
             break;
         }
 
         // Nothing is sent yet: the typed amount, password and code, plus this dialog, go to one
         // WithDrawClickListener attached to both confirm and cancel.
         com.pelnero.application.view.DialogHelper cancelableDialog = new com.pelnero.application.view.DialogHelper();
         View dialogView = View.inflate(this, R.layout.dialog_autotransfer_confirm, null);
         TextView messageView = (TextView) dialogView.findViewById(R.id.dialog_massage);
         Button confirmButtom = (Button) dialogView.findViewById(R.id.confirm);
         // The message shows the amount exactly as typed, e.g. "100.5" stays "100.5".
         messageView.setText(getString(R.string.withdraw_confirm_message1) + amountStr + getString(R.string.withdraw_confirm_message2));
         confirmButtom.setText(R.string.withdraw_confirm_button);
         WithDrawClickListener clickListener = new WithDrawClickListener(this, amountStr, payPassword, verificationCode, cancelableDialog);
         dialogView.findViewById(R.id.confirm).setOnClickListener(clickListener);
         dialogView.findViewById(R.id.cancelButton).setOnClickListener(clickListener);
         cancelableDialog.showDialog(this, dialogView);
         break;
	}
  
  } 
}
