/*
 * One click handler for both buttons of the customer-service dialog. The call button starts a call
 * to the stored number through the fragment, and every click, cancel included, then dismisses the
 * dialog.
 */
package com.pelnero.application.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelnero.application.R;
import com.pelnero.application.view.DialogHelper;

final class CallPhoneClickListener implements View.OnClickListener {
    final RealNameAuthFragment fragment;
    final String phone;
    final DialogHelper dialog;

    CallPhoneClickListener(RealNameAuthFragment realNameAuthFragment, String phone, DialogHelper dialogHelper) {
        fragment = realNameAuthFragment;
        this.phone = phone;
        dialog = dialogHelper;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_call_phone_button:
                // ACTION_CALL dials at once rather than opening the dialer, and needs the
                // CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + phone));
                fragment.startActivity(intent);
                break;
        }
        dialog.dismissDialog();
    }
}
