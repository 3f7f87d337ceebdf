/*
 * Validates the recharge amount as it is typed and keeps the submit button's look and the
 * activity's amountValid flag in step with it. Each setText call here re-enters onTextChanged, so
 * a correction settles over two passes: the first pass rewrites the text and the second judges the
 * rewritten value.
 */
package com.pelnero.application.recharge;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.pelnero.application.R;

final class AmountTextWatcher implements TextWatcher {
	final RechargeAddMoneyActivity activity;

	AmountTextWatcher(RechargeAddMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		String moneyText = activity.amountInput.getText().toString();
		if (!TextUtils.isEmpty(moneyText)) {
			// At 18 characters the last one typed is dropped and the cursor is moved to the end.
			// The re-entry then sees 17 characters and validates them normally.
			if (moneyText.length() == 18) {
				// 超出10000000000000000元控制
				moneyText = moneyText.substring(0, moneyText.length() - 1);
				activity.amountInput.setText(moneyText);
				activity.amountInput.setSelection(moneyText.length());
			} else {
				double money;
				try {
					money = ".".equals(moneyText) ? 0 : Double.parseDouble(moneyText);
				} catch (NumberFormatException e) {
					money = 0;
				}
				// Zero, negative, a lone "." or no number at all clears the field, and the re-entry
				// through the empty branch then marks it invalid.
				if (money != 0 && !(money < 0)) {
					// 无银行卡实体时不做限额
					double maxValue = activity.selectedBank != null
							? activity.selectedBank.single_amt : 0;
					// Example with single_amt 5000: typing "20000" replaces the text with
					// "5000.00" and shows the bound toast. The re-entry parses 5000, which is not
					// above the limit, so it marks the amount valid and turns the button red.
					if (maxValue > 0 && money > maxValue) {
						String display = activity.amountFormat.format(maxValue);
						activity.amountInput.setText(display);
						activity.amountInput.setSelection(//
								activity.amountInput.getText().length());
						Toast.makeText(activity.getApplicationContext(),
								R.string.string_pelnero_recharge_amount_bound,
								Toast.LENGTH_SHORT).show();
					} else {
						activity.submitButton.setBackgroundResource(R.drawable.rounder_boder_button_red);
						activity.amountValid = true;
					}
				} else {
					activity.amountInput.setText("");
				}
			}
		} else {
			activity.amountValid = false;
			activity.submitButton.setBackgroundResource(R.drawable.rounder_boder_button_grey);
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
