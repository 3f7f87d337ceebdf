/*
 * Focus listener for the registration username. When focus leaves a non-empty field, it turns the
 * text red and shows a toast if AppUtils.isValidUsername rejects the name, or turns it green if
 * the name passes.
 */
package com.pelnero.application.signinregister;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pelnero.application.R;
import com.pelnero.application.utils.AppUtils;

final class UsernameFocusListener implements View.OnFocusChangeListener {

	final PelneroRegistActivity activity;
	
	UsernameFocusListener(PelneroRegistActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		// An empty field keeps its color and gets no toast, since the next button reports that
		// case. Red set here is replaced only by green, either here or by UsernameColorWatcher
		// while the user types.
		if (!hasFocus && !TextUtils.isEmpty(activity.nameEdit.getText().toString().trim())) {
			if(!AppUtils.isValidUsername(activity.nameEdit.getText().toString().trim())) {
				activity.nameEdit.setTextColor(Color.RED);
				Toast.makeText(activity, R.string.input_invalid_username, Toast.LENGTH_SHORT).show();
			} else {
				activity.nameEdit.setTextColor(activity.resources.getColor(R.color.regist_green_color));
			}
		}
	}
}
