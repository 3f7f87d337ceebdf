/*
 * Click handler for the success screen's close control: it passes ChangeDeaultCardActivity's class
 * to PelneroBaseApplication.finishActivitiesOf, then finishes the success activity itself, in that
 * order.
 */
package com.pelnero.application.recharge;

import android.view.View;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.mine.ChangeDeaultCardActivity;

final class RechargeSuccessCloseListener implements View.OnClickListener {
   final RechargeSuccessActivity successActivity;
   RechargeSuccessCloseListener(RechargeSuccessActivity activity) {
      successActivity = activity;
   }
   @Override
   public final void onClick(View view) {
      PelneroBaseApplication.finishActivitiesOf(ChangeDeaultCardActivity.class);
      successActivity.finish();
   }
}
