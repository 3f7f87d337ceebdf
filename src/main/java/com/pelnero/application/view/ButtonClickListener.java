/*
 * Turns a click on a dialog button into a DialogInterface click callback, passing the owning
 * CustomDialog and the button's index, and then dismisses that dialog.
 */
package com.pelnero.application.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * 按钮的点击事件<br>
 */
final class ButtonClickListener implements View.OnClickListener {
    final DialogInterface.OnClickListener listener;
    final int index;
    final CustomDialog dialog;

    ButtonClickListener(CustomDialog dialog, DialogInterface.OnClickListener onClickListener, int index) {
        this.dialog = dialog;
        this.listener = onClickListener;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        // The callback runs first and the dismiss always follows, so a listener cannot keep the
        // dialog open.
        listener.onClick(this.dialog, index);
        this.dialog.dismiss();
    }
}
