/*
 * Binds the user's bank cards into list rows for the safety center screen. Each row shows either
 * the default-card layout, with a change button and divider, or the plain card layout, and only
 * the last row shows the add button. An empty list still yields one row that holds only the add
 * button. Rows reuse a BankCardViewHolder kept in the view tag. Card taps go to a
 * BankCardItemClickListener per card, and the add and change buttons share one
 * BankCardAdapterClickListener.
 */
package com.pelnero.application.mine;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnero.application.R;
import com.pelnero.application.bean.SaftetyBean.Bank;
import com.pelnero.application.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class BankCardAdapter extends BaseAdapter {

    /**
     * The hosting screen; the click listeners start activities through it.
     */
    SafeCenterActivity activity;
    private LayoutInflater inflater;
    /**
     * Current cards; the click listener reads its size for the limit check and hands it to the
     * change screen as an extra.
     */
    ArrayList<Bank> banks;
    /**
     * Shared by every row's add and change buttons, which it tells apart by view id.
     */
    View.OnClickListener itemClickListener = new BankCardAdapterClickListener(this);

    /**
     * Both casts are preconditions: context must be a SafeCenterActivity and banks an ArrayList,
     * otherwise a ClassCastException is thrown.
     */
    public BankCardAdapter(Activity context, List<Bank> banks) {
        this.activity = (SafeCenterActivity) context;
        this.banks = (ArrayList<Bank>) banks;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Follows the same cast rule as the constructor; the list is kept by reference, not copied,
     * before the redraw.
     */
    public final void setBanks(List<Bank> banks) {
        this.banks = (ArrayList<Bank>) banks;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // Returns 1 for an empty list so a row with the add button still appears; for example, 0
        // cards give 1 row and 3 cards give 3 rows.
        return banks.size() == 0 ? 1 : banks.size();
    }

    @Override
    public final Object getItem(int position) {
        // Null stands for the placeholder row of an empty list.
        return banks.size() == 0 ? null : banks.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BankCardViewHolder holder;
        // 页面未初始化，新建页面
        if (convertView == null) {
            holder = new BankCardViewHolder(this);
            convertView = inflater.inflate(R.layout.item_bank, null);
            holder.defaultCardLayout = (RelativeLayout) convertView.findViewById(R.id.item_bank_default_card_layout);
            holder.otherCardLayout = (RelativeLayout) convertView.findViewById(R.id.item_bank_other_card_layout);
            holder.changeButton = (Button) convertView.findViewById(R.id.item_bank_change_button);
            holder.addButton = (Button) convertView.findViewById(R.id.item_bank_add_button);
            holder.divider = convertView.findViewById(R.id.item_bank_divider);
            holder.defaultBankLogo = (ImageView) convertView.findViewById(R.id.default_bank_logo_iv);
            holder.otherBankBg = (ImageView) convertView.findViewById(R.id.other_bank_bg_iv);
            holder.otherBankLogo = (ImageView) convertView.findViewById(R.id.other_bank_logo_iv);
            holder.defaultBankBg = (ImageView) convertView.findViewById(R.id.default_bank_bg_iv);
            holder.defaultBankName = (TextView) convertView.findViewById(R.id.bank_name_default_tv);
            holder.defaultBankNum = (TextView) convertView.findViewById(R.id.bank_number_default_text);
            holder.otherBankName = (TextView) convertView.findViewById(R.id.bank_name_other_tv);
            holder.otherBankNum = (TextView) convertView.findViewById(R.id.bank_number_other_tv);
            convertView.setTag(holder);
            // 页面已经初始化，直接显示
        } else {
            holder = (BankCardViewHolder) convertView.getTag();
        }

        Bank bankCard;
        // Placeholder row: every card part is hidden and only the add button stays visible.
        if (banks.size() == 0) {
            bankCard = null;
            holder.defaultCardLayout.setVisibility(View.GONE);
            holder.otherCardLayout.setVisibility(View.GONE);
            holder.changeButton.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.VISIBLE);
        } else {
            // With 3 cards, only position 2 shows the add button. Every row's add button is tagged
            // with its card so the click listener can read max_card_num from it.
            bankCard = banks.get(position);

            // 只在最后一项显示添加按钮
            if (banks.size() - 1 == position) {
                holder.addButton.setVisibility(View.VISIBLE);
            } else {
                holder.addButton.setVisibility(View.GONE);
            }
            //把最大银行卡数量添加到按钮属性中
            holder.addButton.setTag(R.id.BankBean, bankCard);

            // 设置银行卡信息
            if (bankCard.default_card == 1) {
                // 设置银行名字和图标
                AppUtils.setBankIcons(bankCard.bank_mark, null, holder.defaultBankBg, holder.defaultBankLogo);
                // A default_card of 1 selects the default layout together with the change button
                // and divider; a 0 selects the plain layout with both of those hidden.
                holder.defaultCardLayout.setVisibility(View.VISIBLE);
                holder.otherCardLayout.setVisibility(View.GONE);
                holder.changeButton.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
                holder.defaultBankName.setText(bankCard.bank_name);
                holder.defaultBankNum.setText(bankCard.bank_num);
                // A new listener is made on each bind so that a recycled row opens the card it now
                // shows.
                holder.defaultCardLayout.setOnClickListener(new BankCardItemClickListener(this, bankCard));
            } else if (bankCard.default_card == 0) {
                holder.defaultCardLayout.setVisibility(View.GONE);
                holder.otherCardLayout.setVisibility(View.VISIBLE);
                holder.changeButton.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
                AppUtils.setBankIcons(bankCard.bank_mark, null, holder.otherBankBg, holder.otherBankLogo);
                holder.otherBankName.setText(bankCard.bank_name);
                holder.otherBankNum.setText(bankCard.bank_num);
            }
        }

        // Set for default cards too, even though their plain layout is hidden; skipped for the
        // placeholder row.
        if (bankCard != null) {
            holder.otherCardLayout.setOnClickListener(new BankCardItemClickListener(this, bankCard));
        }

        // Rebound on every bind, the placeholder included, so the add button also works when there
        // are no cards.
        holder.addButton.setOnClickListener(itemClickListener);
        holder.changeButton.setOnClickListener(itemClickListener);
        return convertView;
    }
}
