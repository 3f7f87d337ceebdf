/*
 * Opens one member-center entry from the mine tab in PelneroWebViewActicity. It copies the entry's
 * name, url, act_id and is_login into the launching intent. RefreshCenterRunnable attaches one of
 * these listeners to each row it adds.
 */
package com.pelnero.application.mine;

import android.content.Intent;
import android.view.View;

import com.pelnero.application.bean.SwitcherBean.Center_Activity;
import com.pelnero.application.more.PelneroWebViewActicity;

final class CenterActivityClickListener implements View.OnClickListener {
    final MineFragment fragment;
    final Center_Activity activity;
    CenterActivityClickListener(MineFragment fragment, Center_Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(fragment.getActivity(), PelneroWebViewActicity.class);
        i.putExtra("key_title", activity.name);
        i.putExtra("key_url", activity.url);
        // This is the same flag value 0 that MineFragment passes when it opens its lease project
        // page.
        i.putExtra("key_flag", 0);
        i.putExtra("key_act_id", activity.act_id);
        i.putExtra("persional_center", true);
        i.putExtra("KEY_SUPERLOGIN_ONSTART", activity.is_login);
        fragment.startActivity(i);
    }
}
