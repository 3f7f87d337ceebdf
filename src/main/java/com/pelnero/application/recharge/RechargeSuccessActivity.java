/*
 * Final screen of a successful recharge, showing the card, order number and amount from the
 * "order" extra. It requests member-center data from ApiClient as it opens. Its back path also
 * passes ChangeDeaultCardActivity to PelneroBaseApplication.finishActivitiesOf.
 */
package com.pelnero.application.recharge;

import android.os.Bundle;
import android.widget.TextView;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.base.PelneRoTitleActivity;
import com.pelnero.application.bean.PayOrder;
import com.pelnero.application.mine.ChangeDeaultCardActivity;
import com.pelnero.application.network.ApiClient;

/**
 * 充值成功提示界面
 * 
 */
public class RechargeSuccessActivity extends PelneRoTitleActivity {
	private TextView bankNameView; // 银行名
	private TextView bankNumView; // 银行卡号
	private TextView orderNoView; // 订单号
	private TextView amountView; // 充值成功金额
	private PayOrder payOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_success);
		// Both title areas are hidden, so leaving is through ib_success_close or the back handler
		// set below.
		hideLeftArea();
		hideRightArea();
		setTitle(R.string.string_rechargemoney_title);
		// 支付订单信息
		payOrder = (PayOrder) getIntent().getSerializableExtra("order");

		// 返回处理
		setBackHandler(new RechargeSuccessBackListener(this));

		ApiClient.getInstance().requestMemberCenter();

		// 银行名&银行卡号
		bankNameView = (TextView) findViewById(R.id.tv_bank_name);
		bankNumView = (TextView) findViewById(R.id.tv_bank_num);
		orderNoView = (TextView) findViewById(R.id.tv_order_number);
		amountView = (TextView) findViewById(R.id.tv_amount);

		// A missing extra leaves the labels with their layout text.
		if (payOrder != null) {
			bankNameView.setText(payOrder.bankName);
			bankNumView.setText(payOrder.bankNum);
			orderNoView.setText(payOrder.getNo_order());
			// The amount is money_order followed by the currency string.
			amountView.setText(payOrder.getMoney_order() + getString(R.string.string_yun));
		}

		// 关闭界面
		findViewById(R.id.ib_success_close).setOnClickListener( //
				new RechargeSuccessCloseListener(this));
	}

	@Override
	public final void onRightAreaClick() {

	}

	/** 返回 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the default back handling has finished.
		PelneroBaseApplication.finishActivitiesOf(ChangeDeaultCardActivity.class);
	}
}
