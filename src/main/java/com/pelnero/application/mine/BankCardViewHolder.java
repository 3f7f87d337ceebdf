/*
 * Holds the views of one bank card row. They are looked up once, when the row is inflated, and
 * kept in the row's tag so BankCardAdapter can rebind recycled rows without searching the layout
 * again.
 */
package com.pelnero.application.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class BankCardViewHolder {
    ImageView defaultBankLogo;
    ImageView otherBankLogo;
    TextView otherBankName;
    TextView otherBankNum;
    RelativeLayout otherCardLayout;

    TextView defaultBankName;
    TextView defaultBankNum;
    Button addButton;
    Button changeButton;
    View divider;

    RelativeLayout defaultCardLayout;
    ImageView defaultBankBg;
    ImageView otherBankBg;
    final BankCardAdapter adapter;

    BankCardViewHolder(BankCardAdapter adapter) {
        this.adapter = adapter;
    }
}
