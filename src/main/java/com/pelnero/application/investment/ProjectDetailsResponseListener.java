/*
 * Applies a project details reply to the activity. A good reply with data fills the fragments and
 * copies the figures the invest panel needs into activity fields: available balance, annual rate,
 * minimum amount, status and term. It then calls updateInvestPanel and showContent. A null or
 * failed reply shows the error state.
 */
package com.pelnero.application.investment;

import com.android.volley.Response;
import com.pelnero.application.bean.ProjectDetailsBean;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;

final class ProjectDetailsResponseListener implements Response.Listener<DataObject<ProjectDetailsBean>> {

	final ProjectDetailsActivity activity;

	ProjectDetailsResponseListener(ProjectDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(DataObject<ProjectDetailsBean> dataObject) {
			if (dataObject != null && dataObject.isOk()) {
					activity.details = dataObject
							.getData();
					// An ok reply with no data starts another load, passing detailsShown, and
					// returns before the loading indicator is dismissed.
					if(activity.details == null){
						activity.loadProjectDetails(
								activity.detailsShown);
						return;
					}

					// The pager adapter creates the fragments. Until the record fragment exists, a
					// reply only dismisses loading and is otherwise dropped.
					if (activity.recordFragment == null) {
						AppUtils.dismissLoading();
						return;
					}

					// The tabs and record list are filled only the first time, so a later refresh
					// leaves them in place.
					if(!activity.detailsShown){
						ProjectDetailsActivity.markDetailsShown(activity);
						activity.recordFragment.showDetails(activity.details);
					}
					activity.projectIcon = activity.details.info.project_icon;
					activity.showOverrideTitle();
					activity.detailFragment.showInfo(activity.details.info);
					activity.detailFragment
							.loadImage(activity.extraIconUrl);
					activity.availableBalance = Double
							.parseDouble(activity.details.info.left_money);
					// Strips the percent sign before parsing, so "8.5%" becomes 8.5.
					activity.annualRate = Double
							.parseDouble(activity.details.info.year_earning
									.replace("%", ""));
					activity.minInvestAmount = activity.details.info.start_money;
					activity.projectStatus = activity.details.info.status;
					activity.durationMonths = activity.details.info.invest_term;
					ProjectDetailsActivity.updateInvestPanel(activity);
					activity.showContent();
			} else {
					activity.showErrorState();
			}
			// The loading indicator is dismissed on every path except the reload above, which ends
			// in another reply.
			AppUtils.dismissLoading();
	}
}
