/*
 * Caches the views of one borrow row so that BorrowListAdapter can rebind a recycled row without
 * calling findViewById again. One holder is stored as each row view's tag.
 */
package com.pelnero.application.mine;

import android.widget.ImageView;
import android.widget.TextView;

final class BorrowListViewHolder {
    TextView descInfo;
    public ImageView extraIcon;
    TextView capital;
    TextView duration;
    TextView interestRate;
    ImageView icon;
    TextView name;
    final BorrowListAdapter adapter;

    BorrowListViewHolder(BorrowListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
