package com.pelnero.application.investment;

import android.content.Intent;
import android.view.View;

import com.pelnero.application.bean.ProjectDetailsBean.ProtocolItem;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.utils.AppUtils;

final class ProtocolClickListener implements View.OnClickListener {

	final ProjectDetailsActivity activity;
	private ProtocolItem protocol;

	public ProtocolClickListener(ProjectDetailsActivity activity, ProtocolItem protocol) {
		this.activity = activity;
		this.protocol = protocol;
	}

	/**
	 * Opens the protocol page, with its relative URL prefixed by the API base URL and flag 0
	 * passed to the agreement screen. Swipe-back is turned off before leaving.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, PelneroAgreementActicity.class);
		intent.putExtra("key_title", protocol.title);
		intent.putExtra("key_url", ApiClient.getBaseUrl() + protocol.url);
		intent.putExtra("key_flag", 0);
		activity.setSwipeBackEnabled(false);
		activity.startActivity(intent);
		AppUtils.applyEnterAnimation(activity);
	}
}
