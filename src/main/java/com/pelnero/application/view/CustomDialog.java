/*
 * Builds a prompt dialog from a fixed layout, filling in a title, a message and an optional custom
 * content view, and appending buttons to a container. Each addButton call styles its button by
 * position: index 0 gets the first look, index 1 gets the second, and later ones keep the
 * defaults. It also wires a ButtonClickListener that carries that index and records the button in
 * a static list that DialogBuilder inspects afterwards. The constructor sets the content view that
 * every find-by-id setter relies on. It also stores the screen width in a static field, which
 * button widths and the builder's window sizing both read.
 */
package com.pelnero.application.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnero.application.R;
import com.pelnero.application.utils.ColorResUtil;
import com.pelnero.application.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义对话框
 *
 */
@SuppressLint("ResourceAsColor")
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.loading_dialog);
        screenWidth = DisplayUtil.getScreenWidth();
        // The window feature must be requested before setContentView runs; requesting it
        // afterwards fails on Android.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The list is static, so clearing it here leaves it holding only the buttons of the most
        // recently constructed dialog.
        buttons.clear();
        setContentView(R.layout.dialog_pelnero);
        setCancelable(true);
        // Looked up once here; addButton adds every button to this container.
        buttonContainer = (LinearLayout) findViewById(R.id.promptbutton_page);
    }

    private TextView messageView;

    public final void setMessage(CharSequence message) {
        // The view is looked up on each call, and the null check makes a layout without a message
        // view ignore the text.
        messageView = (TextView) findViewById(R.id.promptdialog_message);
        if (null != messageView) {
            messageView.setText(message);
        }
    }

    static String TAG = CustomDialog.class.getName();
    private LinearLayout contentContainer;

    public final void setCustomView(View customView) {
        contentContainer = (LinearLayout) findViewById(R.id.login_page);
        // Clears the previous contents, so repeated calls leave only the latest custom view, added
        // full width and wrapped in height.
        contentContainer.removeAllViewsInLayout();
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentContainer.addView(customView, params);
    }

    private TextView titleView;
    /**
     * Position of the next button, starting at 0. It serves as the view id, the styling key and
     * the index that is reported to the listener.
     */
    private int buttonIndex;
    /**
     * Shared by every instance and reset by each constructor; DialogBuilder.create reads its size
     * to detect a single-button dialog.
     */
    static List<Button> buttons = new ArrayList<>();
    /**
     * Set by each constructor and read statically by addButton and DialogBuilder to size widths at
     * 90% of the screen.
     */
    public static int screenWidth;
    private LinearLayout buttonContainer;

    @Override
    public void setTitle(CharSequence title) {
        // The view is fetched again on each call; unlike setMessage there is no null check, so the
        // layout must contain the title view.
        titleView = (TextView) findViewById(R.id.promptdialog_title);
        titleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        titleView = (TextView) findViewById(R.id.promptdialog_title);
        titleView.setText(titleId);
    }

    /**
     * Index 0 gets the top selector, orange text and margins of 17dp left and 5dp right. Index 1
     * gets the bottom selector, white text and margins of 5dp left and 17dp right.
     */
    final Button addButton(CharSequence buttonText, DialogInterface.OnClickListener onClickListener) {
        Button button = new Button(getContext());
        button.setId(buttonIndex);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(15);
        button.setText(buttonText);
        if (buttonIndex == 0) {
            button.setBackgroundResource(R.drawable.btn_loan_top_selector);
            button.setTextColor(ColorResUtil.getColor(R.color.color_orangs));
        } else if (buttonIndex == 1) {
            button.setBackgroundResource(R.drawable.btn_loan_bottom_selector);
            button.setTextColor(ColorResUtil.getColor(android.R.color.white));
        }

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (buttonIndex == 0) {
            linearParams.leftMargin = DisplayUtil.dpToPx(17);
            linearParams.rightMargin = DisplayUtil.dpToPx(5);
        } else if (buttonIndex == 1) {
            linearParams.leftMargin = DisplayUtil.dpToPx(5);
            linearParams.rightMargin = DisplayUtil.dpToPx(17);
        }

        linearParams.height = DisplayUtil.dpToPx(35);
        // Half of 90% of the screen, minus 22dp. With a 1080 px screen: 1080 * 0.9 = 972, shifted
        // right by 1 gives 486, minus dpToPx(22). Each button plus its 17dp and 5dp margins
        // therefore fills about half the dialog.
        linearParams.width = ((int) (screenWidth * 0.9F) >> 1) - DisplayUtil.dpToPx(22);
        linearParams.topMargin = DisplayUtil.dpToPx(10);
        linearParams.bottomMargin = DisplayUtil.dpToPx(10);
        linearParams.gravity = Gravity.CENTER;

        buttonContainer.addView(button, linearParams);
        // The listener captures the index before the increment below, so the first button reports
        // 0 and the second reports 1.
        button.setOnClickListener(new ButtonClickListener(this, onClickListener, buttonIndex));

        // Incremented after styling, so the next call gets the next position's look.
        buttonIndex++;
        buttons.add(button);
        return button;
    }

}
