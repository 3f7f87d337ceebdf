/*
 * Animates a StretchScrollView's content back toward scroll position 0 while pulling is set. Each
 * message moves it by releaseStep and schedules the next step 1ms later.
 */
package com.pelnero.application.view;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler {
	ScrollHandler(StretchScrollView stretchScrollView) {
		this.scrollView = stretchScrollView;
	}

	final StretchScrollView scrollView;

	@Override
	public final void handleMessage(Message msg) {
		if ((1 == msg.what) && (this.scrollView.releaseScrollY != 0) && (this.scrollView.pulling)) {
			this.scrollView.releaseScrollY = (this.scrollView.releaseScrollY - this.scrollView.releaseStep);
			// An overshoot past zero clamps to 0, which also ends the loop. For example, -25 with
			// a step of -10 goes -15, -5, then 0.
			if (((this.scrollView.releaseStep < 0) && (this.scrollView.releaseScrollY > 0))
					|| ((this.scrollView.releaseStep > 0) && (this.scrollView.releaseScrollY < 0))) {
				this.scrollView.releaseScrollY = 0;
			}
			this.scrollView.content.scrollTo(0, this.scrollView.releaseScrollY);
			sendEmptyMessageDelayed(1, 1L);
		}
	}
}
