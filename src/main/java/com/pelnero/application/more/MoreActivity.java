/*
 * Builds the "more" screen. It has fixed rows for the contact phone, the rules page, the update
 * check, about and feedback, plus a list of links configured on the server. onCreate sends the
 * config request, then shows at once any list stored by AppUtils.loadMoreConfig and keeps it in
 * configs. ConfigResponseListener later compares the server reply with configs before redrawing.
 * showConfigs rebuilds the config container from scratch on each call, and all clicks on fixed
 * rows reach onClick, which dispatches by view id.
 */
package com.pelnero.application.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.base.PelneRoTitleActivity;
import com.pelnero.application.bean.ConfigBean;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.UpdateManager;
import com.pelnero.application.view.DialogHelper;

import java.util.List;

/**
 * 更多
 */
public class MoreActivity extends PelneRoTitleActivity implements View.OnClickListener {

    private LinearLayout contactRow;
    private TextView versionView;
    private LinearLayout configContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        setTitle(R.string.title_activity_more);
        hideRightArea();
        contactRow = (LinearLayout) findViewById(R.id.contactPhone);
        configContainer = (LinearLayout) findViewById(R.id.configContainer);
        findViewById(R.id.eduRegulation).setOnClickListener(this);
        findViewById(R.id.versionUpdate).setOnClickListener(this);
        findViewById(R.id.ll_more_about).setOnClickListener(this);
        findViewById(R.id.ll_more_feedback).setOnClickListener(this);
        versionView = (TextView) findViewById(R.id.moreVersion);
        // The label joins "v", the version name, "_" and the channel code. Version 2.1 with
        // channel c01 shows "v2.1_c01".
        versionView.setText("v" + PelneroBaseApplication.getVersionName(this) + "_" + AppUtils.getChannelCode());
        contactRow.setOnClickListener(this);
        // The reply goes to the successListener and errorListener fields. Field initializers set
        // these when the activity is constructed, before onCreate runs.
        ApiClient.getInstance().request("service/moreconfig", new ConfigListTypeToken(this).getType(),
                successListener, errorListener);
        // The cached list fills the screen while the request is pending. It is also the baseline
        // ConfigResponseListener compares the server list against.
        configs = AppUtils.loadMoreConfig();
        if (configs != null && configs.size() > 0)
            showConfigs(configs);
    }

    /**
     * The list read from local storage in onCreate; null when nothing has been saved.
     */
    List<ConfigBean> configs;
    Listener<DataObject<List<ConfigBean>>> successListener = new ConfigResponseListener(this);
    ErrorListener errorListener = new ConfigErrorListener(this);

    /**
     * Clearing first makes a second call, with the cache and then the server list, replace the
     * rows instead of appending. Each row gets its own ConfigItemClickListener bound to its entry.
     */
    void showConfigs(List<ConfigBean> configList) {
        configContainer.removeAllViews();
        for (ConfigBean config : configList) {
            View configView = View.inflate(this, R.layout.linearlayout_item, null);
            TextView titleView = (TextView) configView.findViewById(R.id.layoutNameText);
            titleView.setText(config.title);
            configView.setOnClickListener(new ConfigItemClickListener(this, config));
            configContainer.addView(configView);
        }
    }

    /**
     * Left empty because onCreate hides the right area.
     */
    @Override
    public final void onRightAreaClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contactPhone: {
                // A new DialogHelper is made on each click. CallOptionsClickListener receives it
                // so that either dialog button can dismiss this same dialog.
                DialogHelper dialog = new DialogHelper();
                View dialogView = View.inflate(MoreActivity.this, R.layout.dialog_call_content, null);
                View.OnClickListener dialogClickListener = new CallOptionsClickListener(this, dialog);
                dialogView.findViewById(R.id.dialogSubCancel).setOnClickListener(dialogClickListener);
                dialogView.findViewById(R.id.dialogSubSure).setOnClickListener(dialogClickListener);
                dialog.showDialog(this, dialogView);
                break;
            }
            case R.id.eduRegulation:
                // Without a network the rules page is not opened and only a short toast appears.
                if (AppUtils.isNetworkAvailable(this)) {
                    Intent i = new Intent(this, PelneroWebViewActicity.class);
                    i.putExtra("key_title", getString(R.string.more_title_edu));
                    // The page URL is the API base URL plus html/dir.html. Flag 0 hides the web
                    // screen's navigation bar.
                    i.putExtra("key_url", ApiClient.getBaseUrl() + "html/dir.html");
                    i.putExtra("key_flag", 0);
                    startActivity(i);
                } else {
                    Toast.makeText(this, R.string.tip_network_failed, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.versionUpdate:
                new UpdateManager(this).checkUpdate(true);
                break;
            case R.id.ll_more_about:
                startActivity(new Intent(this, PelneroAboutActivity.class));
                break;
            case R.id.ll_more_feedback:
                startActivity(new Intent(this, PelneroFeedbackActivity.class));
                break;
            default:
                break;
        }
    }
}
