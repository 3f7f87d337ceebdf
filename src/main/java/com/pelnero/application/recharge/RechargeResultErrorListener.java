/*
 * Volley error callback for the recharge result check: it hides the loading indicator and logs the
 * error text under the "netWork" tag, and does nothing else with the screen or the user.
 */
package com.pelnero.application.recharge;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.LogUtil;

final class RechargeResultErrorListener implements Response.ErrorListener {
   final RechargeCheckResultActivity resultActivity;
   RechargeResultErrorListener(RechargeCheckResultActivity activity) {
      resultActivity = activity;
   }
   @Override
   public final void onErrorResponse(VolleyError error) {
      AppUtils.dismissLoading();
      LogUtil.error("netWork", " error = " + error.toString());
   }
}
