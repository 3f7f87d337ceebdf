/*
 * Feeds BorrowListFragment's borrow rows, reading the fragment's items list directly, so changes
 * to that list show after notifyDataSetChanged. Each row view is inflated once, and its child
 * views are cached in a BorrowListViewHolder stored as the view's tag; recycled views reuse that
 * holder. Binding formats the invested capital with the fragment's three DecimalFormats and loads
 * the icons through ImageLoader.
 */
package com.pelnero.application.mine;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.pelnero.application.R;
import com.pelnero.application.bean.BorrowListBean;
import com.pelnero.application.utils.DisplayUtil;

final class BorrowListAdapter extends BaseAdapter {
    final BorrowListFragment fragment;

    BorrowListAdapter(BorrowListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final int getCount() {
        // items must be set before the adapter is attached, which refreshList does.
        return this.fragment.items.size();
    }

    public final Object getItem(int position) {
        return this.fragment.items.get(position);
    }

    public final long getItemId(int position) {
        // Every row id is 0; the fragment's click handler uses the position instead.
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        BorrowListViewHolder holder;
        if(convertView == null) {
            holder = new BorrowListViewHolder(this);
            convertView = this.fragment.inflater.inflate(R.layout.item_borrow_list, null);
            holder.descInfo = ((TextView) convertView.findViewById(R.id.borrow_item_subtitle));
            holder.name = ((TextView) convertView.findViewById(R.id.borrow_name));
            holder.interestRate = ((TextView) convertView.findViewById(R.id.interest_rate));
            holder.duration = ((TextView) convertView.findViewById(R.id.duration));
            holder.capital = ((TextView) convertView.findViewById(R.id.capital));
            holder.icon = ((ImageView) convertView.findViewById(R.id.borrow_item_icon));
            holder.extraIcon = ((ImageView) convertView.findViewById(R.id.borrow_item_extra_icon));
            convertView.setTag(holder);
        }else {
            holder = ((BorrowListViewHolder) convertView.getTag());
        }

        BorrowListBean.Borrow borrow = ((BorrowListBean.Borrow) this.getItem(position));
        // Narrow screens get a fixed-width name column.
        if(DisplayUtil.screenWidth <= DisplayUtil.hdpiWidth) {
            ViewGroup.LayoutParams layoutParams = holder.name.getLayoutParams();
            ((RelativeLayout.LayoutParams)layoutParams).width = ((int) (150.0f * DisplayUtil.density));
            holder.name.setLayoutParams(layoutParams);
        }

        holder.name.setText(borrow.borrow_name);
        // Paid count over total duration, e.g. has_pay 3 and borrow_duration 12 give 3/12.
        holder.duration.setText(borrow.has_pay + "/" + borrow.borrow_duration);
        holder.interestRate.setText(borrow.borrow_interest_rate + "%");
        double investorCapital = borrow.investor_capital;
        String tempcapital;
        // Three ranges: up to 10000 uses two decimals (5000.5 shows 5000.5); above 10000 and below
        // 100000 uses an integer that is rounded down by initContentView (25000.9 shows 25000);
        // from 100000 up shows units of 10000 with one decimal, rounded down, plus 万 (123456 shows
        // 12.3万).
        if(investorCapital > 10000.f) {
            if(investorCapital >= 100000.f) {
                tempcapital = this.fragment.oneDecimalFormat.format(investorCapital / 10000.f)+"万";
            }else {
                tempcapital = this.fragment.integerFormat.format(investorCapital);
            }
        }else {
            tempcapital = ""+this.fragment.twoDecimalFormat.format(investorCapital);
        }
        holder.capital.setText(tempcapital);
        holder.descInfo.setText(borrow.desc_info);
        ImageLoader.getInstance(this.fragment.getActivity()).displayImage(borrow.rectangular_icon, holder.icon, R.drawable.cure);
        if(!TextUtils.isEmpty(borrow.extra_icon)) {
            // INVISIBLE keeps the space when there is no extra icon.
            holder.extraIcon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance(this.fragment.getActivity()).displayImage(borrow.extra_icon, holder.extraIcon, -1);
        }else {
            holder.extraIcon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
