/*
 * Dialog-styled activity that asks the user to log in again. It shows a title and message from its
 * launch intent, falling back to built-in strings. Its two buttons both sign out and return to
 * PelneroMainActivity with the message extra "msg_start_login" or "msg_start_me". Back is blocked,
 * and onDestroy signs out again, so every way of leaving ends with a logout.
 */
package com.pelnero.application.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.utils.DisplayUtil;

public class ReLoginDialogActivity extends Activity implements View.OnClickListener {
    private View contentLayout;
    private TextView titleView;
    private TextView messageView;
    private Button homeButton;
    private Button loginButton;
    private String title;
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView or the
        // call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_status_dialog);
        this.contentLayout = findViewById(R.id.content_layout);
        this.titleView = ((TextView) findViewById(R.id.title_text));
        this.messageView = ((TextView) findViewById(R.id.message_text));
        this.homeButton = ((Button) findViewById(R.id.cancel_btn));
        this.loginButton = ((Button) findViewById(R.id.ok_btn));
        this.loginButton.setText(R.string.relogin_now);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.contentLayout.getLayoutParams();
        // The card is sized to 90% of the screen width, for example 648 px on a 720 px screen.
        layoutParams.width = ((int) (0.9D * DisplayUtil.screenWidth));
        this.contentLayout.setLayoutParams(layoutParams);
        this.homeButton.setOnClickListener(this);
        this.loginButton.setOnClickListener(this);
        // Content is filled only after the views are bound, because populateContent writes into
        // titleView and messageView.
        populateContent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent() would still return the first intent, so a reused dialog
        // would keep showing its old text.
        setIntent(intent);
        populateContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads extras from getIntent(); onNewIntent sets the new intent first.
     */
    private void populateContent() {
        this.message = getIntent().getStringExtra("ezuabo_extra_msg");
        this.title = getIntent().getStringExtra("ezuabo_extra_tittle");
        // Null or empty extras fall back to the default relogin title and message strings.
        if (TextUtils.isEmpty(this.title)) {
            this.title = getString(R.string.relogin_title);
        }
        if (TextUtils.isEmpty(this.message)) {
            this.message = getString(R.string.gesture_error_max_msg);
        }
        this.titleView.setText(this.title);
        this.messageView.setText(this.message);
    }

    // Back is blocked; the user has to choose one of the buttons.
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Logout runs before the button id is checked, so every click signs out, including one
        // from an unexpected view id, which then returns.
        PelneroBaseApplication.logout();
        switch (view.getId()) {
        default:
            return;
        case R.id.ok_btn:
            // Activities stacked above the main activity are cleared.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("ezuabo_extra_msg", "msg_start_login");
            intent.setClass(this, PelneroMainActivity.class);
            startActivity(intent);
            finish();
            return;
        // The cancel button falls through to the shared code below, which differs from the ok
        // branch only in the "msg_start_me" extra.
        case R.id.cancel_btn:
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ezuabo_extra_msg", "msg_start_me");
        intent.setClass(this, PelneroMainActivity.class);
        startActivity(intent);
        // finish() closes the dialog after the main activity has been started; onDestroy then
        // calls logout a second time.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every destruction signs out, which also covers exits that never go through onClick.
        PelneroBaseApplication.logout();
    }
}
