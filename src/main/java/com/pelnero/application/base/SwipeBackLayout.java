/*
 * Swipe-to-go-back container: attachToActivity moves the activity's window content inside this
 * layout, and a rightward drag or fling slides it off to the right and then finishes the activity.
 * onLayout records the width and collects the ViewPagers, HorizontalScrollViews and Galleries
 * below it. onInterceptTouchEvent uses them to leave the gesture to a child that can still scroll
 * left, and otherwise takes a near-horizontal rightward move. onTouchEvent drags by scrolling, the
 * GestureDetector reports flings to onFling, the Scroller animates back to zero or off screen
 * through computeScroll, and dispatchDraw paints an edge shadow and a dimming overlay.
 */
package com.pelnero.application.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.Scroller;

import com.pelnero.application.R;
import com.pelnero.application.utils.DeviceUtil;
import com.pelnero.application.utils.DisplayUtil;
import com.pelnero.application.utils.NightModeManager;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Gesture for swipe to finish activity, require ICS or above.
 *
 */

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class SwipeBackLayout extends FrameLayout implements GestureDetector.OnGestureListener, View.OnTouchListener{
	/** width of this layout */
	private int contentWidth;

	/** last raw x of the touch */
	private int lastX;

	/** check drag ignition */
	private boolean dragging;

	/** if ignition for the flinging gesture */
	private boolean flinging;

	/** when the activity is finishing */
	private boolean finishing;

	/** use scroller to do some automatic gesture */
	private Scroller scroller;

	/** view that is scrolled during the swipe */
	private View contentView;

	/** activity for use */
	private Activity activity;

	/** screen width for the shadow area */
	private int screenWidth;

	/** screen height */
	private int screenHeight;

	/** minimum fling distance to the right */
	private int edgeThreshold;

	/** gesture detector */
	private GestureDetector gestureDetector;

	/** shadow drawable */
	private Drawable shadowDrawable;

	/** alpha **/
	private float shadowAlpha;

	/** for fling threshold val setting */
	private static int minFlingDistance = 180;
	/**
	 * Fling limits used by onFling: distance in pixels, velocity in pixels per second, time in
	 * milliseconds since onDown, and maxAngle in radians (about 46 degrees) for starting a drag.
	 */
	private static float minFlingVelocity = 2500;
	private static long maxFlingTime = 400;
	private static float maxAngle = 0.8f;

	/** for action move **/
	private double angle;
	private float deltaX;
	private float deltaY;
	private long downTime;
	private long flingTime;
	private int downX;
	private int downY;
	private int touchSlop;
	/**
	 * When false, onInterceptTouchEvent, onTouch and dispatchTouchEvent fall back to default
	 * handling.
	 */
	private boolean swipeEnabled = true;
	/**
	 * Cleared by onInterceptTouchEvent when the touch lies over a child that can still scroll
	 * left; a fling finishes the activity only while it is true.
	 */
	private boolean swipeAllowed = true;
	/**
	 * Set by a DOWN that reaches onTouchEvent, so the first MOVE after it re-anchors downX.
	 */
	private boolean touchStarted = false;

	// child views that consume horizontal swipes themselves
	private List<ViewPager> viewPagers = new LinkedList<ViewPager>();
	private List<HorizontalScrollView> scrollViews = new LinkedList<HorizontalScrollView>();
	private List<Gallery> galleries = new LinkedList<Gallery>();

	/**
	 * Whether the night-mode overlay is already a direct child of this layout.
	 */
	private boolean hasNightModeView;
	private View nightModeView = null;

	public SwipeBackLayout(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeBackLayout(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new Scroller(context);
		screenWidth = DisplayUtil.getScreenWidth();
		screenHeight = DisplayUtil.getScreenHeight();
		// For a 1080 px screen edgeThreshold is 360: a rightward fling must travel more than this
		// unless it is faster than minFlingVelocity.
		edgeThreshold = (int) (screenWidth / 3.0F);
		shadowDrawable = getResources().getDrawable(R.drawable.ic_swipe_shadow);
		// Routes this view's own touches to the gesture detector through onTouch.
		setOnTouchListener(this);
	}

	/**
	 * Attache swipe layout to target activity
	 */
	@SuppressWarnings("deprecation")
	public final void attachToActivity(final Activity activity) {
		// Must run before any touch or updateNightMode call, since activity and gestureDetector
		// are set only here.
		this.activity = activity;
		final TypedArray attr = activity.getTheme().obtainStyledAttributes(
			new int[] { android.R.attr.windowBackground });
		// handle the default background
		final int background = attr.getResourceId(0, 0);
		attr.recycle();
		final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		final ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
		decorChild.setBackgroundResource(background);
		// The decor's first child must leave the decor before it can be added here, since a view
		// can have only one parent; this layout then takes its place in the decor.
		decor.removeView(decorChild);
		addView(decorChild);

		// After addView the child's parent is this layout, so contentView is this SwipeBackLayout
		// itself and scrolling it moves all its children.
		contentView = (View) decorChild.getParent();
		decor.addView(this);

		gestureDetector = new GestureDetector(activity, this);

		// Only dispatchDraw uses the reduced screenWidth; edgeThreshold was already computed from
		// the full width.
		screenWidth -= 10;
	}

	public final void updateNightMode() {
		hasNightModeView = false;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

		// The overlay is found by its tag anywhere in the decor.
		nightModeView = decor.findViewWithTag("NightMode");

		// Sets hasNightModeView when the overlay is a direct child; with no overlay found, any
		// child sets it, but that case returns below without using it.
		for (int i = 0; i < getChildCount(); i++) {
			if (nightModeView != null && !getChildAt(i).equals(nightModeView)) continue;

			hasNightModeView = true;
			break;
		}

		if (NightModeManager.getInstance().isNightMode()) {
			if (nightModeView == null)
				return;

			// In night mode the overlay moves from the decor into this layout and is raised above
			// the content, so it scrolls together with it.
			decor.removeView(nightModeView);
			if (!hasNightModeView) {
				addView(nightModeView);
			}

			bringChildToFront(nightModeView);
		} else if (nightModeView != null) {
			// Outside night mode the overlay is removed from both the decor and this layout; with
			// no overlay nothing changes and no redraw is requested.
			decor.removeView(nightModeView);

			if (hasNightModeView) {
				removeView(nightModeView);
			}
		} else {
			return;
		}

		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		if (!swipeEnabled) {
			return super.onInterceptTouchEvent(ev);
		}

		// Reset on each event so the checks below decide afresh for every touch event.
		swipeAllowed = true;

		ViewPager viewPager = null;
		List<ViewPager> list = viewPagers;
		if (list != null && list.size() != 0) {
			Rect rect = new Rect();
			Iterator<ViewPager> iterator = list.iterator();

			while (iterator.hasNext()) {
				ViewPager pager = iterator.next();

				pager.getGlobalVisibleRect(rect);

				if (!rect.contains((int) ev.getX(), (int) ev.getY())) continue;

				viewPager = pager;
				break;
			}
		}

		// A pager that is not on its first page keeps the gesture, since it can still page left.
		if (viewPager != null && viewPager.getCurrentItem() != 0) {
			swipeAllowed = false;
			return super.onInterceptTouchEvent(ev);
		}

		// The same rule applies to a HorizontalScrollView under the touch that is scrolled away
		// from its left edge, and below to a Gallery that can still scroll left.
		HorizontalScrollView scrollView = findScrollViewAt(this.scrollViews, ev);

		// scroll was not at integer 0
		if (scrollView != null && scrollView.getScrollX() != 0) {
			swipeAllowed = false;
			return super.onInterceptTouchEvent(ev);
		}

		Gallery gallery = findGalleryAt(this.galleries, ev);
		if (gallery != null && gallery.canScrollHorizontally(-1)) {
			swipeAllowed = false;
			return super.onInterceptTouchEvent(ev);
		}

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = (int) ev.getRawX();
				lastX = downX;
				downY = (int) ev.getRawY();
			break;
			case MotionEvent.ACTION_MOVE: {
				int currentX = (int) ev.getRawX();
				int currentY = (int) ev.getRawY();
				// Angle of the move from the rightward horizontal: 30 px right and 20 px down
				// gives atan2(20, 30) ≈ 0.59, under 0.8, so once past touchSlop the event is
				// intercepted; 30 right and 40 down gives ≈ 0.93 and stays with the children.
				angle = Math.atan2(Math.abs(currentY - downY), currentX - downX);
				if ((currentX - downX > touchSlop) && angle < maxAngle)
					return true;
			}
			break;
		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStarted = true;
			break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				dragging = false;
				// Finishes after a qualifying fling, or when the content has been dragged at least
				// half its width: with contentWidth 1080 that is getScrollX() at or below -540.
				if ((swipeAllowed && flinging)
					|| contentView.getScrollX() <= -contentWidth / 2) {
					finishing = true;
					scrollToFinish();
				} else {
					// Otherwise animates back to zero over |scrollX| milliseconds, so a release at
					// -300 returns in 300 ms.
					final int scrollX = contentView.getScrollX();
					scroller.startScroll(contentView.getScrollX(), 0, -scrollX, 0,
						Math.abs(scrollX));
					postInvalidate();
					finishing = false;
				}
			break;
			case MotionEvent.ACTION_MOVE:
				if(touchStarted){
					downX = (int) ev.getRawX();
					touchStarted = false;
				}
				final int curX = (int) ev.getRawX();
				// dx is positive when the finger moves left; scrolling by it moves the content
				// with the finger, as a negative scrollX shows the content shifted right.
				final int dx = lastX - curX;
				final int deltaDown = curX - downX;
				final int dragOffset = contentView.getScrollX();
				lastX = curX;
				int currentX = (int) ev.getRawX();
				int currentY = (int) ev.getRawY();
				// Dragging starts once the finger is more than touchSlop right of downX at an
				// angle under maxAngle, and stays set until UP or CANCEL.
				angle = Math.atan2(Math.abs(currentY - downY), currentX - downX);
				if (deltaDown > touchSlop
					&& angle < maxAngle) {
					dragging = true;
				}

				if (dragging) {
					// Scroll stays at or below zero: a positive offset is left alone and a move
					// crossing zero snaps to 0. At -50, a 20 px move right gives dx -20 and -70; a
					// 60 px move left would give 10, so it is clamped to 0.
					if (dragOffset > 0)
						break;
					else if (dragOffset + dx >= 0) {
						contentView.scrollTo(0, 0);
						break;
					}

					contentView.scrollBy(dx, 0);
				}
			break;
		}

		// Always consumes the event so the rest of the gesture keeps arriving here.
		return true;
	}

	/**
	 * if ViewGroup include galerys, the galery will capture the touch event and
	 * there is no response for the swipe close, so we should find the gallery, and let
	 * the gallery do the distribution
	 */
	private void findGalleries(List<Gallery> g, ViewGroup vg) {
		// Recursion stops at a matching view, so a match nested inside another match is not
		// collected; the two finders below work the same way.
		for (int i = 0, N = vg.getChildCount(); i < N; i++) {
			final View v = vg.getChildAt(i);
			if (v instanceof Gallery) {
				g.add((Gallery) v);
			} else if (v instanceof ViewGroup) {
				findGalleries(g, (ViewGroup) v);
			}
		}
	}

	/**
	 * Collects every ViewPager under the given group into the list
	 */
	private void findViewPagers(List<ViewPager> viewPagers, ViewGroup vg) {
		for (int i = 0, N = vg.getChildCount(); i < N; i++) {
			final View v = vg.getChildAt(i);
			if (v instanceof ViewPager) {
				viewPagers.add((ViewPager) v);
			} else if (v instanceof ViewGroup) {
				findViewPagers(viewPagers, (ViewGroup) v);
			}
		}
	}

	/**
	 * Collects every HorizontalScrollView under the given group into scrollViews
	 */
	private void findScrollViews(ViewGroup vg) {
		for (int i = 0, N = vg.getChildCount(); i < N; i++) {
			final View v = vg.getChildAt(i);
			if (v instanceof HorizontalScrollView) {
				scrollViews.add((HorizontalScrollView) v);
			} else if (v instanceof ViewGroup) {
				findScrollViews((ViewGroup) v);
			}
		}
	}

	/**
	 * Returns the first gallery whose global visible rect contains the event point, or null for a
	 * null or empty list.
	 */
	private static Gallery findGalleryAt(List<Gallery> galleies, MotionEvent event) {
		if (galleies != null && galleies.size() != 0) {
			Rect rect = new Rect();
			Iterator<Gallery> iterator = galleies.iterator();

			while (iterator.hasNext()) {
				Gallery gallery = iterator.next();

				gallery.getGlobalVisibleRect(rect);

				if (!rect.contains((int) event.getX(), (int) event.getY())) continue;

				return gallery;
			}
		}

		return null;
	}

	private static HorizontalScrollView findScrollViewAt(List<HorizontalScrollView> scrollViews,
														 MotionEvent event)
	{
		if (scrollViews != null && scrollViews.size() != 0) {
			Rect rect = new Rect();
			Iterator<HorizontalScrollView> iterator = scrollViews.iterator();

			while (iterator.hasNext()) {
				HorizontalScrollView scrollView = iterator.next();

				scrollView.getGlobalVisibleRect(rect);

				if (!rect.contains((int) event.getX(), (int) event.getY())) continue;

				return scrollView;
			}
		}

		return null;
	}

	// get viewPagers and content width after layout complete
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Lists are emptied and refilled on a changed layout, so they hold only the views now here.
		if (changed) {
			// contentWidth, used by the half-width rule and scrollToFinish, is refreshed only on a
			// changed layout and stays 0 until the first one.
			contentWidth = getWidth();
			viewPagers.clear();
			scrollViews.clear();
			galleries.clear();
			findViewPagers(viewPagers, this);
			findScrollViews(this);
			findGalleries(galleries, this);
		}
	}

	// draw shadow
	@Override
	protected void dispatchDraw(Canvas canvas) {

		super.dispatchDraw(canvas);

		if(shadowDrawable == null || contentView == null){
			return ;
		}

		// The dimming overlay spans one screen width left of the content's left edge, and the
		// shadow strip is the drawable's own width just left of that edge; both are drawn after
		// the children, so they sit over them.
		int left = contentView.getLeft() - screenWidth;
		int right = left + screenWidth;

		int shadowleft = contentView.getLeft()
			- shadowDrawable.getIntrinsicWidth();
		int shadowRight = shadowleft + shadowDrawable.getIntrinsicWidth();
		int shadowTop = contentView.getTop();
		int shadowBottom = contentView.getBottom();
		// draw shadow and dimming overlay
		if( Math.abs(scroller.getCurrX()) > screenWidth){
			// Nothing is drawn once the scroller's x is beyond screenWidth.
			return ;
		}
		// A device check from DeviceUtil extends the shadow to the top of this layout.
		if(DeviceUtil.isMeizu()){
			shadowTop = 0;
		}

		shadowDrawable.setBounds(shadowleft, shadowTop, shadowRight, shadowBottom);
		shadowDrawable.draw(canvas);

		// Overlay alpha falls linearly from 200 at rest toward 0 at a full screen of scroll: with
		// screenWidth 1070 and scrollX -535 it is (1 - 0.5) * 200 = 100.
		shadowAlpha = (1-(float)Math.abs(contentView.getScrollX())/screenWidth)*200.0F;
		Paint p = new Paint();
		p.setColor(Color.BLACK);
		p.setAlpha((int) shadowAlpha);
		canvas.drawRect(new RectF(left, shadowTop, right, shadowBottom), p);
	}

	/** start to scroll finish the activity */
	private void scrollToFinish() {
		// Scrolls to one pixel short of the full width: with contentWidth 1080 and scrollX -300,
		// leftTarget is 780, the scroll moves by -779 to end at -1079, and it lasts 780 ms, or 260
		// ms after a fling.
		int leftTarget = contentWidth + contentView.getScrollX();
		float duration = Math.abs(leftTarget);
		if (flinging) {
			duration /= 3;
		}
		scroller.startScroll(contentView.getScrollX(), 0, -leftTarget + 1, 0,
			(int) duration);
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		// Runs on each draw while the scroller is active, applies the current offset, keeps
		// requesting frames, and finishes the activity once the last step of a finishing scroll
		// has been applied.
		if (scroller.computeScrollOffset()) {
			contentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			if (scroller.isFinished() && finishing) {
				activity.finish();
			}
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Start time of the gesture; onFling accepts only flings that end under maxFlingTime after
		// it.
		downTime = System.currentTimeMillis();
		// onTouch returns this value, so false lets onTouchEvent receive the DOWN as well.
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
	                        float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		flingTime = System.currentTimeMillis();
		long duration = flingTime - downTime;

		flinging = false;
		// Check for dragging right
		deltaX = e2.getX() - e1.getX();
		// Check for vertical movement
		deltaY = Math.abs(e2.getY() - e1.getY());
		// Calculate the angle
		angle = Math.atan2(deltaY, deltaX);

		// Rejects a leftward fling longer than minFlingDistance and faster than minFlingVelocity,
		// and any fling that neither travels more than edgeThreshold right nor exceeds
		// minFlingVelocity: 200 px right at 1000 px/s is rejected, while 200 px right at 3000 px/s
		// passes.
		if (((e1.getX() - e2.getX() > minFlingDistance)
			&& (Math.abs(velocityX) > minFlingVelocity))
			|| (!(e2.getX() - e1.getX() > edgeThreshold) && !(Math
			.abs(velocityX) > minFlingVelocity))) {
			return false;
		}

		// A passing fling finishes only within 0.5 rad of horizontal, with swipeAllowed set, and
		// under 400 ms: 200 px right with 50 px drift gives atan2(50, 200) ≈ 0.24. A leftward
		// fling has an angle above π/2 and never passes.
		if (angle < 0.5 && swipeAllowed && (duration < maxFlingTime)) {
			finishing = true;
			flinging = true;
			scrollToFinish();
		}

		// Always false; the only results passed on are the flinging and finishing flags.
		return false;
	}

	// gesture on touch callback
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (swipeEnabled)
			return gestureDetector.onTouchEvent(event);
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Each event goes to the detector before normal dispatch, so flings are seen even when a
		// child consumes the touch.
		if (swipeEnabled) {
			gestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);

	}
}
