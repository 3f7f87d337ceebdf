package com.pelnero.application.investment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.R;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.LogUtil;

/**历史列表 滚动 获取历史记录的错误反馈**/
final class ProjectHistoryErrorListener  implements Response.ErrorListener {
	     final ProjectHistoryActivity activity;

	     ProjectHistoryErrorListener(ProjectHistoryActivity activity) {
		   this.activity = activity;
	    }

	    @Override
	    public final void onErrorResponse(VolleyError error) {
		    // On a first-page failure investments is still null, so the screen shows the empty view
		    // used when no data was ever shown.
		    if (activity.investments == null) {
		     activity.showEmpty();
		    }
		    AppUtils.dismissLoading();
	
		    // Undoes the page increment made before the request, so the same page is fetched on
		    // the next retry. The first page was never incremented, so the page stays at 1.
		    activity.page = Math.max(1, activity.page - 1);
		    Toast.makeText(activity.getApplicationContext(), R.string.net_work_error, Toast.LENGTH_SHORT).show();
		    activity.refreshView.finishRefreshing();
		    LogUtil.error("Net_Error", "error=" + error.getMessage());
		    error.printStackTrace();
	    }

}
