/*
 * Collects dialog settings into a DialogParams through chained setters, then create builds a
 * CustomDialog in a fixed order: cancel behavior, title, buttons, custom view, message, window
 * size. Buttons are added negative first, then positive, then neutral, so the negative button
 * takes the first slot's styling and the positive button the second. If no listener is set, a
 * single dismiss-only button labeled with the ensure string is added. show calls create, shows the
 * dialog and then applies the window size again.
 */
package com.pelnero.application.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelnero.application.R;
import com.pelnero.application.utils.ColorResUtil;

public final class DialogBuilder {

    /**
     * Holds all builder state; each setter overwrites one field, so repeated calls keep the last
     * value.
     */
    private final DialogParams params;

    public DialogBuilder(Context context) {
        params = new DialogParams(context);
    }

    public final DialogBuilder setTitle(int titleRes) {
        // Resource ids are resolved to text right away through the context, not when create runs.
        params.title = params.context.getText(titleRes);
        return this;
    }

    public final DialogBuilder setMessage(int messageRes) {
        params.message = params.context.getText(messageRes);
        return this;
    }

    public final DialogBuilder setMessage(CharSequence message) {
        params.message = message;
        return this;
    }

    public final DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        this.params.positiveText = this.params.context.getText(textId);
        this.params.positiveListener = listener;
        return this;
    }

    public final DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.positiveText = text;
        params.positiveListener = listener;
        return this;
    }

    public final DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        params.negativeText = params.context.getText(textId);
        params.negativeListener = listener;
        return this;
    }

    public final DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.negativeText = text;
        params.negativeListener = listener;
        return this;
    }

    public final DialogBuilder setCancelable(boolean flag) {
        params.cancelable = flag;
        return this;
    }

    /**
     * 创建提示框
     *
     * @return CustomDialog
     */
    public final CustomDialog create() {
        CustomDialog dialog = new CustomDialog(params.context);

        dialog.setCancelable(this.params.cancelable);
        // Taken from DialogParams, where this value starts as false.
        dialog.setCanceledOnTouchOutside(this.params.canceledOnTouchOutside);
        dialog.setOnCancelListener(params.cancelListener);

        if (this.params.title != null) {
            dialog.setTitle(this.params.title);
        }

        // A button is added only when its listener is non-null; text set with a null listener
        // produces no button.
        if (this.params.negativeListener != null) {
            dialog.addButton(this.params.negativeText, this.params.negativeListener);
        }
        if (this.params.positiveListener != null) {
            dialog.addButton(this.params.positiveText, this.params.positiveListener);
        }
        if (params.neutralListener != null) {
            dialog.addButton(params.neutralText, params.neutralListener);
        }
        if (params.positiveListener == null && params.negativeListener == null && params.neutralListener == null) {
            // Runs only when all three listeners are null, so every dialog built here has at least
            // one button.
            dialog.addButton(dialog.getContext().getResources().getString(R.string.ensure), new DismissClickListener(this));
        }

        if (this.params.customView != null) {
            dialog.setCustomView(this.params.customView);
        }

        // With exactly one button, it is restyled with the second slot's look (bottom selector,
        // white text) instead of the first slot's orange. This check counts this dialog's buttons
        // only because its constructor cleared the static list.
        if (CustomDialog.buttons.size() == 1) {
            Button button = CustomDialog.buttons.get(0);
            if (null != button) {
                button.setBackgroundResource(R.drawable.btn_loan_bottom_selector);
                button.setTextColor(ColorResUtil.getColor(android.R.color.white));
            }
        }

        // Called even when no message was set, which passes null to the message TextView and
        // leaves it empty.
        dialog.setMessage(params.message);

        // 90% of the screen width with wrapped height; a 1080 px screen gives 972 px, matching the
        // 0.9 factor used for the button widths.
        dialog.getWindow().setLayout((int) (CustomDialog.screenWidth * 0.9F), ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * 显示提示框
     * @return 当前提示框
     */
    public final CustomDialog show() {
        final CustomDialog dialog = create();
        dialog.show();
        // Applies the same 90% width again once the dialog is showing.
        dialog.getWindow().setLayout((int) (CustomDialog.screenWidth * 0.9F), ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

}
