/*
 * Presents a VerticalViewPager to accessibility services under the ViewPager class name, reading
 * the pager's adapter and currentItem directly. Events and node info mark the view scrollable only
 * when the adapter has more than one item. Node info offers forward and backward actions according
 * to canScroll(1) and canScroll(-1). performAccessibilityAction answers those two actions by
 * moving the current item one step through setCurrentItem, after the superclass has had first
 * chance to handle them.
 */
package com.pelnero.application.view;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.accessibility.AccessibilityEventCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * 辅助工具<br>
 *
 */
final class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {
    final VerticalViewPager pager;

    PagerAccessibilityDelegate(VerticalViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        // Services see the standard ViewPager class name instead of this custom class.
        event.setClassName(ViewPager.class.getName());

        final AccessibilityRecordCompat recordCompat = AccessibilityEventCompat.asRecord(event);
        recordCompat.setScrollable(isScrollable());
        // 推送事件时确保有适配器设置
        if (event.getEventType() == AccessibilityEventCompat.TYPE_VIEW_SCROLLED && pager.adapter != null) {
            // For scroll events both the from and to indices are the current item, so the event
            // reports a single page position out of the adapter count.
            recordCompat.setItemCount(pager.adapter.getCount());
            recordCompat.setFromIndex(pager.currentItem);
            recordCompat.setToIndex(pager.currentItem);
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(ViewPager.class.getName());
        info.setScrollable(isScrollable());
        // 此处FORWARD向前、BACKWARD向后
        if (pager.canScroll(1)) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
        }
        if (pager.canScroll(-1)) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Actions the base delegate handles take precedence and are not handled again here.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        switch (action) {
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD: {// 向前滚动
                if (pager.canScroll(1)) {
                    // 将选择向前呈现
                    pager.setCurrentItem(this.pager.currentItem + 1);
                    return true;
                }
            }
            // Returning here keeps a forward action that cannot scroll from falling through into
            // the backward case.
            return false;
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD: {// 向后滚动
                if (pager.canScroll(-1)) {
                    // 将选择向后返回
                    pager.setCurrentItem(this.pager.currentItem - 1);
                    return true;
                }
            }
            // A backward action that cannot scroll reports it was not handled.
            return false;
        }
        return false;
    }

    /**
     * 判定是否存在多个项，从而可以滚动。
     */
    private boolean isScrollable() {
        // No adapter, or a count of 0 or 1, gives false; a count of 2 gives true.
        return this.pager.adapter != null && this.pager.adapter.getCount() > 1;
    }
}
