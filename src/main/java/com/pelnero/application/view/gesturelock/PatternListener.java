package com.pelnero.application.view.gesturelock;

/**
 * 手势绘制完成的回调: PatternView 在手指抬起且已选中至少一个点时调用
 */
public interface PatternListener {
	public void applyTranslucentStatusBar();
}
