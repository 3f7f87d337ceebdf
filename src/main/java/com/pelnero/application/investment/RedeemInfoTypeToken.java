/*
 * Subclassing Gson's TypeToken captures DataObject<RedeemInfoBean>, whose getType() tells
 * loadInvestInfo's request what to parse the details reply into.
 */
package com.pelnero.application.investment;

import com.pelnero.application.bean.RedeemInfoBean;
import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

/**回款详情**/
final class RedeemInfoTypeToken extends TypeToken<DataObject<RedeemInfoBean>> {
	 final RedeemDetailsActivity activity;

	RedeemInfoTypeToken(RedeemDetailsActivity activity) {
		 this.activity=activity;
	 }

}
