/*
 * Feeds the fragment's records list to its ListView, one record_list_item row per entry showing
 * phone, amount and time. It reads records and moneyFormat straight from the fragment, so every
 * change to that list needs notifyDataSetChanged, which ProjectRecordSuccessListener calls.
 */
package com.pelnero.application.investment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnero.application.R;
import com.pelnero.application.bean.ProjectDetailsBean;

final class RecordAdapter extends BaseAdapter {
    final ProjectDetailsFragment fragment;

    RecordAdapter(ProjectDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        // records is set in showRecords before this adapter is created, so the list exists
        // whenever the view asks for a count.
        return this.fragment.records.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.fragment.records.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder;
        // Inflates and looks up the three text views only for a new row. A recycled row brings its
        // holder back through the tag.
        if (convertView == null) {
            holder = new RecordViewHolder(this);
            convertView = this.fragment.inflater.inflate(R.layout.record_list_item, null);
            holder.phoneView = (TextView) convertView.findViewById(R.id.record_phone);
            holder.moneyView = (TextView) convertView.findViewById(R.id.record_amount);
            holder.timeView = (TextView) convertView.findViewById(R.id.record_time);
            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }
        ProjectDetailsBean.RecordItem item = (ProjectDetailsBean.RecordItem) getItem(position);
        holder.phoneView.setText(item.phone);
        // Amounts go through the fragment's "0.00" pattern, e.g. 500 shows as "500.00".
        holder.moneyView.setText(this.fragment.moneyFormat.format(item.money));
        holder.timeView.setText(item.add_time);
        return convertView;
    }
}
