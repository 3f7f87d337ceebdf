/*
 * Gives Gson the full generic type DataObject<ProjectDetailsBean>, which the subclass keeps past
 * erasure, so a details reply is parsed into that shape.
 */
package com.pelnero.application.investment;

import com.pelnero.application.bean.ProjectDetailsBean;
import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

final class ProjectDetailsTypeToken extends TypeToken<DataObject<ProjectDetailsBean>> {

    final ProjectDetailsActivity activity;

    ProjectDetailsTypeToken(ProjectDetailsActivity activity) {
        this.activity = activity;
    }
}
