/*
 * View that draws a prepared list of text lines by passing each line and its index to a
 * TextLayoutHelper. Once setContent has supplied the helper, the view takes its measured width and
 * height from it.
 */
package com.pelnero.application.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class TextViewJustify extends View {

    private List<TextLine> lines;
    private TextLayoutHelper renderer;
    private boolean heightReady;

    public TextViewJustify(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setContent(List<TextLine> lines, TextLayoutHelper helper) {
        this.lines = lines;
        this.renderer = helper;
        heightReady = true;
        invalidate();
        // invalidate redraws the new lines, and requestLayout makes onMeasure pick up the helper's
        // size.
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (lines != null && lines.size() > 0 && renderer != null) {
            int length = lines.size();
            for (int i = 0; i < length; i++) {
                TextLine line = lines.get(i);
                renderer.drawLine(canvas, line, i);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.renderer != null) {
            // The incoming measure specs are ignored here, so parent constraints do not limit the
            // helper's size.
            this.setMeasuredDimension(renderer.getContentWidth(), heightReady ? renderer.getTotalHeight() : renderer.getHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
