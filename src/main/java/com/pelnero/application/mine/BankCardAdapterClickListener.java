/*
 * Handles the add and change buttons of bank card rows, telling them apart by view id. Adding a
 * card needs cached safety data with a non-empty idcard value and a card count below the limit
 * read from the tapped button's tag. When both hold, it logs an analytics event and opens
 * AddBankActivity with request code 129. Changing the default card opens ChangeDeaultCardActivity
 * with the whole card list and asks for no result.
 */
package com.pelnero.application.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.bean.SaftetyBean.Bank;
import com.umeng.analytics.MobclickAgent;

/**
 * 银行卡适配器的按钮点击监听
 */
final class BankCardAdapterClickListener implements View.OnClickListener {
    final BankCardAdapter adapter;

    BankCardAdapterClickListener(BankCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.item_bank_add_button:
                Bank bankMax = (Bank) v.getTag(R.id.BankBean);
                if (PelneroBaseApplication.getSafetyBean() != null
                        && !TextUtils.isEmpty(PelneroBaseApplication.getSafetyBean().idcard.idcard)) {
                    // Reads as bankMax == null || max_card_num > size. With a limit of 3, two
                    // cards allow adding and three cards show the limit error; a button without a
                    // tag skips the check.
                    if (bankMax == null || bankMax.max_card_num >= adapter.banks.size()
                            && bankMax.max_card_num != adapter.banks.size()) {
                        MobclickAgent.onEvent(adapter.activity, "120");

                        intent = new Intent();
                        intent.setClass(adapter.activity, AddBankActivity.class);
                        adapter.activity.startActivityForResult(intent, 129);
                    } else {
                        Toast.makeText(adapter.activity,
                                R.string.safety_bank_add_error, Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    Toast.makeText(adapter.activity, R.string.bank_cannot_add, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.item_bank_change_button:
                intent = new Intent();
                intent.setClass(adapter.activity, ChangeDeaultCardActivity.class);
                intent.putExtra("banklist", adapter.banks);
                adapter.activity.startActivity(intent);
                break;
        }
    }
}
