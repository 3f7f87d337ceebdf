/*
 * Receives a record page parsed as DataObject<ProjectDetailsBean.Record>. On success it appends
 * that page to the fragment's list and refreshes the adapter; otherwise it steps nextPage back. In
 * every case it ends the refresh indicator.
 */
package com.pelnero.application.investment;

import com.android.volley.Response;
import com.pelnero.application.bean.ProjectDetailsBean;
import com.pelnero.application.network.DataObject;

import java.util.ArrayList;

final class ProjectRecordSuccessListener implements Response.Listener<DataObject<ProjectDetailsBean.Record>> {
    final ProjectDetailsFragment fragment;

    ProjectRecordSuccessListener(ProjectDetailsFragment projectDetailsFragment) {
        this.fragment = projectDetailsFragment;
    }

    @Override
    public final void onResponse(DataObject<ProjectDetailsBean.Record> data) {
        if (data == null || !data.isOk()) {
            this.fragment.nextPage--;
        } else {
            if (this.fragment.records == null) {
                this.fragment.records = new ArrayList<>();
            }
            // Appends rather than replaces, so the earlier pages stay above the new rows.
            this.fragment.records.addAll(data.getData().list);
            this.fragment.recordAdapter.notifyDataSetChanged();
        }
        this.fragment.refreshView.finishRefreshing();
    }
}
