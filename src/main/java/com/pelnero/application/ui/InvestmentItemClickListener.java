/*
 * Click handler for one investment card. Fast repeated clicks are dropped. Otherwise, a project
 * with is_read_detail set opens ProjectDetailsActivity with its id and extra icon under request
 * code 981, and any other project shows its message as a toast.
 */
package com.pelnero.application.ui;

import android.content.Intent;
import android.view.View;

import com.pelnero.application.bean.InvestmentBean;
import com.pelnero.application.investment.ProjectDetailsActivity;
import com.pelnero.application.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;

final class InvestmentItemClickListener implements View.OnClickListener {
    final InvestmentListFragment owner;
    final InvestmentBean investment;

    InvestmentItemClickListener(InvestmentListFragment owner, InvestmentBean investment) {
        this.owner = owner;
        this.investment = investment;
    }

    @Override
    public final void onClick(View view) {
        if(!AppUtils.isFastDoubleClick()) {
            if(this.investment.is_read_detail) {
                Intent intent = new Intent();
                intent.setClass(this.owner.getActivity(), ProjectDetailsActivity.class);
                intent.putExtra("extra_project_id", this.investment.id);
                intent.putExtra("exter_project_extraicon", this.investment.extra_icon);
                // The project's model string is used as the analytics event id.
                MobclickAgent.onEvent(this.owner.getActivity(), this.investment.model);
                // Request code 981 matches onActivityResult in InvestmentListFragment, which
                // reloads the list on RESULT_OK.
                this.owner.startActivityForResult(intent, 981);
            } else {
                AppUtils.showToast(this.investment.message);
            }

        }
    }
}
