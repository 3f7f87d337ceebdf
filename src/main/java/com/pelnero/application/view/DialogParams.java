/*
 * Plain holder for the settings DialogBuilder gathers before create; its package-private fields
 * are read and written directly by the builder. cancelable starts true, canceledOnTouchOutside
 * starts false, and every other field stays null until set.
 */
package com.pelnero.application.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public final class DialogParams {
    public DialogParams(Context context) {
        this.context = context;
    }

    Context context;
    boolean cancelable = true;
    View customView;
    boolean canceledOnTouchOutside = false;
    CharSequence title;
    CharSequence message;
    CharSequence positiveText;
    DialogInterface.OnClickListener positiveListener;
    CharSequence negativeText;
    DialogInterface.OnClickListener negativeListener;
    CharSequence neutralText;
    DialogInterface.OnClickListener neutralListener;
    DialogInterface.OnCancelListener cancelListener;
}
