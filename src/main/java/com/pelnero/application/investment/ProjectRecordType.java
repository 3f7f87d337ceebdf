/*
 * Captures the generic type DataObject<ProjectDetailsBean.Record> through Gson's TypeToken, so
 * that onLoadMore can hand ApiClient the type for parsing a record page.
 */
package com.pelnero.application.investment;

import com.pelnero.application.bean.ProjectDetailsBean;
import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

final class ProjectRecordType extends TypeToken<DataObject<ProjectDetailsBean.Record>> {
    final ProjectDetailsFragment fragment;

    ProjectRecordType(ProjectDetailsFragment projectDetailsFragment) {
        this.fragment = projectDetailsFragment;
    }
}
