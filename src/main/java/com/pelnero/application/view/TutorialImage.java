/*
 * ImageView locked to matrix scaling. At zoom level 1 it scales the drawable to fill the view's
 * width and centers it, then corrects the matrix translation on each axis. clampTranslation keeps
 * an image smaller than the view inside it and keeps an image larger than the view covering it.
 */
package com.pelnero.application.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Tutorial image control
 */
public class TutorialImage extends ImageView {

    private float zoomLevel = 1.0f;
    private float viewHeight;
    private float scaledWidth;
    private float viewWidth;
    private float scaledHeight;
    private float[] matrixValues;
    private Matrix imageMatrix = new Matrix();

    public TutorialImage(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.initMatrix();
    }

    public TutorialImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initMatrix();
    }

    public TutorialImage(Context context) {
        super(context);
        this.initMatrix();
    }

    private void initMatrix(){
        if (getScaleType() != ImageView.ScaleType.MATRIX) {
            super.setScaleType(ImageView.ScaleType.MATRIX);
        }
        // Reused buffer for reading the nine matrix entries on each measure.
        matrixValues = new float[9];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (zoomLevel == 1.0f) {
            Drawable drawable = this.getDrawable();
            // Without a drawable there is nothing to size, so the clamp below is skipped as well.
            if (drawable == null) {
                return;
            }

            float imageW = drawable.getIntrinsicWidth();
            float imageH = drawable.getIntrinsicHeight();
            // For a 1080x1600 view and a 540x600 drawable the scale is 2, giving 1080x1200 and a
            // translation of (0, 200) that centers the image vertically.
            float scale = viewWidth / imageW;
            imageMatrix.setScale(scale, scale);

            this.scaledWidth = imageW * scale;
            this.scaledHeight = imageH * scale;

            float heightSpace = this.viewHeight - this.scaledHeight;
            float widthSpace = this.viewWidth - this.scaledWidth;
            imageMatrix.postTranslate(widthSpace / 2, heightSpace / 2);
            this.setImageMatrix(imageMatrix);
        }

        imageMatrix.getValues(matrixValues);
        float valueX = matrixValues[Matrix.MTRANS_X];
        float valueY = matrixValues[Matrix.MTRANS_Y];

        // The bounds use the fitted size multiplied by zoomLevel.
        float transValX = TutorialImage.clampTranslation(valueX, viewWidth, this.scaledWidth * zoomLevel);
        float transValY = TutorialImage.clampTranslation(valueY, viewHeight, this.scaledHeight * zoomLevel);

        if (transValX != 0 || transValY != 0) {
            imageMatrix.postTranslate(transValX, transValY);
        }
    }

    /**
     * Returns the shift that moves value into the allowed range, or 0 if it is already inside.
     * With a view of 1000 and an image of 800 the range is 0..200, so 250 gives -50; with an image
     * of 1200 the range is -200..0, so 50 gives -50.
     */
    private static float clampTranslation(float value, float viewLimit, float scaledSize) {
        float low = 0.0f;
        float high = 0.0f;

        if (scaledSize <= viewLimit){
            high = viewLimit - scaledSize;
        }else {
            low = viewLimit - scaledSize;
        }

        float result = 0.0f;
        if (value < low) {
            result = -value + low;
        } else if (value > high) {
            result = -value + high;
        }

        return result;
    }
}
