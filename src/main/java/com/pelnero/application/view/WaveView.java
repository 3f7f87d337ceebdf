/*
 * Vertical container that stacks a Wave band above a Solid fill and pushes the band down with a
 * top margin, so the surface sits at a percentage level of the view height. The constructor reads
 * the colors, the level and the three wave levels from styled attributes, configures the Wave with
 * them and hands the Wave's paints to Solid so both share color and alpha. An OrientationMonitor,
 * started on attach and stopped on detach, feeds angles through WaveRotationListener into
 * rotationAngle, which onDraw applies as a rotation about the center. The level is saved and
 * restored through WaveSavedState.
 */
package com.pelnero.application.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelnero.application.R;
import com.pelnero.application.utils.OrientationMonitor;

/**
 * 内部水波纹效果控件<br>
 * 水波纹参数，例如：波形、振幅、速度在xml文件中配置<br>
 */
public class WaveView extends LinearLayout {
    private int backColor;
    private int frontColor;
    private int level;
    private int amplitudeLevel;
    private int waveCountLevel;
    private int speedLevel;
    private boolean animating;

    private Wave wave;
    private Solid solid;
    /**
     * Used as the color when an attribute is absent; as an ARGB int, -1 is opaque white.
     */
    private final int defaultValue = -1;
    private final int fallbackValue = -1;
    /**
     * Used when no level attribute is given; it means the surface sits at 80% of the height.
     */
    private final int defaultLevel = 80;
    private int topOffset;

    float rotationAngle;

    private OrientationMonitor orientationSensor;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.animating = true;
        this.setOrientation(LinearLayout.VERTICAL);
        // onDraw applies the tilt, so it must run even without a background.
        this.setWillNotDraw(false);
        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.waveViewAttrs, R.attr.waveViewStyle, 0);
        this.frontColor = typedArray.getColor(R.styleable.waveViewAttrs_frontColor, defaultValue);
        this.backColor = typedArray.getColor(R.styleable.waveViewAttrs_backgroundColor, defaultValue);
        this.level = typedArray.getInt(R.styleable.waveViewAttrs_levelValue, defaultLevel);
        // These defaults feed Wave.configure: amplitude level 2 gives 8, wave count level 1 gives
        // 1.5, and speed level 2 gives 0.09.
        this.amplitudeLevel = typedArray.getInt(R.styleable.waveViewAttrs_amplitudeLevel, 2);
        this.waveCountLevel = typedArray.getInt(R.styleable.waveViewAttrs_waveCountLevel, 1);
        this.speedLevel = typedArray.getInt(R.styleable.waveViewAttrs_speedLevel, 2);
        animating = typedArray.getBoolean(R.styleable.waveViewAttrs_animateWaves, true);
        // Styled attribute arrays must be recycled once read; every value needed is already copied
        // into fields.
        typedArray.recycle();

        // Created with null attributes, so its own style comes only from the default style
        // attribute.
        this.wave = new Wave(context, null);//默认的动画项
        wave.configure(waveCountLevel, amplitudeLevel, speedLevel);
        wave.setFrontColor(frontColor);
        wave.setBackColor(backColor);
        // Must follow the two color setters, because it copies the colors into the paints.
        wave.initPaints();
        // Only enables drawing; the frame loop still needs startWave or a visibility change to
        // begin.
        wave.setRunning(animating);

        this.solid = new Solid(context, null);//渐变项
        solid.setFrontPaint(wave.getFrontPaint());
        solid.setBackPaint(wave.getBackPaint());

        this.addView(wave);
        this.addView(solid);

        // Called after addView so the wave's params are LinearLayout params. The height is still 0
        // here, so the offset is recomputed when the window gains focus.
        setLevel(level);
        // 启用重力感应
        this.orientationSensor = OrientationMonitor.create(getContext(), new WaveRotationListener(this));
    }

    /**
     * 开启水波纹动画
     */
    public final void startWave() {
        wave.startAnimation();
    }

    public final void setAnimating(boolean enabled) {
        wave.setRunning(enabled);
    }

    public final void setLevel(int level) {
        // Only the upper bound is clamped; 130 becomes 100.
        this.level = level > 100 ? 100 : level;
        updateTopOffset();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            updateTopOffset();
        }
    }

    private void updateTopOffset() {
        // A height of 400 at level 80 gives 400 * 0.2 = 80 px of margin, and level 100 gives 0.
        topOffset = (int) (getHeight() * (1.0f - level / 100f));
        ViewGroup.LayoutParams layoutParams = wave.getLayoutParams();
        // The cast works because addView converted the wave's params into
        // LinearLayout.LayoutParams.
        if (null != layoutParams) {
            ((LayoutParams) layoutParams).topMargin = topOffset;
        }
        // Setting the params again requests a layout, so the new margin takes effect.
        wave.setLayoutParams(layoutParams);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // There is no save or restore, so the rotation also applies to the children drawn
        // afterward. A 600 by 400 view rotates about (300, 200).
        canvas.rotate(rotationAngle, getWidth() / 2, getHeight() / 2);
        super.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        // Starting on attach and stopping on detach keeps the monitor active only while the view
        // is in a window.
        if (orientationSensor != null) {
            orientationSensor.start();
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (orientationSensor != null) {
            orientationSensor.stop();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        WaveSavedState savedState = new WaveSavedState(superState);
        savedState.level = this.level;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState above; setLevel reapplies the clamp and
        // recomputes the offset.
        WaveSavedState savedState = (WaveSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.setLevel(savedState.level);
    }
}
