/*
 * Shows an order whose outcome is still unknown, and lets the user close the screen or ask
 * pay/result again. The order arrives as the "order" extra. On an ok reply, CheckResultListener
 * moves on to the success screen; otherwise the user stays here.
 */
package com.pelnero.application.recharge;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.pelnero.application.R;
import com.pelnero.application.base.PelneRoTitleActivity;
import com.pelnero.application.bean.PayOrder;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;

import java.util.HashMap;

/**
 * 充值验证界面
 * 
 */
public class RechargeCheckResultActivity extends PelneRoTitleActivity implements
		OnClickListener {
	private TextView bankNameView;
	private TextView bankNumView;
	private TextView orderNoView;
	private TextView amountView;
	private ImageView closeButton;
	private ImageView refreshButton;
	PayOrder payOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_check_result);
		// The left title area is hidden, so the close button is the on-screen way out.
		hideLeftArea();
		hideRightArea();
		setTitle(R.string.string_rechargemoney_title);

		// When the extra is missing, payOrder is null and the labels keep their layout text.
		payOrder = (PayOrder) getIntent()
				.getSerializableExtra("order");

		bankNameView = (TextView) findViewById(R.id.tv_bank_name);
		bankNumView = (TextView) findViewById(R.id.tv_bank_num);
		orderNoView = (TextView) findViewById(R.id.tv_order_number);
		amountView = (TextView) findViewById(R.id.tv_amount);

		closeButton = (ImageView) findViewById(R.id.ib_close);
		refreshButton = (ImageView) findViewById(R.id.ib_refresh);

		if (payOrder != null) {
			bankNameView.setText(payOrder.bankName);
			bankNumView.setText(payOrder.bankNum);
			orderNoView.setText(payOrder.getNo_order());
			// The amount is money_order followed by the currency string, for example "100.00" then
			// string_yun.
			amountView.setText(payOrder.getMoney_order() + //
					getString(R.string.string_yun));
		}

		closeButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}

	@Override
	public final void onRightAreaClick() {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	Response.Listener<DataObject<String>> refreshListener = new CheckResultListener(
			this);
	Response.ErrorListener refreshErrorListener = new RechargeResultErrorListener(
			this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_close:
			finish();
			break;
		case R.id.ib_refresh:
			// Without a network, only a toast is shown.
			if (AppUtils.isNetworkAvailable((Context) this)) {
				// Loading is shown with the false flag, and CheckResultListener dismisses it when
				// a reply arrives.
				AppUtils.showLoading(RechargeCheckResultActivity.this, "",
						false);

				// 充值验证数据查询
				ApiClient client = ApiClient.getInstance();
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("no_order",
						payOrder.getNo_order());
				client.requestWithParams("pay/result",
						params, new CheckResultTypeToken(this).getType(),
						refreshListener, refreshErrorListener);

			} else {
				Toast.makeText(RechargeCheckResultActivity.this,
						R.string.error_detail_network_unavailable,
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
