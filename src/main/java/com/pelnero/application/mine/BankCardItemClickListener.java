/*
 * Opens BankDetailsActivity for the single card this listener was built with, passing it as the
 * EXTRA_BANK extra, with request code 129 on the adapter's activity, the same code the add path
 * uses.
 */
package com.pelnero.application.mine;

import android.content.Intent;
import android.view.View;

import com.pelnero.application.bean.SaftetyBean.Bank;

/**
 * 银行卡记录的点击监听
 */
final class BankCardItemClickListener implements View.OnClickListener {
    final BankCardAdapter adapter;
    private Bank bank;

    public BankCardItemClickListener(BankCardAdapter adapter, Bank bank) {
        this.adapter = adapter;
        this.bank = bank;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.activity, BankDetailsActivity.class);
        intent.putExtra("EXTRA_BANK", bank);
        adapter.activity.startActivityForResult(intent, 129);
    }
}
