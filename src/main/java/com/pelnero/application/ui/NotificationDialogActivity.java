/*
 * Shows a dialog-styled notice screen with a title and a message taken from intent extras. Each
 * field falls back to a string resource when its extra is missing or empty. A new intent delivered
 * to a running instance rebinds the same views. The back key is ignored, so the screen closes
 * through the confirm button.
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

import com.pelnero.application.R;
import com.pelnero.application.utils.DisplayUtil;
import com.pelnero.application.utils.PushManager;

/**
 * 通知对话框
 * 
 *
 */
public class NotificationDialogActivity extends Activity implements
		View.OnClickListener {
	private TextView titleView, messageView;

	private Button confirmButton;

	private View dialogView;

	private String message, title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.pelnero_notification_switch_dialog);

		dialogView = findViewById(R.id.dialog_body);

		titleView = (TextView) findViewById(R.id.title);

		messageView = (TextView) findViewById(R.id.message);

		confirmButton = (Button) findViewById(R.id.confirm);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dialogView
				.getLayoutParams();
		// Sizes the dialog body to 90% of the screen width, truncated to an int; for example, 1080
		// px gives 972 px. The cast needs the body's parent to be a RelativeLayout.
		params.width = (int) (DisplayUtil.screenWidth * 0.9);

		dialogView.setLayoutParams(params);

		confirmButton.setOnClickListener(this);

		// Binds the launch intent only after the views are found, because bindIntent writes into
		// them.
		bindIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Rebinds so a second notice delivered to this instance replaces the text on screen.
		bindIntent(intent);
	}

	@Override
	public void onBackPressed() {
		// 屏蔽返回键
	}

	/**
	 * 绑定Intent
	 * 
	 * @param intent
	 */
	private void bindIntent(Intent intent) {
		// Sends the push manager's ignore broadcast with false for each bound intent, both at
		// launch and on a new intent.
		PushManager.getInstance().sendIgnoreBroadcast(this,intent,false);
		message = intent.getStringExtra("ezuabo_extra_msg");

		title = intent.getStringExtra("ezuabo_extra_tittle");

		// TextUtils.isEmpty is true for both null and "", so a missing extra and an empty one get
		// the same default.
		if (TextUtils.isEmpty(title)) {
			title = getString(R.string.pelnero_notice);
		}
		if (TextUtils.isEmpty(message)) {
			message = getString(R.string.pelnero_alter_password_msg);
		}

		titleView.setText(title);
		messageView.setText(message);

	}

	@Override
	public void onClick(View v) {
		// The confirm button is the only view given this listener, so the default branch does
		// nothing.
		switch (v.getId()) {
		case R.id.confirm:
			finish();
			break;

		default:
			break;
		}

	}

}
