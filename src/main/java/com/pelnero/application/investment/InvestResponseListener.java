/*
 * Handles the reply to an invest request. Every reply other than code 2 with status 103 ends
 * through the delayed MSG_INVEST_TIMEOUT that resets the form. A reply that is ok also runs
 * onInvestSucceeded first.
 */
package com.pelnero.application.investment;

import android.widget.Toast;

import com.android.volley.Response;
import com.pelnero.application.network.DataObject;

final class InvestResponseListener implements Response.Listener<DataObject<String>> {

	final ProjectDetailsActivity activity;

	InvestResponseListener(ProjectDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(DataObject<String> dataObject) {
		// Code 2 with status 103 shows the server's message, then resets the form, reloads the
		// details, restarts the timer and closes the popup at once.
		if (dataObject.getCode() == 2 && dataObject.getStatus() == 103) {
			Toast.makeText(activity.getApplicationContext(), dataObject.getMsg(),
					Toast.LENGTH_SHORT).show();
			ProjectDetailsActivity.resetInvestState(activity);
			activity.loadProjectDetails(true);
			activity.startTimeoutTimer();
			activity.dismissPopup();
		} else {
			if (dataObject.isOk()) {
				ProjectDetailsActivity.onInvestSucceeded(activity);
			}
			activity.timeoutHandler.sendEmptyMessageDelayed(ProjectDetailsActivity.MSG_INVEST_TIMEOUT, 500L);
		}
	}

}
