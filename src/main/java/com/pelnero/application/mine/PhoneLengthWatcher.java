/*
 * Caps the phone number field of PhoneAuthFragment at 11 characters.
 */
package com.pelnero.application.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.pelnero.application.R;

final class PhoneLengthWatcher implements TextWatcher {
    final PhoneAuthFragment fragment;

    PhoneLengthWatcher(final PhoneAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Typing a 12th digit, as in "123456789012", shows a toast and cuts the text to
        // "12345678901" with the cursor at the end. The setText call triggers this watcher again
        // with length 11, which passes the check, so it does not recurse.
        if (s.length() > 11) {
            Toast.makeText(fragment.context, R.string.toast_long_len, Toast.LENGTH_SHORT).show();
            fragment.phoneInput.setText(fragment.phoneInput.getText().toString().substring(0, 11));
            fragment.phoneInput.setSelection(fragment.phoneInput.getText().length());
        }
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count,
                                        final int after) {
    }

    @Override
    public final void afterTextChanged(final Editable s) {
    }
}
