/*
 * Default button callback for dialogs built with no listeners; a click only dismisses the dialog.
 */
package com.pelnero.application.view;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final DialogBuilder builder;

    DismissClickListener(DialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
