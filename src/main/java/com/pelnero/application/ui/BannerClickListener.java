/*
 * Click handler for one home banner. When the banner has a URL, it records analytics event "115"
 * and opens the in-app web view activity, passing the banner's title, URL, flag 0 and act id as
 * extras. Banners with a null or empty URL ignore clicks.
 */
package com.pelnero.application.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.more.PelneroWebViewActicity;
import com.umeng.analytics.MobclickAgent;

final class BannerClickListener implements View.OnClickListener {
    final HomeFragment owner;
    private String url;
    private String title;
    private boolean superLoginOnStart;
    private String actId;

    public BannerClickListener(HomeFragment owner, String url, String title, boolean superLoginOnStart, String actId) {
        this.owner = owner;
        this.url = url;
        this.title = title;
        this.superLoginOnStart = superLoginOnStart;
        this.actId = actId;
    }

    @Override
    public final void onClick(View view) {
        if(!TextUtils.isEmpty(this.url)) {
            MobclickAgent.onEvent(this.owner.getActivity(), "115");
            Intent intent = new Intent(this.owner.mainActivity, PelneroWebViewActicity.class);
            intent.putExtra("key_title", this.title);
            intent.putExtra("key_url", this.url);
            intent.putExtra("key_flag", 0);
            intent.putExtra("key_act_id", this.actId);
            // Super login on start is requested only when the banner asks for it and an account is
            // signed in at click time; if either is false the extra is false.
            intent.putExtra("KEY_SUPERLOGIN_ONSTART", this.superLoginOnStart && PelneroBaseApplication.isAccountSignIn());
            this.owner.startActivity(intent);
        }

    }
}
