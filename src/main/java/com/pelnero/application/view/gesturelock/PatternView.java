/*
 * Records a gesture pattern from touches and draws it. A down event clears the list of chosen
 * cells, and each down and move adds the cell whose circle is under the finger. Lifting the finger
 * calls the pattern listener when at least one cell was chosen. onDraw reads the same list to draw
 * the grid, the chosen dots, the lines between them and a line to the finger. getPattern turns the
 * list into text.
 */
package com.pelnero.application.view.gesturelock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelnero.application.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The gesture lock grid: a square grid of gridSize x gridSize circles. The pattern is the cells touched in
 * order, each written as "%03d-%03d" (row-column) and joined with "&", so n cells give 8n-1
 * characters (3 cells 23, 4 cells 31).
 */
public class PatternView extends View {
	/**
	 * 0 means the side length has no cap.
	 */
	private int maxSize;
	private int gridSize;
	private Paint circlePaint;
	private Paint pathPaint;
	/**
	 * Chosen cells in touch order, each as {row, column}; addCellAt lets a cell appear at most
	 * once.
	 */
	private final List<int[]> cells = new ArrayList<int[]>();
	private float touchX;
	private float touchY;
	private boolean drawing = false;
	private PatternListener patternListener;
	private PatternSelectListener selectListener;

	public PatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PatternView);
		maxSize = array.getDimensionPixelSize(R.styleable.PatternView_maxSize, 0);
		int circleColor = array.getColor(R.styleable.PatternView_circleColor, Color.WHITE);
		gridSize = array.getInt(R.styleable.PatternView_gridSize, 3);
		int pathColor = array.getColor(R.styleable.PatternView_pathColor, Color.GREEN);
		array.recycle();
		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setColor(circleColor);
		circlePaint.setStrokeWidth(3f);
		pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		pathPaint.setColor(pathColor);
		pathPaint.setStrokeWidth(8f);
	}

	public void setOnPatternListener(PatternListener listener) {
		patternListener = listener;
	}

	public void setOnPatternSelectListener(PatternSelectListener listener) {
		selectListener = listener;
	}

	public String getPattern() {
		StringBuilder sb = new StringBuilder();
		for (int[] cell : cells) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// Example: cells (0,0) then (1,2) give "000-000&001-002".
			sb.append(String.format("%03d-%03d", cell[0], cell[1]));
		}
		return sb.toString();
	}

	public void clearPattern() {
		cells.clear();
		drawing = false;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The view is kept square at the smaller offered side, capped by maxSize when set, so
		// cellSize can use the width alone.
		int side = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		if (maxSize > 0) {
			side = Math.min(side, maxSize);
		}
		setMeasuredDimension(side, side);
	}

	private float cellSize() {
		return (float) getWidth() / gridSize;
	}

	/**
	 * Adds the cell whose circle holds (x, y), if any and not taken yet.
	 */
	private void addCellAt(float x, float y) {
		float size = cellSize();
		int col = (int) (x / size);
		int row = (int) (y / size);
		// Touches outside the grid add nothing.
		if (row < 0 || col < 0 || row >= gridSize || col >= gridSize) {
			return;
		}
		float dx = x - (col + 0.5f) * size;
		float dy = y - (row + 0.5f) * size;
		// A touch counts only within a third of a cell from the center, compared as squares.
		// Example: width 300 and grid 3 give cells of 100. Point (180, 40) lies 30 and -10 from
		// the center of cell (0,1), and 1000 is under 1111, so the cell is added.
		if (dx * dx + dy * dy > size * size / 9f) {
			return;
		}
		for (int[] cell : cells) {
			if (cell[0] == row && cell[1] == col) {
				return;
			}
		}
		cells.add(new int[] { row, col });
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch starts a new pattern, dropping the previous cells.
			cells.clear();
			drawing = true;
			addCellAt(touchX, touchY);
			break;
		case MotionEvent.ACTION_MOVE:
			addCellAt(touchX, touchY);
			break;
		case MotionEvent.ACTION_UP:
			drawing = false;
			// A lift with no cell hit sends no notice. The cells stay until the next down or
			// clearPattern.
			if (!cells.isEmpty() && patternListener != null) {
				patternListener.onPatternDetected();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			clearPattern();
			break;
		}
		invalidate();
		// Always returns true so the moves and the lift of this gesture keep arriving here.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = cellSize();
		// Grid circles are outlined with a radius of a quarter cell, and chosen cells get a dot of
		// an eighth.
		float radius = size / 4f;
		circlePaint.setStyle(Paint.Style.STROKE);
		for (int row = 0; row < gridSize; row++) {
			for (int col = 0; col < gridSize; col++) {
				canvas.drawCircle((col + 0.5f) * size, (row + 0.5f) * size, radius, circlePaint);
			}
		}
		float lastX = 0;
		float lastY = 0;
		for (int i = 0; i < cells.size(); i++) {
			float x = (cells.get(i)[1] + 0.5f) * size;
			float y = (cells.get(i)[0] + 0.5f) * size;
			canvas.drawCircle(x, y, radius / 2f, pathPaint);
			if (i > 0) {
				canvas.drawLine(lastX, lastY, x, y, pathPaint);
			}
			lastX = x;
			lastY = y;
		}
		// While the finger is down, a line runs from the last chosen cell to the latest touch
		// point.
		if (drawing && !cells.isEmpty()) {
			canvas.drawLine(lastX, lastY, touchX, touchY, pathPaint);
		}
	}
}
