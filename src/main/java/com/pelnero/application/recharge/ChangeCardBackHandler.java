/*
 * Back handler for the add-money screen. When returnTarget is 333, it opens
 * ChangeDeaultCardActivity with change_bank set to 122.
 */
package com.pelnero.application.recharge;

import android.content.Intent;

import com.pelnero.application.base.BackHandler;
import com.pelnero.application.mine.ChangeDeaultCardActivity;

/**
 * 返回目标为更换银行卡界面
 * 
 */
final class ChangeCardBackHandler implements BackHandler {
	final RechargeAddMoneyActivity activity;

	ChangeCardBackHandler(RechargeAddMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleBack() {
		if (activity.returnTarget == 333) {
			Intent intent = new Intent(activity,
					ChangeDeaultCardActivity.class);
			intent.putExtra("change_bank", 122);
			activity.startActivity(intent);
		}
		// Returns false in every case, whether or not the card screen was opened.
		return false;
	}
}
