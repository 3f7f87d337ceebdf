/*
 * Runnable that records analytics event "101", opens the project history screen and makes it slide
 * in from the bottom. overridePendingTransition runs right after startActivity so the transition
 * applies to that launch.
 */
package com.pelnero.application.ui;

import android.content.Intent;

import com.pelnero.application.R;
import com.pelnero.application.investment.ProjectHistoryActivity;
import com.umeng.analytics.MobclickAgent;

final class OpenHistoryRunnable implements Runnable {
    final InvestmentListFragment owner;

    OpenHistoryRunnable(InvestmentListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        MobclickAgent.onEvent(this.owner.getActivity(), "101");
        this.owner.startActivity(new Intent(this.owner.getActivity(), ProjectHistoryActivity.class));
        this.owner.getActivity().overridePendingTransition(R.anim.activity_from_bottom_in, 0);
    }
}
