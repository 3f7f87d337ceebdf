/*
 * A horizontally scrolling bar of image buttons, one per ViewPager page. It draws an indicator
 * under the current tab, an underline along the bottom and dividers between tabs. setViewPager
 * must be called after the pager has an adapter, and that adapter must implement IconResolver,
 * because each button asks it for an icon along with a selected flag. The strip installs a
 * PageChangeForwarder as the pager's page-change listener. onDraw reads the package-visible
 * currentPosition and currentPositionOffset to place the indicator and slide it between tabs.
 * Sizes start as dp defaults, are converted to pixels, then overridden by XML attributes.
 */
package com.pelnero.application.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.pelnero.application.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部图标标签栏<br>
 * 每页一个图标按钮，图标由适配器（IconResolver）按是否选中给出，当前页下方画指示条
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * Child i is the button for page i; onDraw and scrollToChild depend on this order.
	 */
	LinearLayout tabsContainer;
	ViewPager pager;
	/**
	 * Holds the same buttons as tabsContainer; notifyDataSetChanged rebuilds both lists together.
	 */
	List<ImageButton> tabIconButtons = new ArrayList<ImageButton>();

	/** 页面切换回调，由PageChangeForwarder转发 */
	public ViewPager.OnPageChangeListener delegatePageListener;

	/**
	 * Page whose tab carries the indicator; it is also saved and restored through SavedState.
	 */
	int currentPosition = 0;
	/**
	 * Fraction of the way toward the next page during a swipe, from 0 to 1.
	 */
	float currentPositionOffset = 0f;

	/**
	 * Taken from the adapter's count when tabs are built. It stays 0 before setViewPager, so
	 * onDraw and scrollToChild do nothing until then.
	 */
	private int tabCount;
	/**
	 * Last scroll position applied, which lets scrollToChild skip repeated scrollTo calls.
	 */
	private int lastScrollX = 0;

	private Paint rectPaint;
	private Paint dividerPaint;

	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;

	private boolean shouldExpand = false;

	/**
	 * These sizes are in dp until the constructor converts them; scrollOffset is the space kept to
	 * the left of the selected tab.
	 */
	private int scrollOffset = 52;
	private int indicatorHeight = 8;
	private int underlineHeight = 2;
	private int dividerPadding = 12;
	private int tabPadding = 24;
	private int dividerWidth = 1;

	/**
	 * 0 means the buttons get no background resource.
	 */
	private int tabBackgroundResId = 0;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);

		// setFillViewport lets the container stretch to the strip's width so expanded tabs can
		// share it. A view group skips onDraw unless willNotDraw is cleared, and the indicator is
		// drawn in onDraw.
		setFillViewport(true);
		setWillNotDraw(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		android.util.DisplayMetrics dm = getResources().getDisplayMetrics();
		// Converts the dp defaults to pixels: at density 2.0, 52dp becomes 104px.
		scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
		underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
		dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerPadding, dm);
		tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding, dm);
		dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth, dm);

		// Attribute sizes arrive in pixels, and any attribute that is absent keeps the converted
		// default.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
		indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
		underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, underlineColor);
		dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor, dividerColor);
		indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
		underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
		dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPadding, dividerPadding);
		tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPadding);
		tabBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, tabBackgroundResId);
		shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand);
		scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, scrollOffset);
		a.recycle();

		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);

		dividerPaint = new Paint();
		dividerPaint.setAntiAlias(true);
		// Divider width is fixed at construction; no XML attribute sets it.
		dividerPaint.setStrokeWidth(dividerWidth);
	}

	/**
	 * 标签平分整个宽度
	 */
	public final void expandTabs() {
		// Affects only tabs built afterwards, because layout params are chosen in
		// notifyDataSetChanged.
		shouldExpand = true;
		requestLayout();
	}

	/**
	 * 不画底线
	 */
	public final void hideUnderline() {
		underlineHeight = 0;
		invalidate();
	}

	/**
	 * 设置指示条高度（像素）
	 */
	public final void setIndicatorHeight(int indicatorLineHeightPx) {
		indicatorHeight = indicatorLineHeightPx;
		invalidate();
	}

	/**
	 * 不画标签间的分隔线
	 */
	public final void hideDividers() {
		// A color of 0 also serves as the flag onDraw checks to skip dividers.
		dividerColor = 0;
		invalidate();
	}

	/**
	 * 标签按钮不使用背景
	 */
	public final void clearTabBackground() {
		// Like expandTabs, this takes effect only when tabs are next built.
		tabBackgroundResId = 0;
	}

	/**
	 * 绑定ViewPager并为每页生成一个图标按钮
	 */
	public final void setViewPager(ViewPager viewPager) {
		this.pager = viewPager;
		// Tabs are built from the adapter's count, so a pager without an adapter fails here,
		// early.
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		// Replaces whatever page-change listener the pager had before.
		pager.setOnPageChangeListener(new PageChangeForwarder(this));
		currentPosition = pager.getCurrentItem();
		// Must run after pager and currentPosition are set, since building the tabs reads the
		// pager.
		notifyDataSetChanged();
	}

	private void notifyDataSetChanged() {
		// Clears the old buttons so a repeat setViewPager does not create duplicate tabs.
		tabsContainer.removeAllViews();
		tabIconButtons.clear();
		tabCount = pager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			ImageButton tab = new ImageButton(getContext());
			// Only the pager's current page gets the selected icon.
			tab.setImageResource(getIconResource(this, i, i == pager.getCurrentItem()));
			tab.setFocusable(true);
			tab.setOnClickListener(new TabClickListener(this, i));
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setBackgroundResource(tabBackgroundResId);
			// Expanded tabs get zero width and weight 1, so they split the row equally; otherwise
			// each tab is as wide as its icon plus padding.
			LinearLayout.LayoutParams params = shouldExpand
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			tabsContainer.addView(tab, i, params);
			tabIconButtons.add(tab);
		}
	}

	static int getIconResource(PagerSlidingTabStrip strip, int tab, boolean selected) {
		// Throws ClassCastException if the adapter does not implement IconResolver.
		return ((IconResolver) strip.pager.getAdapter()).resolveIcon(tab, selected);
	}

	static void scrollToChild(PagerSlidingTabStrip strip, int position, int offset) {
		// With no tabs there is no child to measure.
		if (strip.tabCount == 0) {
			return;
		}
		int newScrollX = strip.tabsContainer.getChildAt(position).getLeft() + offset;
		// The first tab at rest scrolls fully left; any other position leaves scrollOffset to its
		// left. For example, a tab at left 300 with offset 0 and scrollOffset 104 scrolls to 196.
		if (position > 0 || offset > 0) {
			newScrollX -= strip.scrollOffset;
		}
		if (newScrollX != strip.lastScrollX) {
			strip.lastScrollX = newScrollX;
			strip.scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Draws nothing in the layout editor or before tabs exist.
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		final int height = getHeight();

		// 当前标签下的指示条，滑动时向下一个标签插值
		rectPaint.setColor(indicatorColor);
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// The indicator blends toward the next tab: at offset 0.25, a current left of 0 and a next
		// left of 200 give 50. The last tab has no next tab, so it never blends.
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			lineLeft = (currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft);
			lineRight = (currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight);
		}
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

		// 底线
		rectPaint.setColor(underlineColor);
		// The underline spans the whole container, which can be wider than the visible strip;
		// after hideUnderline its height is 0.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

		// 分隔线
		if (dividerColor != 0) {
			dividerPaint.setColor(dividerColor);
			// Draws one divider after each tab except the last, inset by dividerPadding at top and
			// bottom.
			for (int i = 0; i < tabCount - 1; i++) {
				View tab = tabsContainer.getChildAt(i);
				canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
			}
		}
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// The cast throws unless the state came from this view's onSaveInstanceState.
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPosition = savedState.currentPosition;
		requestLayout();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		savedState.currentPosition = currentPosition;
		return savedState;
	}

	/**
	 * Carries currentPosition through a Parcel; the Parcel constructor must read fields in the
	 * same order writeToParcel writes them.
	 */
	static class SavedState extends BaseSavedState {
		int currentPosition;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
			currentPosition = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(currentPosition);
		}

		/**
		 * The Parcelable protocol requires this CREATOR to rebuild SavedState from a Parcel.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
	}
}
