package com.pelnero.application.mine;

import android.view.View;
import android.widget.AdapterView;

/**
 * 银行信息选择监听
 */
final class AddBankBankItemClickListener implements AdapterView.OnItemClickListener {
    final AddBankActivity activity;

    AddBankBankItemClickListener(AddBankActivity activity) {
        this.activity = activity;
    }

    /**
     * Position indexes bankMarkList and bankNameList in parallel, so both lists must keep the same
     * order and length.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.bankMark = activity.bankMarkList.get(position);
        activity.bankNameSelector.setText(activity.bankNameList.get(position));
    }
}
