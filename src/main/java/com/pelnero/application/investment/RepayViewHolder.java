/*
 * Caches a repay row's three text views in its tag, so recycled rows skip findViewById.
 */
package com.pelnero.application.investment;

import android.widget.TextView;

final class RepayViewHolder {
	TextView timeText;
	TextView moneyText;
	TextView progressText;
	final RepayAdapter adapter;
	RepayViewHolder(RepayAdapter adapter){
		this.adapter = adapter;
	}
}
