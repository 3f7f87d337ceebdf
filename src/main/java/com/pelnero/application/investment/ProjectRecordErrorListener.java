/*
 * Handles a failed record page request by stopping the load-more indicator, stepping nextPage
 * back, showing a network error toast and logging the error.
 */
package com.pelnero.application.investment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.R;
import com.pelnero.application.utils.LogUtil;

final class ProjectRecordErrorListener implements Response.ErrorListener {
    final ProjectDetailsFragment fragment;

    ProjectRecordErrorListener(ProjectDetailsFragment projectDetailsFragment) {
        this.fragment = projectDetailsFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        this.fragment.refreshView.finishRefreshing();
        // Undoes the increment made in onLoadMore, so the next pull asks for the same page again.
        this.fragment.nextPage--;
        Toast.makeText(this.fragment.getActivity(), R.string.error_net, Toast.LENGTH_SHORT).show();
        LogUtil.error("Net_Error", "error=" + error.getMessage());
        error.printStackTrace();
    }
}
