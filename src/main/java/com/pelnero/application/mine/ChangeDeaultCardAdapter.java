/*
 * Lists the bank cards of ChangeDeaultCardActivity, reading and writing its cardList, selectedCard
 * and changeType directly. With no cards it shows one row whose button goes to the activity's
 * click handler. Otherwise each row shows a card and gets a BankCardClickListener for its
 * position. Binding also sets selectedCard: it ends as the last drawn card with default_card 1, or
 * with flag 1 in mode 122. changeType picks the style: 122 shows a button under the last card
 * only, 123 uses a red background, and other values mark the default card.
 */
package com.pelnero.application.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnero.application.R;
import com.pelnero.application.bean.SaftetyBean;
import com.pelnero.application.utils.AppUtils;

final class ChangeDeaultCardAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final ChangeDeaultCardActivity activity;

    public ChangeDeaultCardAdapter(ChangeDeaultCardActivity activity) {
        super();
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final int getCount() {
        // Returns 1 for an empty list so the bind-card row still appears; getItem gives null for
        // that row.
        return this.activity.cardList.size() == 0 ? 1 : this.activity.cardList.size();
    }

    public final Object getItem(int position) {
        return this.activity.cardList.size() == 0 ? null : this.activity.cardList.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        CardViewHolder holder;
        if(convertView == null) {
            holder = new CardViewHolder(this.activity);
            View itemView = this.inflater.inflate(R.layout.item_view_bankcard_infos_one, null);
            holder.cardLayout = (RelativeLayout) itemView.findViewById(R.id.bankcard_relativeLayout2);
            holder.bankIconView = (ImageView) itemView.findViewById(R.id.bank_icon);
            holder.bankIconBackgroundView = (ImageView) itemView.findViewById(R.id.bank_icon_bg);
            holder.bankNameView = (TextView) itemView.findViewById(R.id.bank_name);
            holder.bankNumView = (TextView) itemView.findViewById(R.id.bank_number);
            holder.actionButton = (Button) itemView.findViewById(R.id.bankcard_bind);
            holder.frameLayout = (FrameLayout) itemView.findViewById(R.id.framelayout_bankcard);
            itemView.setTag(holder);
            convertView = itemView;
        }else {
            holder = ((CardViewHolder) convertView.getTag());
        }

        // The button uses the activity as its listener, so the activity must implement
        // View.OnClickListener.
        if(this.activity.cardList.size() == 0) {
            holder.cardLayout.setVisibility(View.GONE);
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setOnClickListener(this.activity);
        }else {
            // Making the layout visible undoes an earlier empty-list bind on a recycled view.
            holder.cardLayout.setVisibility(View.VISIBLE);
            SaftetyBean.Bank bank = this.activity.cardList.get(position);
            AppUtils.setBankIcons(bank.bank_mark, null, holder.bankIconBackgroundView, holder.bankIconView);
            if(bank.default_card == 1) {
                this.activity.selectedCard = bank;
            }

            if(this.activity.changeType == 122) {
                if(bank.allow_recharge == 0) {
                    // Overrides the icon background for cards with allow_recharge 0; this comes
                    // after setBankIcons, which is given the same view.
                    holder.bankIconBackgroundView.setImageResource(R.drawable.iconfont_zhichichicelvse);
                }

                if(bank.flag == 1) {
                    // BankCardClickListener sets flag 1 on the tapped card, which makes that card
                    // selectedCard on redraw.
                    this.activity.selectedCard = bank;
                }

                // With 3 cards, only position 2 shows the button; every other row hides it because
                // row views are recycled.
                if(this.activity.cardList.size() - 1 == position) {
                    holder.actionButton.setVisibility(View.VISIBLE);
                }else {
                    holder.actionButton.setVisibility(View.GONE);
                }

                holder.actionButton.setOnClickListener(this.activity);
            }else {
                holder.actionButton.setVisibility(View.GONE);
                if(this.activity.changeType == 123) {
                    holder.cardLayout.setBackgroundResource(R.drawable.bg_bankcard_red);
                }else if(bank.default_card == 1) {
                    // The frame marks the default card, and 0 clears it on a recycled view; values
                    // other than 0 or 1 keep the old background.
                    holder.frameLayout.setBackgroundResource(R.drawable.iconfont_shouyin);
                }else if(bank.default_card == 0) {
                    holder.frameLayout.setBackgroundResource(0);
                }
            }

            // A new listener on each bind ties the row to its current position.
            holder.cardLayout.setOnClickListener(new BankCardClickListener(this, position));
            holder.bankNameView.setText(bank.bank_name);
            holder.bankNumView.setText(bank.bank_num);
        }

        return convertView;
    }
}
