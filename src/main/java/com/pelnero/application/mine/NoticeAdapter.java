/*
 * Binds SystemNoticeActivity's notices list to rows of item_system_notice, caching each row's six
 * views in a NoticeViewHolder. A row shows title, sender and a reformatted send time. The message
 * body shows only when isClick is set, and colours and icon depend on whether status is 0. The
 * adapter keeps no data of its own, so rows change only when the activity changes notices and the
 * adapter is notified.
 */
package com.pelnero.application.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnero.application.R;
import com.pelnero.application.bean.NoticeBean;

import java.text.ParseException;
import java.util.Date;

final class NoticeAdapter extends BaseAdapter {
    final SystemNoticeActivity activity;

    NoticeAdapter(SystemNoticeActivity systemNoticeActivity) {
        activity = systemNoticeActivity;
    }

    @Override
    public final int getCount() {
        // Reads the activity's list on each call, so the count follows whatever notices holds now.
        return activity.notices.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.notices.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder noticeViewHolder;
        View view = convertView;
        // With no view to recycle, a row is inflated and its views are cached in a holder stored
        // as the tag. A recycled row reuses that holder.
        if (view == null) {
            noticeViewHolder = new NoticeViewHolder(this);
            view = View.inflate(activity, R.layout.item_system_notice, null);
            noticeViewHolder.iconView = (ImageView) view.findViewById(R.id.notice_icon);
            noticeViewHolder.titleView = (TextView) view.findViewById(R.id.notice_title);
            noticeViewHolder.timeView = (TextView) view.findViewById(R.id.notice_time);
            noticeViewHolder.sendNameView = (TextView) view.findViewById(R.id.notice_org);
            noticeViewHolder.messageView = (TextView) view.findViewById(R.id.notice_content);
            noticeViewHolder.statusIcon = (ImageView) view.findViewById(R.id.notice_arrow);
            view.setTag(noticeViewHolder);
        } else {
            noticeViewHolder = (NoticeViewHolder) view.getTag();
        }
        NoticeBean.Notice notice = (NoticeBean.Notice) getItem(position);
        noticeViewHolder.titleView.setText(notice.title);
        noticeViewHolder.sendNameView.setText(notice.send_name);
        try {
            // Parsed with dateTimeFormat and shown in dateFormat. On a ParseException only the
            // stack trace is printed and the time text is not set.
            Date date = activity.dateTimeFormat.parse(notice.send_time);
            noticeViewHolder.timeView.setText(activity.dateFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // isClick expands the row: the message shows with a down arrow. Otherwise the message is
        // hidden and the arrow points right.
        if (!notice.isClick) {
            noticeViewHolder.messageView.setVisibility(View.GONE);
            noticeViewHolder.statusIcon.setImageResource(R.drawable.arrow_right);
        } else {
            noticeViewHolder.messageView.setVisibility(View.VISIBLE);
            noticeViewHolder.messageView.setText(notice.msg);
            noticeViewHolder.statusIcon.setImageResource(R.drawable.arrow_bottom);
        }
        int textColor;
        // Status 0 gets grey 999999 details, a blue title and notice_new. Any other status gets
        // lighter grey details, a dark title and notice_old. Both branches set every colour, so a
        // recycled row keeps none.
        if (notice.status == 0) {
            textColor = activity.getResources().getColor(R.color.gray_999999);
            noticeViewHolder.sendNameView.setTextColor(textColor);
            noticeViewHolder.timeView.setTextColor(textColor);
            textColor = activity.getResources().getColor(R.color.blue_3a9ffa);
            noticeViewHolder.titleView.setTextColor(textColor);
        } else {
            textColor = activity.getResources().getColor(R.color.gray_c3c3c3);
            noticeViewHolder.sendNameView.setTextColor(textColor);
            noticeViewHolder.timeView.setTextColor(textColor);
            textColor = activity.getResources().getColor(R.color.grayblack_444444);
            noticeViewHolder.titleView.setTextColor(textColor);
        }
        noticeViewHolder.iconView.setImageResource(notice.status == 0 ? R.drawable.notice_new : R.drawable.notice_old);
        return view;
    }
}
