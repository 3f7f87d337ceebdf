/*
 * Text watcher that caps the registration phone field at 11 characters; only onTextChanged does
 * any work.
 */
package com.pelnero.application.signinregister;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.pelnero.application.R;

final class PhoneLengthWatcher implements TextWatcher {

	final PelneroRegistActivity activity;
	
	PhoneLengthWatcher(PelneroRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		//empty method
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Above 11 characters it shows a toast, keeps the first 11 and puts the cursor at the end,
		// so pasting 13 digits keeps digits 1 to 11. setText calls this watcher again, but at
		// length 11 the check fails and nothing more happens.
		if (s.length() > 11) {
			Toast.makeText(activity, R.string.eleven_num_phone, Toast.LENGTH_SHORT).show();
			activity.phoneEdit.setText(activity.phoneEdit.getText().toString().substring(0, 11));
			activity.phoneEdit.setSelection(activity.phoneEdit.getText().length());
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {
		//empty method
	}
}
