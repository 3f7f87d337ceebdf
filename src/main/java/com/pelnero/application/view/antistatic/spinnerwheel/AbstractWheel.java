/*
 * Keeps a wheel's position as a current item index plus a pixel offset, and animates it with a
 * Scroller. scroll starts the Scroller and posts a runnable that calls scrollStep each frame.
 * scrollStep passes the pixel delta to doScroll, which turns whole items of offset into index
 * changes. normalize folds indices into the adapter's item count, and subclasses supply the item
 * height and the drawing.
 */
package com.pelnero.application.view.antistatic.spinnerwheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.pelnero.application.R;
import com.pelnero.application.view.antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

/**
 * 数字滚轮：保存当前项、滚动偏移，并按时间滚动指定的项数
 */
public abstract class AbstractWheel extends View {

    /** 可见项数目 */
    protected int visibleItems;

    /** 是否循环 */
    protected boolean cyclic;

    /** 当前项 */
    protected int currentItem = 0;

    /** 当前项相对于其位置的偏移（像素） */
    protected int scrollingOffset;

    protected AbstractWheelTextAdapter adapter;

    private Scroller scroller;

    /**
     * The last y that scrollStep saw from the Scroller; it is reset to 0 with each new scroll
     * because startScroll begins at 0.
     */
    private int lastScrollY;

    private final WheelScrollRunnable scrollRunnable = new WheelScrollRunnable(this);

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AbstractWheelView, defStyle, 0);
        visibleItems = a.getInt(R.styleable.AbstractWheelView_visibleItems, 1);
        cyclic = a.getBoolean(R.styleable.AbstractWheelView_isCyclic, false);
        a.recycle();
        scroller = new Scroller(context);
    }

    /**
     * 设置当前项
     */
    public final void setCurrentItem(int index) {
        if (adapter != null) {
            // Without an adapter the index is stored as given; setViewAdapter normalizes it later.
            index = normalize(index);
        }
        currentItem = index;
        scrollingOffset = 0;
        invalidate();
    }

    /**
     * 设置数据适配器
     */
    public final void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        this.adapter = viewAdapter;
        currentItem = normalize(currentItem);
        requestLayout();
        invalidate();
    }

    /**
     * 设为循环滚动并刷新
     */
    public final void makeCyclic() {
        cyclic = true;
        invalidate();
    }

    /**
     * 设置滚动插值器
     */
    public final void setInterpolator(Interpolator interpolator) {
        scroller.forceFinished(true);
        scroller = new Scroller(getContext(), interpolator);
    }

    /**
     * 在time毫秒内向后滚动itemsToScroll项
     */
    public final void scroll(int itemsToScroll, int time) {
        // The partial offset is subtracted so the wheel lands on a whole item. Example: item
        // height 40, offset 10 and three items give 3*40-10 = 110 pixels.
        int distance = itemsToScroll * getItemDimension() - scrollingOffset;
        scroller.forceFinished(true);
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, time);
        // Dropping the pending runnable along with the running animation means two scrolls never
        // step the wheel at once.
        removeCallbacks(scrollRunnable);
        post(scrollRunnable);
    }

    /**
     * 推进一帧滚动，返回是否还要继续
     */
    final boolean scrollStep() {
        boolean running = scroller.computeScrollOffset();
        int currY = scroller.getCurrY();
        // The Scroller reports an absolute y, so only the change since the previous frame is
        // applied.
        doScroll(currY - lastScrollY);
        lastScrollY = currY;
        if (!running) {
            // 停在整项位置
            scrollingOffset = 0;
        }
        invalidate();
        return running;
    }

    private void doScroll(int delta) {
        int itemDimension = getItemDimension();
        if (itemDimension <= 0 || adapter == null) {
            return;
        }
        scrollingOffset += delta;
        // Integer division truncates toward zero. Example: offset 95 with item height 40 gives
        // count 2 and leaves 15 pixels; -95 gives -2 and leaves -15.
        int count = scrollingOffset / itemDimension;
        int pos = currentItem + count;
        if (!cyclic) {
            int itemsCount = adapter.getItemsCount();
            // When the wheel is not cyclic, the index is clamped to the ends and count shrinks to
            // match. Example: item 9 of 10 with offset 95 keeps index 9 and offset 95.
            if (pos < 0) {
                count = -currentItem;
                pos = 0;
            } else if (pos >= itemsCount) {
                count = itemsCount - 1 - currentItem;
                pos = itemsCount - 1;
            }
        }
        scrollingOffset -= count * itemDimension;
        currentItem = normalize(pos);
    }

    /**
     * 将项号换算到0..count-1
     */
    protected final int normalize(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return 0;
        }
        // Java's % keeps the sign, so -3 with 10 items gives -3 and the correction makes it 7. A
        // missing or empty adapter always gives 0.
        index %= count;
        return index < 0 ? index + count : index;
    }

    /**
     * 单项的高度（像素）
     */
    protected abstract int getItemDimension();

    @Override
    protected void onDetachedFromWindow() {
        // Stops the frame loop so the runnable does not keep reposting on a detached view.
        removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }
}
