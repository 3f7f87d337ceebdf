/*
 * Runs a countdown on a PhoneVerifiCodeView by posting messages to itself. Code 1 ticks the view's
 * countdown field and relabels the send button. Code 2 restores the label, hides the hint and
 * resets the count to 60.
 */
package com.pelnero.application.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelnero.application.R;

final class CountdownHandler extends Handler {
	CountdownHandler(PhoneVerifiCodeView phoneVerifiCodeView) {
		this.view = phoneVerifiCodeView;
	}

	final PhoneVerifiCodeView view;

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			view.countdown--;
			view.hintText.setVisibility(View.VISIBLE);
			view.sendButtonText.setText(view.countdown + "s");
			// Starting from 60, the ticks show 59s down to 0s, and then code 2 resets everything.
			if(view.countdown <= 0) {
				sendEmptyMessage(2);
				removeMessages(1);
			}else
			    sendEmptyMessageDelayed(1, 1000L);
			break;
		case 2:
			view.sendButtonText.setText(R.string.send_time_start);
			view.hintText.setVisibility(View.GONE);
			view.countdown = 60;
			break;
		}
	}
}
