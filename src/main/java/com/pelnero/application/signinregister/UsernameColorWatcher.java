/*
 * Text watcher on the registration username field. It turns the text green as soon as the trimmed
 * content passes AppUtils.isValidUsername.
 */
package com.pelnero.application.signinregister;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.pelnero.application.R;
import com.pelnero.application.utils.AppUtils;

final class UsernameColorWatcher implements TextWatcher {

	final PelneroRegistActivity activity;

	UsernameColorWatcher(PelneroRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// empty method
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// This watcher never sets any other color, so text that becomes invalid while typing stays
		// green until UsernameFocusListener sets red when focus is lost.
		if(!TextUtils.isEmpty(activity.nameEdit.getText().toString().trim()) && AppUtils.isValidUsername(activity.nameEdit.getText().toString().trim())) {
			activity.nameEdit.setTextColor(activity.resources.getColor(R.color.regist_green_color));
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {
		//empty method
	}
}
