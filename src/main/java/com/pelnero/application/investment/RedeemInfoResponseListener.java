/*
 * Binds the redemption details reply into RedeemDetailsActivity. A null or not-ok reply shows the
 * activity's error state. Otherwise the data goes into redeemInfo first, which the action button's
 * click handler checks. Then the header icon, both fragments and the footer button are filled in
 * and the content is shown.
 */
package com.pelnero.application.investment;

import com.android.volley.Response;
import com.pelnero.application.R;
import com.pelnero.application.bean.RedeemInfoBean;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;

/**回款详情**/
final class RedeemInfoResponseListener implements Response.Listener<DataObject<RedeemInfoBean>> {
    final RedeemDetailsActivity activity;

    RedeemInfoResponseListener(RedeemDetailsActivity activity) {
  	 this.activity=activity;
    }

    @Override
    public final void onResponse(DataObject<RedeemInfoBean> dataObject) {
 		if (dataObject == null || !dataObject.isOk()) {
 			activity.showErrorState();
		    AppUtils.dismissLoading();
		    return;
	    }
 		
 		activity.redeemInfo = dataObject.getData();
 		// With either fragment still null, the data is kept but nothing is bound.
 		if (activity.infoFragment == null || activity.projectFragment==null ) {
		    return;
 		}
				   
 		activity.projectIcon=activity.redeemInfo.info.project_icon;
 		activity.loadProjectIcon();
 		//二者数据
 		activity.infoFragment.bindInfo(activity.redeemInfo);
 		activity.projectFragment.bindBean(activity.redeemInfo);
 		//extrIcon
 		activity.infoFragment.loadBackground(activity.extraIcon);
				   
 		// -1 stands for no matching status, so a code outside 0 to 3 leaves the button's text,
 		// color and tag as they were. Codes 0 and 1 share the redeem-now text and differ only in
 		// color, ezb_hui against ezb_blue.
 		int actionTextId = -1;
 		int actionButtonColor = 0;
 		int status = activity.redeemInfo.redeem.status.code;
 		switch (status) {
			    case 0:
			    	    /**未到期**/
			    	    actionTextId = R.string.redeem_status_redemnow;
			    	    actionButtonColor = activity.getResources().getColor(R.color.ezb_hui);
			    	    break;
			    case 1:
			    	    /**到期**/
			    	    actionTextId =  R.string.redeem_status_redemnow;
			    	    actionButtonColor = activity.getResources().getColor(R.color.ezb_blue);
			    	    break;
			    case 2:
			    	    /**回款中**/
			    	    actionTextId =  R.string.invest_status_redeeming;
			    	    actionButtonColor = activity.getResources().getColor(R.color.ezb_blue);
			    	    break;
			    case 3:
			    	    /**已回款**/
				        actionTextId = R.string.redeem_status_redeemed;
				        actionButtonColor = activity.getResources().getColor(R.color.ezb_blue);
				        break;
 		}
 		/****设置足部的 回款按钮****/
 		if (actionTextId != -1) {
		    activity.actionButton.setText(actionTextId);
		    activity.actionButton.setBackgroundColor(actionButtonColor);
		    // The tag stores the raw status code.
		    activity.actionButton.setTag(status);
 	    }
		    activity.showContent();
                AppUtils.dismissLoading();
	}

}
