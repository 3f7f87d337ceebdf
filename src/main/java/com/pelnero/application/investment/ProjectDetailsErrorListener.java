package com.pelnero.application.investment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.R;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.LogUtil;

final class ProjectDetailsErrorListener implements Response.ErrorListener {

	final ProjectDetailsActivity activity;

	ProjectDetailsErrorListener(ProjectDetailsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Errors are shown only until the details have been shown once. After that, a failed refresh
	 * is dropped.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		if (!activity.detailsShown) {
			activity.showErrorState();
			AppUtils.dismissLoading();
			Toast.makeText(activity.getApplicationContext(),
					R.string.hint_network_error, Toast.LENGTH_SHORT).show();
			LogUtil.error("Net_Error", "error=" + error.getMessage());
			error.printStackTrace();
		}
	}
}
