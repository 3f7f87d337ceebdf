/*
 * Holds the icon and text views of one transaction row so that DealsRecordAdapter can rebind a
 * recycled row. An instance is stored as the row view's tag.
 */
package com.pelnero.application.mine;

import android.widget.ImageView;
import android.widget.TextView;

final class DealViewHolder {
    public TextView accountMoney;
    public TextView addTime;
    public TextView affectMoney;
    public TextView freezeMoney;
    public ImageView icon;
    public TextView info;
    public TextView typeName;
    final DealsRecordAdapter adapter;

    DealViewHolder(DealsRecordAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
