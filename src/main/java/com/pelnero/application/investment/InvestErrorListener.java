/*
 * Handles a failed invest request. It shows the no-network toast and, 500 ms later, sends
 * MSG_INVEST_TIMEOUT to the activity's handler, which resets the invest state and reattaches the
 * confirm button's listener.
 */
package com.pelnero.application.investment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.R;

final class InvestErrorListener implements Response.ErrorListener {

	final ProjectDetailsActivity activity;

	InvestErrorListener(ProjectDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(activity.getApplicationContext(),
				R.string.hint_no_net, Toast.LENGTH_SHORT).show();
		activity.timeoutHandler.sendEmptyMessageDelayed(ProjectDetailsActivity.MSG_INVEST_TIMEOUT, 500L);
	}

}
