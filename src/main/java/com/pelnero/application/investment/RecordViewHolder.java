/*
 * Keeps the three text views of one record row so that a recycled row skips findViewById.
 */
package com.pelnero.application.investment;

import android.widget.TextView;

final class RecordViewHolder {
    final RecordAdapter adapter;
    TextView moneyView;
    TextView phoneView;
    TextView timeView;

    RecordViewHolder(RecordAdapter adapter) {
        this.adapter = adapter;
    }
}
