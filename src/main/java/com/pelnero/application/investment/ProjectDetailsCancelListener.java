/*
 * Closes the activity's popup whenever the dialog it listens to is cancelled, for example with the
 * back key.
 */
package com.pelnero.application.investment;

import android.content.DialogInterface;

final class ProjectDetailsCancelListener implements DialogInterface.OnCancelListener {

	final ProjectDetailsActivity activity;

	ProjectDetailsCancelListener(ProjectDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.dismissPopup();
	}
}
