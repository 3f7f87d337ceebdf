/*
 * Turns the horizontal ViewPager into a vertical one while leaving its paging logic unchanged. The
 * page transformer moves each page from its horizontal slot to the matching vertical one. Each
 * touch event has its axes swapped before the base class sees it and swapped back afterwards.
 * Because the base class still believes it scrolls sideways, canScroll converts child checks back
 * to real coordinates. currentItem mirrors the base page index and is what the saved state
 * carries. The header listener gets the scroll progress between the first and second pages.
 */
package com.pelnero.application.view;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖向翻页的ViewPager：页面上下排列，上下拖动翻页<br>
 * 横向的ViewPager把页面平移到竖向，触摸坐标横竖互换；第一页到第二页的滚动比例(0~1)回调给OnHeaderScrollListener
 */
public class VerticalViewPager extends ViewPager implements ViewPager.PageTransformer {
    PagerAdapter adapter;
    int currentItem;
    private OnHeaderScrollListener headerScrollListener;
    private final PagerDataObserver dataObserver = new PagerDataObserver(this);
    /**
     * One runnable instance is reused so dataSetChanged can cancel a pending run before posting it
     * again.
     */
    private final ScrollRunnable endScrollRunnable = new ScrollRunnable(this);

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // false keeps the normal child drawing order; this class is its own transformer, see
        // transformPage.
        setPageTransformer(false, this);
        // ViewPager's over-scroll glow sits on the left and right edges, which do not match the
        // vertical movement, so it is turned off.
        setOverScrollMode(OVER_SCROLL_NEVER);
        ViewCompat.setAccessibilityDelegate(this, new PagerAccessibilityDelegate(this));
    }

    public final void setOnHeaderScrollListener(OnHeaderScrollListener listener) {
        headerScrollListener = listener;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // The observer moves from the old adapter to the new one so it never listens to two
        // adapters at once; a null adapter leaves it unregistered.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        super.setAdapter(adapter);
        // Read back from the base class after it has taken the new adapter.
        currentItem = getCurrentItem();
    }

    /**
     * 页面本是横向排开，这里抵消横向位移并改为竖向位移
     */
    @Override
    public void transformPage(View page, float position) {
        // At position 1 (the next page) the base layout puts a page one width to the right. -width
        // cancels that and +height puts it one height below, so pages stack top to bottom.
        // Example: a 1080x1920 page at position 0.5 moves -540 in x and +960 in y.
        page.setTranslationX(page.getWidth() * -position);
        page.setTranslationY(page.getHeight() * position);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        currentItem = getCurrentItem();
        if (headerScrollListener != null) {
            // Example: at position 0 with offset 0.5, halfway to the second page, 0.5 is reported;
            // at position 1 or later, 1 is reported.
            headerScrollListener.onHeaderScroll(position == 0 ? offset : 1);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The same event object is swapped for the base call and then swapped back, so the caller
        // sees its original coordinates.
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(swapXY(ev));
        swapXY(ev);
        return handled;
    }

    /**
     * 触摸坐标横竖互换(按宽高比例，含历史点)，再调用一次即还原
     */
    private MotionEvent swapXY(MotionEvent ev) {
        // With ratio = width/height the matrix maps (x, y) to (ratio*y, x/ratio), and applying it
        // again gives (x, y) back. Example: in a 1080x1920 view the ratio is 0.5625, so (0, 1920)
        // becomes (1080, 0) and a downward drag reads as a rightward one.
        float ratio = (float) getWidth() / getHeight();
        Matrix swap = new Matrix();
        swap.setValues(new float[] {0, ratio, 0, 1 / ratio, 0, 0, 0, 0, 1});
        ev.transform(swap);
        return ev;
    }

    /**
     * 子View能否竖向滚动：dy为互换后的位移，x、y换回原坐标后再查找子View；
     * 该方向已无页可翻时手势也交给子View(如上拉加载更多)
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dy, int x, int y) {
        if (v == this) {
            // If the pager cannot move in this direction, true hands the gesture to the children.
            // Otherwise the swapped x and y are scaled back to real view coordinates before the
            // base class looks for a child under the finger.
            return !canScrollHorizontally(-dy)
                    || super.canScroll(v, checkV, dy, y * getWidth() / getHeight(), x * getHeight() / getWidth());
        }
        // Children are checked for vertical scrolling in the drag direction. checkV false stops
        // the base class from also testing horizontal scrolling on v, while it still walks v's
        // children through this override.
        return (checkV && v.canScrollVertically(-dy)) || super.canScroll(v, false, dy, x, y);
    }

    /**
     * 能否向前(1)或向后(-1)翻页
     */
    boolean canScroll(int direction) {
        return canScrollHorizontally(direction);
    }

    /**
     * 适配器数据变化：ViewPager自身更新完后再同步当前页
     */
    void dataSetChanged() {
        // Removing first collapses several data changes before the next run into a single pending
        // run.
        removeCallbacks(endScrollRunnable);
        post(endScrollRunnable);
    }

    void finishScroll() {
        currentItem = getCurrentItem();
    }

    void refreshPages() {
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        // Only currentItem is added. writeToParcel writes it after the super state, and the parcel
        // constructor reads it back in the same order.
        state.position = currentItem;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state is cast without a check, so only a state made by onSaveInstanceState above may
        // be passed in.
        super.onRestoreInstanceState(((SavedState) state).getSuperState());
        currentItem = ((SavedState) state).position;
    }

    /**
     * 页面的布局参数，ChildOrderComparator按isDecor、childIndex比较(页面排序由ViewPager自身完成)
     */
    public static class LayoutParams extends ViewPager.LayoutParams {
        int childIndex;
    }

    /**
     * 保存的状态：当前页
     */
    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new PagerSavedStateCreator());
        int position;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super((Parcelable) in.readParcelable(loader));
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }
    }
}
