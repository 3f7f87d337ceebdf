/*
 * Screen where the user enters a recharge amount for a chosen card and starts the payment. The
 * card arrives either as separate name, number and id extras or as a serialized bank object,
 * chosen by the ischange_bank extra. Submitting posts pay/index, and PayOrderResponseListener
 * decrypts the order and starts SecurePayer. PayResultHandler reads the payment result, and the
 * delayed pay/result query ends on the success or check-result screen. The package-visible fields
 * are the state those helper classes read and write.
 */
package com.pelnero.application.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.pelnero.application.DialogHelper;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.base.PelneRoTitleActivity;
import com.pelnero.application.bean.PayOrder;
import com.pelnero.application.bean.SaftetyBean;
import com.pelnero.application.investment.PelneroAgreementActicity;
import com.pelnero.application.mine.ChangeDeaultCardActivity;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AesCipher;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.view.PelneRoEditText;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 添加充值金额界面Activity
 * 
 */
public class RechargeAddMoneyActivity extends PelneRoTitleActivity implements
		OnClickListener {

	PelneRoEditText amountInput; // 充值金额填写框
	/**
	 * Formats with two fixed decimals, for example 5000 as "5000.00". Grouping is turned off in
	 * onCreate, so large values carry no separators.
	 */
	DecimalFormat amountFormat = new DecimalFormat("0.00");
	Button submitButton;

	private TextView bankNameView; // 银行卡名称显示
	private TextView bankNumView; // 尾号显示
	private ImageView bankIconView; // 银行卡背景图标
	private LinearLayout bankCardLayout; // 背景显示布局
	private ImageView bankIconBackgroundView; // 银行卡logo
	private LinearLayout agreementLayout; // 充值协议布局，服务协议显示层（CheckBox）
	private CheckBox agreeCheckBox; // 是否同意服务协议的CheckBox
	private TextView agreementLink; // 协议链接TextView
	private TextView limitView;

	private boolean needAgreement; // 充值服务协议判断

	String bankName; // 银行卡名称
	private String bankId; // 银行卡ID
	String bankNum; // 银行卡尾号
	SaftetyBean.Bank selectedBank; // 充值金额界面跳转的银行卡实体
	/**
	 * With 222 the card comes from name, number and id extras; with 111 it comes from a serialized
	 * SaftetyBean.Bank. It is -1 when the extra is absent, and then submitting makes no payment
	 * request.
	 */
	int bankSource; // 银行卡来源
	/**
	 * Null when AesCipher construction fails, in which case PayOrderResponseListener ignores an ok
	 * order reply.
	 */
	AesCipher decryptor; // 解密cipher
	Gson gson = new Gson(); // gson对象

	/**
	 * A value of 333 makes both back paths open ChangeDeaultCardActivity.
	 */
	int returnTarget;// 返回目标
	/**
	 * Set only by AmountTextWatcher; a submit without it sends nothing.
	 */
	boolean amountValid; // 充值金额输入框是否符合规范

	/**
	 * Filled from the decrypted pay/index reply, then passed to the result screens with the bank
	 * details copied in.
	 */
	PayOrder payOrder; // 支付返回的订单实体 bean

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rechargeaddmoney);
		hideRightArea();
		setTitle(R.string.string_rechargemoney_title);

		amountFormat.setGroupingUsed(false);

		// intent传值
		bankSource = getIntent().getIntExtra("ischange_bank", //
				-1);

		returnTarget = getIntent().getIntExtra(
				"pelnero_exture_recharge_back_banklist", //
				-1);

		// 返回目标为更换银行卡界面
		setBackHandler(new ChangeCardBackHandler(this));

		// 第几種充值方式
		if (bankSource == 222) {
			bankName = getIntent().getStringExtra("bank_name");
			bankNum = getIntent().getStringExtra("bank_num");
			bankId = getIntent().getStringExtra("bank_id");
		} else if (bankSource == 111) {
			selectedBank = (SaftetyBean.Bank) getIntent()
					.getSerializableExtra("bank");
		}

		// 加解密type类
		try {
			decryptor = new AesCipher();
		} catch (Exception e) {
			e.printStackTrace();
		}

		amountInput = (PelneRoEditText) findViewById(R.id.et_money);
		submitButton = (Button) findViewById(R.id.bt_confirm);
		bankNameView = (TextView) findViewById(R.id.tv_bank);
		bankNumView = (TextView) findViewById(R.id.tv_bank_tail_num);
		bankIconView = (ImageView) findViewById(R.id.iv_bank_icon);
		bankCardLayout = (LinearLayout) findViewById(R.id.rl_bank_card);
		bankIconBackgroundView = (ImageView) findViewById(R.id.rl_bank_card_icon);
		agreementLayout = (LinearLayout) findViewById(R.id.regiter_agreement_layuot);
		agreeCheckBox = (CheckBox) findViewById(R.id.iv_agree_checkbox);
		agreementLink = (TextView) findViewById(R.id.tv_pelnero_agreement);
		limitView = (TextView) findViewById(R.id.tv_bank_limit);

		// 充值服务协议勾选框
		needAgreement = PelneroBaseApplication.isZhifuAgreementSigned();
		// When true, the agreement row is shown and onClick requires the box to be ticked. When
		// false, the row is hidden and no check is made.
		if (needAgreement) {
			agreementLayout.setVisibility(View.VISIBLE);
			agreementLink.setOnClickListener(this);
		} else {
			agreementLayout.setVisibility(View.GONE);
		}

		// If neither source matches, or the mark is missing, an empty mark is passed to setBankIcons.
		String bankMark = "";
		// 显示：卡号与尾号
		if (bankSource == 222) {
			bankNameView.setText(bankName);
			bankNumView.setText(bankNum);
			bankMark = getIntent().getStringExtra("extra_bank_mark");
		} else if (bankSource == 111) {
			bankNameView.setText(selectedBank.bank_name);
			bankNumView.setText(selectedBank.bank_num);
			bankMark = selectedBank.bank_mark;
			try {
				// Only a positive single_amt shows the limit text. The same value caps the amount
				// in AmountTextWatcher.
				if (selectedBank.single_amt > 0) {
					// 限额显示
					limitView.setVisibility(View.VISIBLE);
					limitView.setText(selectedBank.show_limit);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 设置银行卡图标
		AppUtils.setBankIcons(bankMark == null ? "" : bankMark, bankCardLayout,
				bankIconBackgroundView, bankIconView);

		// 充值金额输入框监听类（充值金额限制不超过限额）
		amountInput.addTextChangedListener(new AmountTextWatcher(this));
		// 确认充值按钮监听
		submitButton.setOnClickListener(this);
	}

	@Override
	public final void onRightAreaClick() {

	}

	/** 返回 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (returnTarget == 333) {
			Intent intent = new Intent(RechargeAddMoneyActivity.this,
					ChangeDeaultCardActivity.class);
			intent.putExtra("change_bank", 122);
			startActivity(intent);
		}
	}

	/**
	 * 根据银行卡ID进行充值
	 */
	private void submitPayment(String bankName, String bankNum, String money,
			String id) {
		// Without a network, only a toast is shown: no loading and no request.
		if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
			Toast.makeText(RechargeAddMoneyActivity.this,
					R.string.error_detail_network_not_connected, //
					Toast.LENGTH_SHORT).show();
		} else {
			AppUtils.showLoading(RechargeAddMoneyActivity.this, "", true);

			ApiClient client = ApiClient.getInstance();
			Type typeToken = new PayIndexTypeToken(this).getType();
			HashMap<String, String> params = new HashMap<String, String>();

			// 参数列表    充值所用参数
			params.put("money", money);
			// pay_type is fixed. The other values come from the caller, so which card fields are
			// sent depends on bankSource in onClick.
			params.put("pay_type", "lianlian");
			params.put("bank_id", id);
			params.put("bank_num", bankNum);
			params.put("bank_name", bankName);

			// The reply goes to payListener and network failures go to payErrorListener; both hide
			// the loading shown above.
			client.requestWithParams("pay/index", params,
					typeToken, payListener, payErrorListener);
		}
	}

	// 支付定单请求监听
	Response.Listener<DataObject<String>> payListener = new PayOrderResponseListener(
			this);
	/**
	 * Created along with the activity on the main thread, so PayTask's result and the 111 dialog
	 * messages are handled there.
	 */
	Handler resultHandler = new PayResultHandler(this);
	DialogHelper resultDialog;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (resultDialog != null) {
			resultDialog.dismissDialog();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (resultDialog != null) {
			resultDialog = null;
		}
		// A new dialog helper is made on each resume, and PayResultHandler shows result text
		// through whichever instance is current.
		resultDialog = new DialogHelper(
				RechargeAddMoneyActivity.this);
	}

	/** 充值结果查询监听 */
	Response.Listener<DataObject<String>> queryListener = new SuccessResponseListener(
			this);

	/** 充值结果查询错误 */
	Response.ErrorListener queryErrorListener = new FailureErrorListener(this);

	/** 支付请求错误 */
	Response.ErrorListener payErrorListener = new LogErrorListener(this);

	@Override
	protected void onStop() {
		super.onStop();
		if (resultHandler != null) {
			// Drops result-dialog messages still waiting out their 200 ms delay, so no dialog
			// appears for a stopped screen.
			resultHandler.removeMessages(111);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_confirm:
			// Fast repeated taps are ignored, so a double tap does not start two orders.
			if (!AppUtils.isFastDoubleClick()) {
				// 勾选充值协议， needAgreement＝true， 勾选充值服务协议框判断， 需要勾选 -> 充值协议
				if (needAgreement && !agreeCheckBox.isChecked()) {
					Toast.makeText(getApplicationContext(),
							R.string.string_pelnero_agree_recharge_status,
							Toast.LENGTH_SHORT).show();
					return;
				}

				String money = amountInput.getText().toString();
				if (!TextUtils.isEmpty(money)) {

					double amount = Double.parseDouble(amountInput.getText()
							.toString());

					if (amount == 0 || amount < 0) {
						// 防止充值金额为0的情况
						amountInput.setText("");
						// 小于零元给出提示
						Toast.makeText(RechargeAddMoneyActivity.this,
								R.string.error_detail_below_zero, //
								Toast.LENGTH_SHORT).show();
						return;
					}

					// Without a valid amount, the tap does nothing and shows no toast.
					if (amountValid) {
						// Records Umeng analytics event "208" before the request.
						MobclickAgent.onEvent(RechargeAddMoneyActivity.this, //
								"208");

						if (bankSource == 111) {
							submitPayment(selectedBank.bank_name,
									selectedBank.bank_num, money,
									selectedBank.id);
						} else if (bankSource == 222) {
							// For source 222 the parsed number is resent as text, so "0050"
							// becomes "50.00". Source 111 sends the field text as typed.
							submitPayment(bankName, bankNum, amountFormat.format(amount),
									bankId);
						}
					}
				}
			}
			break;

		case R.id.tv_pelnero_agreement:
			Intent intent = new Intent();
			// Strips the 《 and 》 marks from the agreement title before passing it as key_title.
			String title = getString(R.string.action_settings_html_btn_ezubaorecharge)//
					.replace("《", "").replace("》", "");

			intent.setClass(RechargeAddMoneyActivity.this,
					PelneroAgreementActicity.class);
			intent.putExtra("key_title", title);
			// The agreement page URL is the API base URL followed by html/recharge.html.
			intent.putExtra("key_url", ApiClient.getBaseUrl()
					+ "html/recharge.html");
			intent.putExtra("key_flag", 0);

			// Swipe-back is turned off before leaving for the agreement page.
			setSwipeBackEnabled(false);
			startActivity(intent);
			AppUtils.applyEnterAnimation(this);
			break;
		default:
			break;
		}
	}
}
