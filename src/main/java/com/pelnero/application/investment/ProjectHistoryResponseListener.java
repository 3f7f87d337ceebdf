/*
 * Handles each page of the investment history list. The first successful page creates the
 * activity's list from the reply and records the total page count, which later pages never update.
 * Later pages append to that same list. Both paths refresh the list and hide the empty view.
 */
package com.pelnero.application.investment;

import com.android.volley.Response;
import com.pelnero.application.bean.InvHistoryBean;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;

/**历史列表 滚动 获取历史记录的响应**/
final class ProjectHistoryResponseListener  implements Response.Listener<DataObject<InvHistoryBean>> {

	final ProjectHistoryActivity activity;
	
	ProjectHistoryResponseListener(ProjectHistoryActivity activity ){
 		this.activity=activity;
	}
    
	@Override
    public final void onResponse(DataObject<InvHistoryBean> dataObject) {
        // On failure the page counter is rolled back, never below page 1, and the loading and a
        // load-more footer end.
        if (dataObject == null || !dataObject.isOk()) {
            /**页面未曾获得过数据**/
            if (activity.investments == null) {
               // The empty view appears only if no page has ever loaded, so rows already shown
               // stay on screen after a failed later page.
               activity.showEmpty();
            }
            activity.page = Math.max(1, activity.page - 1);
            AppUtils.dismissLoading();
            activity.refreshView.finishRefreshing();
            return;
        }
        if (activity.investments == null) {//页面从未获得过数据
            InvHistoryBean invHistoryBean = dataObject.getData();
            activity.investments = invHistoryBean.list;//数据源
            activity.totalPages = invHistoryBean.pages;//设置总页数
            // refreshList gets false for the first page and true when a page is appended.
            ProjectHistoryActivity.refreshList(activity, false);
        } else {
            InvHistoryBean invHistoryBean = dataObject.getData();
            activity.investments.addAll(invHistoryBean.list);//将数据添加到 投资历史列表中
            ProjectHistoryActivity.refreshList(activity, true);
        }
        activity.hideEmpty();
    }

}
