/*
 * When the image picker dialog is cancelled, MineFragment dismisses it and resets its dialogHelper
 * field to null.
 */
package com.pelnero.application.mine;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnCancelListener {
    final MineFragment fragment;
    DialogDismissListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        fragment.dismissDialog();
    }
}
