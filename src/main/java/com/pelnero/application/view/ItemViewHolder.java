/*
 * Holds a list row's TextView, so StringListAdapter can reuse a recycled row without looking it up
 * again.
 */
package com.pelnero.application.view;

import android.widget.TextView;

final class ItemViewHolder {
	TextView textView;

	final SelectListDialog owner;

	ItemViewHolder(SelectListDialog owner) {
		this.owner = owner;
	}
}
