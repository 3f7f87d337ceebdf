/*
 * Single-choice string list shown in a bottom-anchored DialogHelper dialog. The constructor
 * inflates the layout once and wires the adapter and the click forwarder. showItems swaps in the
 * items and listener, then shows the dialog.
 */
package com.pelnero.application.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelnero.application.R;

import java.util.List;

/**
 * 简单选择列表
 */
public final class SelectListDialog extends DialogHelper {

	private ListView listView;
	private StringListAdapter adapter;

	private Context context;
	private View contentView;
	
	AdapterView.OnItemClickListener itemClickListener;

	public SelectListDialog(Context context) {
		this.context = context;

		contentView = View.inflate(context, R.layout.dialog_select_list, null);

		listView = (ListView) contentView.findViewById(R.id.listview);
		adapter = new StringListAdapter(this, context);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickForwarder(SelectListDialog.this));
	}

	/**
	 * Back and a tap outside both close the list.
	 */
	public final void prepare() {
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	public final void showItems(List<String> items, AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
		adapter.setItems(items);
		listView.setSelection(0);
		// getContentView returns DialogHelper's own field, which stays null until the first
		// createAndShowDialog. Later calls only re-show the same dialog, so prepare must run
		// before the first showItems to take effect.
		if(getContentView() == null || getDialog() == null){
			createAndShowDialog(context, contentView, 1.0f, Gravity.BOTTOM,
					R.style.DialogBottomAnimation);
		}else{
			showExisting();
		}
	}
	
}
