/*
 * Keeps the invest amount typed into the activity's money field within what can be invested, and
 * shows the expected earning under it. On each change it reads the field and lets AppUtils filter
 * the decimal input. It then parses the amount, caps it at the smaller of the user's account money
 * and the project's available balance, and writes computeEarning's result, formatted by
 * decimalFormat, into hintView. When the cap applies, the field itself is rewritten and a toast
 * names the limit that was hit.
 */
package com.pelnero.application.investment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.utils.AppUtils;

final class InvestAmountWatcher implements TextWatcher {

	final ProjectDetailsActivity activity;

	InvestAmountWatcher(ProjectDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Reads the whole field rather than s, so the filter and the rewrite below work on the
		// same text. Empty text clears the hint, then fails parseDouble below and returns.
		String enterAmountStr = activity.moneyInput.getText().toString();
		if (TextUtils.isEmpty(enterAmountStr)) {
			activity.hintView.setText("");
		}
		// When the decimal filter rejects or rewrites the input, it returns true and the rest is
		// skipped. Text it lets through that is still no number (a second point) clears the hint.
		if (AppUtils
				.filterDecimalInput(enterAmountStr, start, activity.moneyInput)) {
			return;
		}
		double enterAmount;
		try {
			enterAmount = Double.parseDouble(enterAmountStr);
		} catch (NumberFormatException e) {
			activity.hintView.setText("");
			return;
		}
		// The cap is the smaller of the two limits. Account 500 with 300 available caps at 300 and
		// shows is_full_hint; account 200 with 300 available caps at 200 and shows is_out_account.
		// Equal limits take the else branch.
		double accountMoney = 0;
		if (PelneroBaseApplication.getLogInBean().account_money > activity.availableBalance) {
			accountMoney = activity.availableBalance;
			if (enterAmount > accountMoney) {
				String amountStr = activity.decimalFormat.format(accountMoney);
				enterAmount = Double.parseDouble(amountStr);
				// Puts the capped value back and moves the cursor to its end. The earning uses the
				// value parsed from the formatted string, so it matches what the field shows.
				activity.moneyInput.setText(amountStr);
				activity.moneyInput.setSelection(activity.moneyInput.getText().length());
				Toast.makeText(activity.getApplicationContext(),
						R.string.is_full_hint, Toast.LENGTH_SHORT).show();
				double profit = ProjectDetailsActivity.computeEarning(activity, enterAmount);
				String hint = activity.decimalFormat.format(profit);
				activity.hintView.setText(hint + activity.getResources().getString(R.string.project_earning));
				return;
			}
		} else {
			accountMoney = PelneroBaseApplication.getLogInBean().account_money;
			if (PelneroBaseApplication.getLogInBean().account_money < enterAmount) {
				accountMoney = PelneroBaseApplication.getLogInBean().account_money;
				String amountStr = activity.decimalFormat.format(accountMoney);
				enterAmount = Double.parseDouble(amountStr);
				activity.moneyInput.setText(amountStr);
				activity.moneyInput.setSelection(activity.moneyInput.getText().length());
				Toast.makeText(activity.getApplicationContext(),
						R.string.is_out_account, Toast.LENGTH_SHORT).show();
				double profit = ProjectDetailsActivity.computeEarning(activity, enterAmount);
				String hint = activity.decimalFormat.format(profit);
				activity.hintView.setText(hint + activity.getResources().getString(R.string.project_earning));
				return;
			}
		}

		double profit = ProjectDetailsActivity.computeEarning(activity, enterAmount);
		String hint = activity.decimalFormat.format(profit);
		activity.hintView.setText(hint + activity.getResources().getString(R.string.project_earning));
	}

}
