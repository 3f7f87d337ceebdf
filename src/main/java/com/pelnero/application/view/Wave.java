/*
 * Draws two filled, translucent sine bands, one back and one front, and animates them by advancing
 * their phases each frame. computeWave, run by FrameRunnable, writes the next pair of paths into
 * the spare nextFront and nextBack paths and sets dirty; onDraw then swaps the spare and visible
 * paths, so it draws a finished pair. configure picks the wave count, amplitude and speed from
 * levels 1 to 3 and sets the view height to twice the amplitude. onWindowFocusChanged then derives
 * the wavelength and frequency from the measured width. initPaints reads the colors, so the color
 * setters must be called before it.
 */
package com.pelnero.application.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pelnero.application.R;

/**
 * 水波纹样式动画效果<br>
 */
public class Wave extends View {
    /** 线条透明度 */
    public final int frontAlpha = 50;//前
    /**
     * Alpha values are out of 255, so the back band is drawn fainter than the front band.
     */
    public final int backAlpha = 30;//后
    /**
     * Bounds in parent coordinates, captured on the first focus once the width is known.
     */
    private int left;
    private int right;

    /** 水波纹样式参数 */
    private final int amplitudeHigh = 16;
    private final int amplitudeMid = 8;
    private final int amplitudeLow = 5;
    private final float waveCountHigh = 1.5f;
    private final float waveCountMid = 1.0f;
    private final float waveCountLow = 0.5f;
    /**
     * Radians added to both phases on each computeWave call.
     */
    private final float speedHigh = 0.13f;
    private final float speedMid = 0.09f;
    private final float speedLow = 0.05f;

    /**
     * Peak deviation of the sine; curve heights run from 0 to twice this value.
     */
    private int amplitude;
    /**
     * Starts at 0.4 times the amplitude (set in configure), offsetting the back band from the
     * front band, whose phase starts at 0.
     */
    private float backPhase;//后
    /**
     * Stays 0 until the first focus with a nonzero width; that zero is what lets
     * onWindowFocusChanged compute it.
     */
    private float wavelength;
    private float speed;

    private int backColor;
    private int frontColor;

    /** 当前效果是否在执行中 */
    private boolean running;

    private FrameRunnable frameRunnable;

    /**
     * Multiplies the width to give the wavelength: 1.5 spans two-thirds of a cycle across the
     * view, and 0.5 spans two cycles.
     */
    private float waveCount;

    private int bottom;
    /**
     * Set to right + sampleStep so the sampling loop goes one step past the right edge.
     */
    private float endX;
    /**
     * Radians per pixel, 2π divided by the wavelength.
     */
    private double frequency;

    /** 正弦运算采样取值步长 */
    private final float sampleStep = 20.0f;
    /** 正弦2PI */
    private final double twoPi = Math.PI * 2;

    /**
     * Scratch references used only while swapping path pairs in onDraw.
     */
    private Path tempPath;
    private Path tempBackPath;

    /** 前景频率轨迹 */
    private Path frontPath = new Path();

    /** 后套背景频率轨迹 */
    private Path backPath = new Path();

    /** 辅助前景频率轨迹 */
    private Path nextFrontPath = new Path();

    /** 辅助后套背景频率轨迹 */
    private Path nextBackPath = new Path();


    /** 前景画笔 */
    private Paint frontPaint = new Paint();
    /** 背景画笔 */
    private Paint backPaint = new Paint();

    private float frontPhase = 0;

    /**
     * Set by computeWave when a new path pair is ready, and cleared by onDraw after the swap.
     */
    boolean dirty;

