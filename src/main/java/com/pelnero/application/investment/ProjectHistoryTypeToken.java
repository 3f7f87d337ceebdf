/*
 * Subclassing Gson's TypeToken captures DataObject<InvHistoryBean>, so getType() gives the parser
 * the full generic type of a history reply.
 */
package com.pelnero.application.investment;

import com.pelnero.application.bean.InvHistoryBean;
import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

/**历史投资type **/
final class ProjectHistoryTypeToken  extends TypeToken<DataObject<InvHistoryBean>> {

	final ProjectHistoryActivity activity;
	
	ProjectHistoryTypeToken(ProjectHistoryActivity activity){
		this.activity=activity;
	}
}
