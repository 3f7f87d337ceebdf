/*
 * Binds the activity's deals list into transaction rows, reusing each row's DealViewHolder from
 * its tag. The row icon color comes from the deal's img_type, and the remaining deal fields are
 * set as the row's texts.
 */
package com.pelnero.application.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnero.application.R;
import com.pelnero.application.bean.DealsBean;

final class DealsRecordAdapter extends BaseAdapter {
    final DealsRecordActivity activity;

    DealsRecordAdapter(DealsRecordActivity activity) {
        super();
        this.activity = activity;
    }

    public final int getCount() {
        return this.activity.deals.size();
    }

    public final Object getItem(int position) {
        return this.activity.deals.get(position);
    }

    public final long getItemId(int position) {
        // Every row id is 0.
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        DealViewHolder holder;
        if(convertView == null) {
            holder = new DealViewHolder(this);
            // Runs only when no recycled view is offered; a null root gives each row its own view
            // tree.
            convertView = View.inflate(this.activity, R.layout.item_mycount_lists_recharge, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.deals_icon);
            holder.addTime = (TextView) convertView.findViewById(R.id.deals_time);
            holder.typeName = (TextView) convertView.findViewById(R.id.deals_title);
            holder.affectMoney = (TextView) convertView.findViewById(R.id.deals_count);
            holder.freezeMoney = (TextView) convertView.findViewById(R.id.deals_fund);
            holder.accountMoney = (TextView) convertView.findViewById(R.id.deals_total_fund);
            holder.info = (TextView) convertView.findViewById(R.id.deals_description_text);
            convertView.setTag(holder);
        }else {
            holder = (DealViewHolder) convertView.getTag();
        }

        DealsBean.Deal deal = (DealsBean.Deal) this.getItem(position);
        ImageView iconView = holder.icon;
        // img_type 1 to 7 picks one of seven colored icons; any other value keeps iconId at 0,
        // which sets no image.
        int iconId = 0;
        switch(deal.img_type) {
            case 1: {
                iconId = R.drawable.icon_transaction_yellow;
                break;
            }
            case 2: {
                iconId = R.drawable.icon_transaction_red;
                break;
            }
            case 3: {
                iconId = R.drawable.icon_transaction_blue;
                break;
            }
            case 4: {
                iconId = R.drawable.icon_transaction_gray;
                break;
            }
            case 5: {
                iconId = R.drawable.icon_transaction_green;
                break;
            }
            case 6: {
                iconId = R.drawable.icon_transaction_orange;
                break;
            }
            case 7: {
                // Last case, so no break is needed.
                iconId = R.drawable.icon_transaction_purple;
            }
        }

        // The icon is set on every bind, so a recycled row never keeps the previous deal's icon.
        iconView.setImageResource(iconId);
        holder.typeName.setText(deal.type_name);
        holder.addTime.setText(deal.add_time);
        holder.freezeMoney.setText(deal.freeze_money);
        holder.affectMoney.setText(deal.affect_money);
        holder.accountMoney.setText(deal.account_money);
        holder.info.setText(deal.info);
        return convertView;
    }
}
