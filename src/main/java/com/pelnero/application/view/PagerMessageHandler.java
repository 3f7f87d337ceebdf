/*
 * Runs the auto-scroll loop of an AutoScrollViewPager: each message with what 0 scrolls once at
 * the auto-scroll speed, restores the swipe speed and schedules the next message.
 */
package com.pelnero.application.view;

import android.os.Handler;
import android.os.Message;

final class PagerMessageHandler extends Handler {
    PagerMessageHandler(AutoScrollViewPager pager) {
        this.pager = pager;
    }

    final AutoScrollViewPager pager;
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // The factor is set just before scrollOnce and reset right after, so only this
                // scroll uses the auto-scroll speed.
                pager.scroller.setDurationScale(pager.autoScrollFactor);
                pager.scrollOnce();
                pager.scroller.setDurationScale(pager.swipeScrollFactor);
                // The next delay is interval plus the last scroll's scaled duration; an interval
                // of 3000 ms with a 500 ms scroll gives 3500 ms.
                pager.sendScrollMessage(pager.interval + pager.scroller.getDuration());
                break;
            default:
                break;
        }

    }
}
