/*
 * A ViewPager that advances itself on a timer and whose scroll duration can be scaled. On
 * construction it creates a PagerMessageHandler bound to this pager and uses reflection to replace
 * ViewPager's private scroller with a DurationScroller. startAutoScroll and sendScrollMessage post
 * message 0 to that handler, replacing any pending one, and stopAutoScroll removes it. scrollOnce
 * moves forward one page and jumps back to the first page, without animation, after the last.
 */
package com.pelnero.application.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

/**
 * 自动轮播的ViewPager<br>
 * 每隔interval毫秒切换到下一页，到最后一页后回到第一页
 */
public class AutoScrollViewPager extends ViewPager {
    /** 默认轮播间隔 */
    public static final int DEFAULT_INTERVAL = 1500;

    /** 轮播间隔（毫秒） */
    long interval = DEFAULT_INTERVAL;
    /** 自动切换时滚动时长的倍数 */
    double autoScrollFactor = 1.0;
    /** 手动滑动时滚动时长的倍数 */
    double swipeScrollFactor = 1.0;

    /**
     * Created in setViewPagerScroller; startAutoScroll reads its duration, so it must exist before
     * autoscroll starts.
     */
    DurationScroller scroller = null;

    private PagerMessageHandler handler;

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        handler = new PagerMessageHandler(this);
        setViewPagerScroller();
    }

    /**
     * 用DurationScroller替换ViewPager的mScroller，以便调节切换时长
     */
    private void setViewPagerScroller() {
        Interpolator interpolator = null;
        try {
            // Reads ViewPager's own interpolator so the new scroller eases the same way. If
            // reflection fails, the DurationScroller receives null.
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            interpolator = (Interpolator) interpolatorField.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        scroller = new DurationScroller(getContext(), interpolator);
        try {
            // If this reflection fails, the pager keeps its own scroller, and the field below is
            // created but not used for paging.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始自动轮播
     */
    public final void startAutoScroll() {
        // The first advance waits the interval plus one scroll duration, for example 1500 ms plus
        // the scroller's duration.
        sendScrollMessage(interval + scroller.getDuration());
    }

    /**
     * 停止自动轮播
     */
    public final void stopAutoScroll() {
        handler.removeMessages(0);
    }

    final void sendScrollMessage(long delayTimeInMills) {
        // Removing the pending message first keeps at most one advance queued, so repeated starts
        // do not speed up rotation.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, delayTimeInMills);
    }

    /**
     * 切换到下一页，最后一页之后回到第一页
     */
    final void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int totalCount;
        // With zero or one page there is nothing to rotate.
        if (adapter == null || (totalCount = adapter.getCount()) <= 1) {
            return;
        }
        int nextItem = getCurrentItem() + 1;
        if (nextItem >= totalCount) {
            // From the last page, for example page 2 of 3, the pager jumps to page 0 without
            // animation.
            setCurrentItem(0, false);
        } else {
            setCurrentItem(nextItem, true);
        }
    }

    /**
     * 页面数据变化后重新生成页面，去掉旧的页面视图
     */
    public final void updatePages() {
        PagerAdapter adapter = getAdapter();
        if (adapter != null) {
            // Setting the same adapter again makes ViewPager drop its old page views and build
            // them again.
            setAdapter(adapter);
        }
    }
}