    public Wave(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.waveViewStyle);
    }

    public Wave(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while not running.
        if (running) {
            if (dirty) {
                dirty = false;
                // Swapping references instead of copying lets computeWave reuse the old paths as
                // the next spare pair.
                tempPath = frontPath;
                frontPath = nextFrontPath;
                nextFrontPath = tempPath;

                tempBackPath = backPath;
                backPath = nextBackPath;
                nextBackPath = tempBackPath;
            }
            canvas.drawPath(backPath, backPaint);
            canvas.drawPath(frontPath, frontPaint);
        }
    }

    /**
     * Takes effect only when initPaints runs afterward.
     */
    public final void setFrontColor(int color) {
        this.frontColor = color;
    }

    public final void setBackColor(int color) {
        this.backColor = color;
    }

    /**
     * Returns the live Paint rather than a copy; WaveView gives it to Solid, so both draw with the
     * same color and alpha.
     */
    public final Paint getFrontPaint() {
        return this.frontPaint;
    }

    public final Paint getBackPaint() {
        return this.backPaint;
    }

    /**
     * 配置水波纹
     *
     * @param waveType 波形数目级别（1、2、3，其余为0）
     * @param amplitudeType 波形振幅级别（1、2、3，其余为0）
     * @param speedType 速度级别（1、2、3，其余为0）
     */
    public final void configure(int waveType, int amplitudeType, int speedType) {
        // Unrecognized levels map to 0; an amplitude of 0 gives the view a height of 0.
        switch (waveType) {
            case 1:
                this.waveCount = waveCountHigh;
                break;
            case 2:
                this.waveCount = waveCountMid;
                break;
            case 3:
                this.waveCount = waveCountLow;
                break;
            default:
                this.waveCount = 0.0f;
                break;
        }
        switch (amplitudeType) {
            case 1:
                this.amplitude = amplitudeHigh;
                break;
            case 2:
                this.amplitude = amplitudeMid;
                break;
            case 3:
                this.amplitude = amplitudeLow;
                break;
            default:
                this.amplitude = 0;
                break;
        }
        switch (speedType) {
            case 1:
                this.speed = speedHigh;
                break;
            case 2:
                this.speed = speedMid;
                break;
            case 3:
                this.speed = speedLow;
                break;
            default:
                this.speed = 0.0f;
                break;
        }
        // Reset on every configure, while frontPhase is not; an amplitude of 8 gives a back phase
        // of 3.2 radians.
        this.backPhase = (this.amplitude * 0.4f);
        // Height is 2 * amplitude because the curve's y values run from 0 to twice the amplitude.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.amplitude * 2));
    }

    public final void initPaints() {
        this.frontPaint.setColor(this.frontColor);
        // Alpha is set after the color because setColor replaces the alpha with the color's own
        // alpha.
        this.frontPaint.setAlpha(frontAlpha);
        this.frontPaint.setStyle(Paint.Style.FILL);
        this.frontPaint.setAntiAlias(true);

        this.backPaint.setColor(this.backColor);
        this.backPaint.setAlpha(backAlpha);
        this.backPaint.setStyle(Paint.Style.FILL);
        this.backPaint.setAntiAlias(true);
    }

    /**
     * 计算水波形状
     */
    public final void computeWave() {
        float x, y;

        if (this.backPhase > Float.MAX_VALUE) {
            this.backPhase = 0.0F;
        } else {
            // Raising the phase in sin(frequency * x + phase) shifts the crests toward smaller x
            // each frame.
            this.backPhase += this.speed;
        }
        if (this.frontPhase > Float.MAX_VALUE) {
            this.frontPhase = 0.0F;
        } else {
            this.frontPhase += this.speed;
        }

        // The spare paths hold an older frame after the last swap, so they are cleared before
        // being rebuilt.
        nextBackPath.reset();
        nextFrontPath.reset();

        // Each path starts at the bottom-left point, traces the sine and ends at the bottom-right
        // point, so the FILL style fills the area under the curve.
        nextFrontPath.moveTo(left, bottom);
        x = 0.0f;
        while (x <= endX) {
            // With amplitude 8, x = 0 and phase 0, y = 8 * sin(0) + 8 = 8. x advances 20 px per
            // vertex; with left 0 and right 1080 it runs from 0 to 1100, giving 56 vertices.
            y = (float) (amplitude * Math.sin(frequency * x + frontPhase) + amplitude);
            nextFrontPath.lineTo(x, y);
            x += sampleStep;
        }
        nextFrontPath.lineTo(right, bottom);

        nextBackPath.moveTo(left, bottom);
        x = 0.0f;
        while (x <= endX) {
            y = (float) (amplitude * Math.sin(frequency * x + backPhase) + amplitude);
            nextBackPath.lineTo(x, y);
            x += sampleStep;
        }
        nextBackPath.lineTo(right, bottom);

        // Tells onDraw that a new pair is ready to swap in.
        dirty = true;
    }

    /**
     * 设定执行状态
     */
    public final void setRunning(boolean running) {
        // Controls only drawing and the restart on visibility changes; it neither posts nor
        // removes the frame runnable.
        this.running = running;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // While running, GONE stops the loop and any other visibility restarts it; the earlier
        // runnable is removed first so only one loop posts frames.
        if (running) {
            if (View.GONE == visibility) {
                // 停止动画
                this.removeCallbacks(frameRunnable);
            } else {
                // 启动动画
                this.removeCallbacks(frameRunnable);
                frameRunnable = new FrameRunnable(this);
                post(frameRunnable);
            }
        }
    }

    /**
     * Cancels any existing runnable before posting a new one, so only one loop runs. It does not
     * check running, so frames are computed even when onDraw draws nothing.
     */
    public final void startAnimation() {
        // 启动动画
        if (frameRunnable != null) {
            removeCallbacks(frameRunnable);
            frameRunnable = null;
        }
        frameRunnable = new FrameRunnable(this);
        post(frameRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Runs once, the first time the view has focus and a width. A width of 1080 with waveCount
        // 1.0 gives a wavelength of 1080 and a frequency of about 0.00582 radians per pixel.
        if (hasWindowFocus && wavelength == 0 && getWidth() != 0) {
            wavelength = (getWidth() * waveCount);
            left = getLeft();
            right = getRight();
            bottom = getBottom();
            endX = right + sampleStep;
            frequency = twoPi / wavelength;
        }
    }
}
