/*
 * Back-key hook for the recharge success screen: it passes ChangeDeaultCardActivity's class to
 * PelneroBaseApplication.finishActivitiesOf and then always returns false.
 */
package com.pelnero.application.recharge;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.base.BackHandler;
import com.pelnero.application.mine.ChangeDeaultCardActivity;

final class RechargeSuccessBackListener implements BackHandler {
   final RechargeSuccessActivity successActivity;
   RechargeSuccessBackListener(RechargeSuccessActivity activity) {
      successActivity = activity;
   }
   @Override
   public final boolean handleBack() {
      PelneroBaseApplication.finishActivitiesOf(ChangeDeaultCardActivity.class);
      return false;
   }
}
