/*
 * Lists repayment rows for RedeemProjectInfoFragment. It reads the fragment's repays list on every
 * call rather than keeping a copy. Rows are built from repay_item, with a RepayViewHolder cached
 * in each row's tag.
 */
package com.pelnero.application.investment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnero.application.R;
import com.pelnero.application.bean.RedeemInfoBean.Repay;

final class RepayAdapter extends BaseAdapter {

	final RedeemProjectInfoFragment owner;

	RepayAdapter(RedeemProjectInfoFragment owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// repays must be set before the adapter is attached. showRepays assigns it just before
		// creating this adapter.
		return owner.repays.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.repays.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RepayViewHolder viewHolder = null;
		// A new row is inflated and its three text views are looked up once. A recycled row gets
		// them back from its tag.
		if (convertView == null) {
			viewHolder = new RepayViewHolder(this);
			convertView = owner.inflater.inflate(R.layout.repay_item, null);
			viewHolder.timeText = (TextView) convertView
					.findViewById(R.id.tv_repay_time);
			viewHolder.moneyText = (TextView) convertView
					.findViewById(R.id.tv_repay_money);
			viewHolder.progressText = (TextView) convertView
					.findViewById(R.id.tv_repay_progress);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RepayViewHolder) convertView.getTag();
		}

		Repay repay = (Repay) getItem(position);
		viewHolder.timeText.setText(repay.repay_time);
		viewHolder.moneyText.setText(repay.repay_money);
		// Shows current over total, for example 2/12.
		viewHolder.progressText.setText(repay.current+"/"+repay.total);
		return convertView;
	}

}
