/*
 * Feeds the investment history list straight from the activity's investments list, which is read
 * on every call, so that list must be non-null whenever the list view asks for a count. getView
 * inflates the row only when there is no view to recycle, and keeps the row's child views in an
 * InvestmentViewHolder stored as the view's tag. It then rewrites every text, typeface, visibility
 * and image from the bean at that position, so nothing carries over from a row's earlier use.
 */
package com.pelnero.application.investment;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnero.application.R;
import com.pelnero.application.bean.InvestmentBean;
import com.pelnero.application.utils.DisplayUtil;
import com.pelnero.application.view.WaveView;

final class InvestmentAdapter extends BaseAdapter {

    final ProjectHistoryActivity activity ;

    InvestmentAdapter(ProjectHistoryActivity activity) {
    	this.activity=activity;
    }

    @Override
    public final int getCount() {
        return activity.investments.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.investments.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position serves as the id; later pages are only appended, so an existing row keeps
        // its id when more pages load.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        InvestmentViewHolder viewHolder;
        // With no view to recycle, the layout is inflated and each child is looked up once;
        // keeping the holder in the tag lets reused rows skip findViewById.
        if (convertView == null) {
            viewHolder = new InvestmentViewHolder(this);
            convertView = activity.inflater.inflate(R.layout.item_investment, null);
            viewHolder.waveView=(WaveView) convertView.findViewById(R.id.item_waveview);
            viewHolder.subtitleView = (TextView) convertView.findViewById(R.id.item_proitem_status);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_project_title);//标题
            viewHolder.rateView = (TextView) convertView.findViewById(R.id.item_invest_percent);//百分比
            viewHolder.rateLabelView = (TextView) convertView.findViewById(R.id.item_label);//%
            viewHolder.termView = (TextView) convertView.findViewById(R.id.item_invest_interests_terms);//投资期限
            viewHolder.amountView = (TextView) convertView.findViewById(R.id.item_iniest_amount);//投资金额
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.item_tendernow); //投资按钮
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_invest_image);
            viewHolder.extraIconView = (ImageView) convertView.findViewById(R.id.item_invest_extraicon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InvestmentViewHolder) convertView.getTag();
        }
        //小屏幕上限制标题宽度
        if (DisplayUtil.screenWidth <= DisplayUtil.hdpiWidth) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.nameView.getLayoutParams();
            // On screens no wider than the hdpi reference width, the title becomes 150 dp in
            // pixels on every bind, e.g. density 1.5 gives 225 px.
            params.width = (int) (DisplayUtil.density * 150);
            viewHolder.nameView.setLayoutParams(params);
        }

        final Typeface fontBookLight = Typeface.createFromAsset(activity.getAssets(), "fonts/HelveticaNeueLTPro-Th.otf");
        InvestmentBean bean = (InvestmentBean) getItem(position);
        viewHolder.nameView.setText(bean.name);
        viewHolder.termView.setText(bean.invest_term);
        viewHolder.rateView.setTypeface(fontBookLight);
        viewHolder.rateLabelView.setTypeface(fontBookLight);
        viewHolder.rateView.setText(bean.year_earning_percent);
        viewHolder.rateLabelView.setText(activity.getString(R.string.sum_income_rate));//累计年化收益率
        viewHolder.amountView.setText(bean.total_money + activity.getResources().getString(R.string.yuan_unit));//投资金额
      
        // Reset on every bind: subtitle and wave are hidden, the status is shown with the bean's
        // status title, and the extra icon is hidden. INVISIBLE keeps the icon's space in the
        // layout.
        viewHolder.subtitleView.setVisibility(View.GONE);
        viewHolder.waveView.setVisibility(View.GONE);
        viewHolder.statusView.setVisibility(View.VISIBLE);
        viewHolder.statusView.setText(bean.status.title);
        viewHolder.extraIconView.setVisibility(View.INVISIBLE);
        activity.imageLoader.displayImage(bean.model_image, viewHolder.imageView, -1);
        // Only a non-empty extra_icon URL is loaded and makes the icon visible; null or empty
        // leaves it hidden by the reset above.
        if (!TextUtils.isEmpty(bean.extra_icon)) {
            activity.imageLoader.displayImage(bean.extra_icon, viewHolder.extraIconView, -1);
            viewHolder.extraIconView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}
