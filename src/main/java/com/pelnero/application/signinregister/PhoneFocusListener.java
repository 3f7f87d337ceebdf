/*
 * Focus listener for the phone field in PelneroRegistActivity. When the field loses focus while
 * holding text that AppUtils.isPhoneNumber rejects, it shows the invalid-phone toast.
 */
package com.pelnero.application.signinregister;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pelnero.application.R;
import com.pelnero.application.utils.AppUtils;

final class PhoneFocusListener implements View.OnFocusChangeListener {

	final PelneroRegistActivity activity;
	
	PhoneFocusListener(PelneroRegistActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		// An empty field is skipped, so the user can leave it blank; the next button reports that
		// case instead. The text is kept as it is either way.
		if (!hasFocus && !TextUtils.isEmpty(activity.phoneEdit.getText().toString().trim())
				&& !AppUtils.isPhoneNumber(activity.phoneEdit.getText().toString().trim())) {
			Toast.makeText(activity, R.string.input_valid_phone, Toast.LENGTH_SHORT).show();
		}
	}
}
