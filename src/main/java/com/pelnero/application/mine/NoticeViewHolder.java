/*
 * Per-row cache of the views in one inflated notice item, kept as the row's tag so NoticeAdapter
 * finds them only once.
 */
package com.pelnero.application.mine;

import android.widget.ImageView;
import android.widget.TextView;

final class NoticeViewHolder {
    ImageView iconView;
    TextView titleView;
    TextView timeView;
    TextView sendNameView;
    TextView messageView;
    ImageView statusIcon;
    final NoticeAdapter adapter;

    NoticeViewHolder(NoticeAdapter noticeAdapter) {
        adapter = noticeAdapter;
    }
}
