/*
 * Fills the whole view with two rectangles, the back paint first and the front paint over it, and
 * takes the height left over in a vertical LinearLayout. The paints are passed in through the two
 * setters rather than made here.
 */
package com.pelnero.application.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 水波纹下方的填充区域<br>
 * 与Wave共用画笔，先画背景色再画前景色
 */
public class Solid extends View {
    private Paint frontPaint;
    private Paint backPaint;

    public Solid(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 占满水波下方剩余的高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        // Height 0 with weight 1 makes a vertical LinearLayout parent give this view all the space
        // its other children leave.
        params.weight = 1;
        setLayoutParams(params);
    }

    public final void setFrontPaint(Paint frontPaint) {
        this.frontPaint = frontPaint;
    }

    public final void setBackPaint(Paint backPaint) {
        this.backPaint = backPaint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // onDraw uses both paints without a null check, so both setters must run before the view
        // first draws.
        canvas.drawRect(0, 0, getWidth(), getHeight(), backPaint);
        canvas.drawRect(0, 0, getWidth(), getHeight(), frontPaint);
    }
}
