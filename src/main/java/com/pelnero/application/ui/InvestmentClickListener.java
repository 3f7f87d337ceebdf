/*
 * Handles a tap on one investment entry. If is_read_detail is false, it shows the entry's message
 * as a long toast, or does nothing when the message is null. Otherwise it logs analytics events
 * and opens ProjectDetailsActivity for a result, passing the project id and extra icon as extras.
 * HomeFragment reloads when that screen returns RESULT_OK.
 */
package com.pelnero.application.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pelnero.application.bean.InvestmentBean;
import com.pelnero.application.investment.ProjectDetailsActivity;
import com.umeng.analytics.MobclickAgent;

final class InvestmentClickListener implements View.OnClickListener {

    final InvestmentBean investment;

    final HomeFragment fragment;

    InvestmentClickListener(final HomeFragment fragment, final InvestmentBean investment) {
        this.fragment = fragment;
        this.investment = investment;
    }

    @Override
    public final void onClick(final View v) {
        if (!investment.is_read_detail) {
            if (investment.message != null) {
                Toast.makeText(fragment.getActivity(),investment.message, Toast.LENGTH_LONG).show();
                return;
            }

        } else {

            // Every detail tap logs the fixed event id, and also an event named after the entry's
            // model when the model is non-empty.
            MobclickAgent.onEvent(fragment.getActivity(), "101");
            if (investment != null && !TextUtils.isEmpty(investment.model)) {
                MobclickAgent.onEvent(fragment.getActivity(), investment.model);
            }
            final Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), ProjectDetailsActivity.class);
            intent.putExtra("extra_project_id", investment.id);
            intent.putExtra("exter_project_extraicon", investment.extra_icon);
            fragment.startActivityForResult(intent, HomeFragment.INVESTMENT_DETAIL_REQUEST_CODE);
        }
    }
}
