/*
 * Rebuilds the member-center entry rows in MineFragment.centerActivityLayout from
 * PelneroBaseApplication's SwitcherBean; MineFragment.notifyResult posts it to the UI thread. The
 * rows are rebuilt from scratch on each run. Entries flagged if_no_login_show appear even when
 * signed out; the rest need a signed-in user with a LogInBean.
 */
package com.pelnero.application.mine;

import java.util.ArrayList;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.bean.LogInBean;
import com.pelnero.application.bean.SwitcherBean;
import com.pelnero.application.bean.SwitcherBean.Center_Activity;

final class RefreshCenterRunnable implements Runnable {
    final MineFragment fragment;

    RefreshCenterRunnable(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The layout is null until initContentView binds it, so an early run does nothing.
        if (fragment.centerActivityLayout != null) {
            // Clearing first keeps repeated runs from stacking duplicate rows.
            fragment.centerActivityLayout.removeAllViews();
            SwitcherBean switcherBean = PelneroBaseApplication.getSwitcherBean();
            // A null SwitcherBean leaves the layout empty and its visibility unchanged.
            if (switcherBean != null) {
                LogInBean bean = PelneroBaseApplication.getLogInBean();
                boolean loginStatus = PelneroBaseApplication.isAccountSignIn() && bean != null;
                ArrayList<Center_Activity> actiList = switcherBean.center_activity;
                // The container shows when the list has entries; it is hidden again below when
                // none of them passes the login filter.
                if (actiList.size() > 0) {
                    fragment.centerActivityLayout.setVisibility(View.VISIBLE);

                } else {
                    fragment.centerActivityLayout.setVisibility(View.GONE);
                }

                for (Center_Activity activity : actiList) {
                    // Example: signed out, with three entries of which only one has
                    // if_no_login_show, yields one row.
                    if (activity.if_no_login_show || loginStatus) {
                        View centerActivityView = View.inflate(fragment.getActivity(), R.layout.mine_center_activity, null);
                        ImageView iconIv = (ImageView) centerActivityView.findViewById(R.id.itm_ic_icon);
                        ImageLoader.getInstance(fragment.getActivity()).displayImage(activity.icon, iconIv, null);
                        ((TextView) centerActivityView.findViewById(R.id.itm_tv_name)).setText(activity.name);
                        // Each row gets its own listener holding its entry, so a tap opens that
                        // entry's url.
                        centerActivityView.setOnClickListener(new CenterActivityClickListener(fragment, activity));
                        fragment.centerActivityLayout.addView(centerActivityView);
                    }
                }
                // Example: signed out and no entry flagged. The layout was made visible above,
                // gets zero children, and is hidden here.
                if (fragment.centerActivityLayout.getChildCount() == 0) {
                    fragment.centerActivityLayout.setVisibility(View.GONE);
                }

            }
        }

    }
}
