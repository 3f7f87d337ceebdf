/*
 * Watches the withdraw amount field as the user types. It parses the text, caps it at the lower of
 * withdraw_max and withdraw_money with a toast naming the limit, updates the fee label when a fee
 * applies, and writes the capped value back into the field. It reads capitalInfo, hasFee,
 * moneyFormat and the views directly from WithDrawActivity, so capitalInfo must be loaded before
 * typing starts.
 */
package com.pelnero.application.investment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.pelnero.application.R;
import com.pelnero.application.utils.AppUtils;

final class WithDrawAmountWatcher implements TextWatcher {
    final WithDrawActivity activity;

    WithDrawAmountWatcher(WithDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // When trimLeadingZeros returns true it has handled the text itself, so parsing is
        // skipped. Otherwise text that is no number (a second point) is left as typed.
        if (!AppUtils.trimLeadingZeros(this.activity.amountInput.getText().toString(), start, this.activity.amountInput)) {
            String amountStr = "";
            double amount;
            try {
                // Empty text also throws here, so clearing the field leaves the fee label as it
                // was.
                amount = Double.parseDouble(this.activity.amountInput.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }
            // The lower limit wins. With withdraw_max 5000 and withdraw_money 8000, typing 6000 is
            // capped at 5000; with withdraw_max 9000 and withdraw_money 8000 it is capped at 8000
            // only once above 8000.
            if (this.activity.capitalInfo.withdraw_max < this.activity.capitalInfo.withdraw_money) {
                if (amount > this.activity.capitalInfo.withdraw_max) {
                    amountStr = this.activity.moneyFormat.format(this.activity.capitalInfo.withdraw_max);
                    Toast.makeText(this.activity, this.activity.getString(R.string.withdraw_alert_10) + AppUtils.formatChineseAmount(this.activity.capitalInfo.withdraw_max), Toast.LENGTH_SHORT).show();
                }
            } else if (amount > this.activity.capitalInfo.withdraw_money) {
                amountStr = this.activity.moneyFormat.format(this.activity.capitalInfo.withdraw_money);
                Toast.makeText(this.activity, this.activity.getString(R.string.withdraw_alert_8) + amountStr + this.activity.getString(R.string.withdraw_alert_9), Toast.LENGTH_SHORT).show();
            }
            if (this.activity.hasFee) {
                double fei;
                if (this.activity.capitalInfo.fee_begin > 0.0d && this.activity.capitalInfo.fee_rate > 0.0d && amount > this.activity.capitalInfo.fee_begin) {
                    // The fee applies only to the part above fee_begin, e.g. fee_begin 100,
                    // fee_rate 0.01 and amount 600 give (600 - 100) * 0.01 = 5.
                    fei = (amount - this.activity.capitalInfo.fee_begin) * this.activity.capitalInfo.fee_rate;
                    this.activity.feeLabelView.setText(this.activity.moneyFormat.format(fei));
                } else if (this.activity.capitalInfo.fee_begin == 0.0d && this.activity.capitalInfo.fee_rate > 0.0d) {
                    // With fee_begin 0 the whole amount is charged, e.g. 200 at rate 0.01 gives 2.
                    fei = (amount - this.activity.capitalInfo.fee_begin) * this.activity.capitalInfo.fee_rate;
                    this.activity.feeLabelView.setText(this.activity.moneyFormat.format(fei));
                } else {
                    // Up to fee_begin nothing is charged.
                    this.activity.feeLabelView.setText(this.activity.moneyFormat.format(0));
                }
            }
            // Setting the text fires onTextChanged again. The new value equals the limit and is
            // not above it, so no second cap follows, and the fee is worked out again from the
            // capped amount.
            if (!TextUtils.isEmpty(amountStr)) {
                this.activity.amountInput.setText(amountStr);
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
