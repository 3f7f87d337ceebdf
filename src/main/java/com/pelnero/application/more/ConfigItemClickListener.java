/*
 * Opens one server-configured entry. Each click starts PelneroWebViewActicity with the entry's
 * title and URL and flag 0, and flag 0 makes that screen hide its navigation bar.
 */
package com.pelnero.application.more;

import android.content.Intent;
import android.view.View;

import com.pelnero.application.bean.ConfigBean;

final class ConfigItemClickListener implements View.OnClickListener {

    final MoreActivity activity;

    public ConfigItemClickListener(MoreActivity activity, ConfigBean config) {
        this.activity = activity;
        this.config = config;
    }

    private ConfigBean config;

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(activity, PelneroWebViewActicity.class);
        i.putExtra("key_title", config.title);
        i.putExtra("key_url", config.url);
        i.putExtra("key_flag", 0);
        activity.startActivity(i);
    }
}
