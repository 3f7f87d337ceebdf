/*
 * Handles both buttons of the call dialog that MoreActivity opens from its contact row. Confirm
 * dials the customer number from the string resources, and either button then closes the dialog.
 */
package com.pelnero.application.more;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelnero.application.R;
import com.pelnero.application.view.DialogHelper;

final class CallOptionsClickListener implements View.OnClickListener {

    final MoreActivity activity;
    final DialogHelper dialog;

    CallOptionsClickListener(MoreActivity activity, DialogHelper dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialogSubSure:
                // ACTION_CALL places the call at once instead of only opening the dialer with the
                // number filled in.
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + activity.getString(R.string.customer_number)));
                activity.startActivity(intent);
                break;
            default:
                break;
        }
        // This sits after the switch, so cancel and confirm both dismiss the dialog.
        dialog.dismissDialog();
    }
}
