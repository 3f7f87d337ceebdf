/*
 * Validates PhoneAuthFragment's phone field when it loses focus. It toasts error_phone_number if
 * the trimmed text is non-empty and AppUtils.isPhoneNumber rejects it.
 */
package com.pelnero.application.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pelnero.application.R;
import com.pelnero.application.utils.AppUtils;

final class PhoneNumberFocusListener implements View.OnFocusChangeListener {
    final PhoneAuthFragment owner;

    PhoneNumberFocusListener(PhoneAuthFragment phoneAuthFragment) {
        owner = phoneAuthFragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // An empty field is skipped, so leaving it blank raises no toast. Gaining focus does
            // nothing.
            if (!TextUtils
                    .isEmpty(owner.phoneInput.getText().toString().trim())
                    && !AppUtils.isPhoneNumber(owner.phoneInput.getText().toString()
                    .trim())) {
                Toast.makeText(owner.activity,
                        R.string.error_phone_number,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
