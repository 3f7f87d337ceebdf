/*
 * Runs the activity's delayed work on the looper of the thread that created it.
 * MSG_PROJECT_DETAILS_TIMEOUT reloads the details and calls startTimeoutTimer again.
 * MSG_INVEST_TIMEOUT resets the invest state and sets the activity as the confirm button's click
 * listener again.
 */
package com.pelnero.application.investment;

import android.os.Handler;
import android.os.Message;

final class ProjectDetailsHandler extends Handler {

	final ProjectDetailsActivity activity;

	ProjectDetailsHandler(ProjectDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == ProjectDetailsActivity.MSG_PROJECT_DETAILS_TIMEOUT) {
			activity.loadProjectDetails(true);
			activity.startTimeoutTimer();
		} else if (msg.what == ProjectDetailsActivity.MSG_INVEST_TIMEOUT) {
			ProjectDetailsActivity.resetInvestState(activity);
			activity.confirmButton.setOnClickListener(activity);
		}
	}
}
