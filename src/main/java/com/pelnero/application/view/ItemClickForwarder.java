/*
 * Passes a list-row click to the owning SelectListDialog's current listener, if one is set. It
 * then closes the dialog whether or not a listener exists.
 */
package com.pelnero.application.view;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickForwarder implements AdapterView.OnItemClickListener {
	final SelectListDialog owner;
	
	ItemClickForwarder(SelectListDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (owner.itemClickListener != null)
			owner.itemClickListener.onItemClick(parent, view, position, id);
		owner.dismissDialog();
	}
}
