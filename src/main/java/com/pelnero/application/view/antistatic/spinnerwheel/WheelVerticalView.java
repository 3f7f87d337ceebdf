/*
 * Draws the wheel as a vertical strip with the current item in the middle. Each frame it lays out
 * one reused item view per slot at a fixed item height, and shifts it by its distance from the
 * center minus the scroll offset. It then draws divider lines above and below the center item. The
 * item height is the view height split evenly among the visible items; measuring uses the natural
 * size of one item.
 */
package com.pelnero.application.view.antistatic.spinnerwheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.pelnero.application.R;

/**
 * 竖直方向的滚轮：当前项居中，上下各多画一项以便滚动时衔接
 */
public class WheelVerticalView extends AbstractWheel {

    /** 选中项上下的分隔线 */
    private Drawable selectionDivider;

    private int selectionDividerHeight;

    /** 复用的槽位视图 */
    private View[] itemViews;

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.abstractWheelViewStyle);
    }

    public WheelVerticalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AbstractWheelView, defStyle, 0);
        selectionDivider = a.getDrawable(R.styleable.AbstractWheelView_selectionDivider);
        a.recycle();
        a = context.obtainStyledAttributes(attrs, R.styleable.WheelVerticalView, defStyle, 0);
        selectionDividerHeight = a.getDimensionPixelSize(R.styleable.WheelVerticalView_selectionDividerHeight, 2);
        a.recycle();
        // One slot for each row drawn in onDraw, from -half to +half. Example: 5 visible items
        // give half 3 and 7 slots, one extra above and one below.
        itemViews = new View[(visibleItems / 2 + 1) * 2 + 1];
    }

    @Override
    protected int getItemDimension() {
        // Example: height 300 with 5 visible items gives 60. With no visible items it returns 0,
        // which onDraw treats as nothing to draw.
        return visibleItems > 0 ? getHeight() / visibleItems : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (adapter != null) {
            View item = getItemView(0, currentItem);
            // The first item's unconstrained size sets the wanted size: its width plus padding,
            // and its height times the visible count plus padding. resolveSize then fits this to
            // the parent's spec.
            item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            width = item.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
            height = item.getMeasuredHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private View getItemView(int slot, int index) {
        // Each slot keeps its own view and passes it back as convertView, so the adapter can reuse
        // it.
        itemViews[slot] = adapter.getItem(normalize(index), itemViews[slot], null);
        return itemViews[slot];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemDimension();
        if (adapter == null || itemHeight <= 0) {
            return;
        }
        int width = getWidth();
        // Example: height 300 and item height 60 give centerTop 120. Row i is drawn at 120 + 60*i
        // minus the offset, so row -3 at -60 lies just above the top, ready to slide in.
        int centerTop = (getHeight() - itemHeight) / 2;
        int half = visibleItems / 2 + 1;
        canvas.save();
        canvas.clipRect(0, 0, width, getHeight());
        for (int i = -half, slot = 0; i <= half; i++, slot++) {
            int index = currentItem + i;
            // When the wheel is not cyclic, rows past either end are left empty, and their slots
            // keep whatever view they last held.
            if (!cyclic && (index < 0 || index >= adapter.getItemsCount())) {
                continue;
            }
            View item = getItemView(slot, index);
            // Each item is measured and laid out at the exact slot size before drawing, because
            // the code here never adds it to a parent that would do it.
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, width, itemHeight);
            canvas.save();
            canvas.translate(0, centerTop + i * itemHeight - scrollingOffset);
            item.draw(canvas);
            canvas.restore();
        }
        canvas.restore();
        if (selectionDivider != null) {
            // The dividers sit outside the center row: one ends at its top edge and the other
            // starts at its bottom edge, each selectionDividerHeight thick.
            selectionDivider.setBounds(0, centerTop - selectionDividerHeight, width, centerTop);
            selectionDivider.draw(canvas);
            selectionDivider.setBounds(0, centerTop + itemHeight, width, centerTop + itemHeight + selectionDividerHeight);
            selectionDivider.draw(canvas);
        }
    }
}
