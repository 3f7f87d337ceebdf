/*
 * Push-message dialog that shows a title and a message from intent extras, plus a URL for a second
 * button. Confirm simply closes it. View cancels notification 1000, opens PelneroWebViewActicity
 * with the title and URL, and closes the dialog. Empty titles and messages fall back to string
 * resources, as in the plain notice dialog. Back is ignored, and a new intent rebinds the text and
 * URL in the running instance.
 */
package com.pelnero.application.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnero.application.R;
import com.pelnero.application.more.PelneroWebViewActicity;
import com.pelnero.application.utils.DisplayUtil;
import com.pelnero.application.utils.PushManager;

	/**
	 * 服务器推送消息，带有url的对话框
	 * 
	 *
	 */
public class NotificationUrlDialogActivity extends Activity implements
		View.OnClickListener {
	/**
	 * 标题，消息
	 */
	private TextView titleView, messageView;
	private Button confirmButton;
	private Button viewButton;
	private View dialogView;
	private String message, title,url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.pelnero_notification_switch_url_dialog);

		dialogView = findViewById(R.id.dialog_body);

		titleView = (TextView) findViewById(R.id.title);

		messageView = (TextView) findViewById(R.id.message);

		confirmButton = (Button) findViewById(R.id.confirm);

		viewButton = (Button) findViewById(R.id.view);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dialogView
				.getLayoutParams();
		// The dialog body is 90% of the screen width, truncated to an int (for example, 720 px
		// gives 648 px). The parent must be a RelativeLayout for this cast.
		params.width = (int) (DisplayUtil.screenWidth * 0.9);

		dialogView.setLayoutParams(params);

		confirmButton.setOnClickListener(this);

		viewButton.setOnClickListener(this);


		bindIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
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
		PushManager.getInstance().sendIgnoreBroadcast(this,intent,false);
		message = intent.getStringExtra("ezuabo_extra_msg");
		title = intent.getStringExtra("ezuabo_extra_tittle");
		// The URL gets no fallback, so whatever the extra holds, null included, is passed on to
		// the web view screen.
		url = intent.getStringExtra("ezuabo_extra_url");

		// Title and message fall back independently; an empty string counts as missing, the same
		// as null.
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
		switch (v.getId()) {
		case R.id.confirm:
			finish();
			break;
			case R.id.view:
				NotificationManager mNotificationManager =
						(NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
				// Removes the posted notification with id 1000 before leaving, so it does not stay
				// in the tray after the user has opened the link.
				mNotificationManager.cancel(1000);
				// Uses the title and URL bound most recently, which onNewIntent may have replaced
				// since the screen was created.
				Intent intent = new Intent(this, PelneroWebViewActicity.class);
				intent.putExtra("key_title",title);
				intent.putExtra("key_url",url);
				startActivity(intent);
				finish();
				break;
		default:
			break;
		}

	}
}
