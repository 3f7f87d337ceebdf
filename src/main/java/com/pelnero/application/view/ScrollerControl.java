/*
 * Custom view that paints a page indicator: a rounded track across the bottom third of the view
 * and a rounded thumb one page wide at the current page's horizontal offset. Colors, corner radius
 * and fade timings come from the scrollerControlAttrs styleable. setCurrentPage moves the thumb
 * and invalidates, and onDraw rebuilds both rectangles from the view size on every draw.
 */
package com.pelnero.application.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.pelnero.application.R;

/**
 * Scroller control painter
 */
public class ScrollerControl extends View {

    /**
     * Starts at 0 and resetPageCount sets it to 3; setCurrentPage and onDraw both divide the width
     * by it.
     */
    private int pageCount;
    private int currentPage;
    /**
     * Left edge of the thumb in pixels, stored when the page changes.
     */
    private int thumbOffset;

    private RectF trackRect = new RectF();
    private RectF thumbRect = new RectF();

    // Styling
    private int idleDelay;
    private int fadeDuration;
    private float cornerRadius;

    // Internal
    private Paint thumbPaint;
    private Paint trackPaint;

    private Animation fadeAnimation;

    /**
     * Controller constructor
     */
    public ScrollerControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Controller constructor
     */
    public ScrollerControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes missing from XML fall back to the default passed to each getter below; the
        // array is recycled once all values are read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.scrollerControlAttrs);


        int trackColor = ta.getColor(R.styleable.scrollerControlAttrs_barColor, -13388315);
        int thumbColor = ta.getColor(R.styleable.scrollerControlAttrs_highlightColor, -13388315);
        idleDelay = ta.getInteger(R.styleable.scrollerControlAttrs_fadeDelay, 2000);
        fadeDuration = ta.getInteger(R.styleable.scrollerControlAttrs_fadeDuration, 500);
        cornerRadius = ta.getDimension(R.styleable.scrollerControlAttrs_roundRectRadius, 0f);
        ta.recycle();

        trackPaint = new Paint();
        trackPaint.setColor(trackColor);

        thumbPaint = new Paint();
        thumbPaint.setColor(thumbColor);

        // Fades from opaque to transparent linearly, once, and fill-after keeps the final
        // transparent state instead of snapping back.
        fadeAnimation = new AlphaAnimation(1f, 0f);
        fadeAnimation.setDuration(fadeDuration);
        fadeAnimation.setRepeatCount(0);
        fadeAnimation.setInterpolator(new LinearInterpolator());
        fadeAnimation.setFillEnabled(true);
        fadeAnimation.setFillAfter(true);
    }

    public final void resetPageCount() {
        pageCount = 3;
        invalidate();
    }

    public final void setCurrentPage(int index) {
        if (index < 0 || index >= pageCount) {
            throw new IllegalArgumentException("currentPage parameter out of bounds");
        }
        if (currentPage != index) {
            currentPage = index;
            // For a 300 px wide view with 3 pages, index 2 gives (300/3)*2 = 200, so the thumb
            // spans 200 to 300.
            thumbOffset = (getWidth()/pageCount) * index;
            invalidate();
        }
    }

    /**
     * The track runs from two thirds of the height down to the bottom, so a height of 30 gives 20
     * to 30; the thumb covers the full height.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // Draw track
        trackRect.set(0, getHeight()*2/3, getWidth(), getHeight());
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, trackPaint);

        // Draw thumb
        thumbRect.set(thumbOffset, 0, thumbOffset + (getWidth() / pageCount), getHeight());
        canvas.drawRoundRect(thumbRect, cornerRadius, cornerRadius, thumbPaint);
    }
}
