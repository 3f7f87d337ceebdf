/*
 * Vertical layout that wraps an AdapterView or ScrollView with a header hidden above it and a
 * footer below it. The user drags past the top or bottom edge to trigger refresh or load-more
 * callbacks. onInterceptTouchEvent decides when a drag belongs to this layout and sets state to 1
 * for a header pull or 0 for a footer pull. onTouchEvent then scrolls the whole layout with
 * damping and updates the ready flags, and on release startRefreshing or resetHeader starts a
 * Scroller animation that computeScroll applies frame by frame.
 */
package com.pelnero.application.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.pelnero.application.R;
import com.pelnero.application.utils.DisplayUtil;

public class UpToRefreshView extends LinearLayout {
    /**
     * RELEASE_To_REFRESH and STATE_RELEASE_To_REFRESH share the value 0, which marks a footer
     * drag, and 1 marks a header drag. state also takes 3, 4, 5 and 7 in this class, and
     * onInterceptTouchEvent tests for 6.
     */
    private static final int RELEASE_To_REFRESH = 0;
    private static final int REFRESHING = 4;
    private static final int DONE = 3;

    private static final int STATE_PULL_To_REFRESH = 1; // 下拉刷新状态

    private static final int STATE_RELEASE_To_REFRESH = 0; // 释放刷新状态

    /**
     * Found in onFinishInflate; onInterceptTouchEvent checks each one that is present.
     */
    private AdapterView adapterView;
    private ScrollView scrollView;
    private RotateAnimation arrowAnimation;
    private int headerHeight;
    private int footerHeight;
    private LayoutInflater inflater;
    private int state;
    private RefreshListener refreshListener;
    private LoadMoreListener loadMoreListener;
    private String pullText;
    private String releaseText;
    private String loadingText;
    private View headerView;
    private View footerView;
    private ImageView headerArrow;
    private ImageView footerArrow;
    private ImageView footerImage;
    private TextView headerText;
    private TextView headerSubtitle;
    private TextView footerText;
    private ProgressBar headerProgress;
    private ProgressBar footerProgress;
    private boolean loadMoreEnabled = false;
    private RelativeLayout footerContainer;//脚布局
    private Context context;

    /**
     * Must be true before a downward drag can be intercepted as a header pull.
     */
    private boolean footerReady = false;
    /**
     * Drag distance summed over the current pull and used for damping; resetHeader clears it.
     */
    int offset = 0;
    private Scroller scroller;
    /**
     * Raw screen y of the last handled event, shared by both touch methods.
     */
    private int lastY;
    /**
     * Set to this layout, so scrolling moves the header, the content and the footer together.
     */
    private View contentView;
    private boolean footerReleaseReady = false;
    private boolean headerReleaseReady = false;

    public UpToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UpToRefreshView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // Turns from -180 to 0 degrees around the view's center over 250 ms and holds the end
        // angle.
        this.arrowAnimation = new RotateAnimation(-180f, 0, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        this.setOrientation(LinearLayout.VERTICAL);
        arrowAnimation.setInterpolator(new LinearInterpolator());
        arrowAnimation.setDuration(250);
        arrowAnimation.setFillAfter(true);
        scroller = new Scroller(context);
        inflater = LayoutInflater.from(getContext());

        contentView = UpToRefreshView.this;
        headerView = inflater.inflate(R.layout.layout_list_header, this, false);

        headerArrow = (ImageView) headerView.findViewById(R.id.list_header_arrow);
        headerText = (TextView) headerView.findViewById(R.id.list_header_text);
        headerSubtitle = (TextView) headerView.findViewById(R.id.list_header_subtitle);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.list_header_progress);
        // Measured before any layout pass so that its height can size the hidden slot.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, headerHeight);
        // A negative top margin equal to the header's height places it just above the visible
        // area, and scrolling to a negative y reveals it.
        params.topMargin = -headerHeight;
        addView(headerView, params);

    }

    /**
     * Set up a callback to be invoked when refresh.
     *
     * @param listener The callback to run.
     */
    public final void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Set up a callback to be invoked when loading more.
     *
     * @param listener The callback to run.
     */
    public final void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Sets up footer view.
     *
     * @param showImage visibility for the footer image, or -1 to leave it unchanged
     */
    private void initFooter(int showImage) {

        footerView = inflater.inflate(R.layout.layout_list_footer, this, false);

        footerArrow = (ImageView) footerView.findViewById(R.id.list_footer_arrow);
        footerImage = (ImageView) footerView.findViewById(R.id.list_footer_image);
        footerText = (TextView) footerView.findViewById(R.id.list_footer_text);
        footerContainer = (RelativeLayout) footerView.findViewById(R.id.list_footer_container);

        footerProgress = (ProgressBar) footerView.findViewById(R.id.list_footer_progress);
        // -1 keeps the visibility set in the layout file; any other value is passed to
        // setVisibility.
        if (showImage != -1) {
            footerImage.setVisibility(showImage);
        }

        measureView(footerView);
        footerHeight = footerView.getMeasuredHeight();
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, footerHeight);
        // Appended after every existing child, so the footer becomes the last child.
        this.addView(footerView, params);
    }

    /**
     * Adds text to the pull-to-refresh views. Empty values fall back to the
     * default texts.
     *
     * @param pullText    String to display under the arrow before switching states.
     * @param releaseText String to display under the arrow after switching states.
     * @param loadingText String to display when loading content.
     */
    public final void setLabels(String pullText, String releaseText,
                                String loadingText) {
        this.pullText = pullText;
        this.releaseText = releaseText;
        this.loadingText = loadingText;

        // footerText is assigned only in initFooter, which onFinishInflate and resetFooter call;
        // the stored texts are read again during drags and by startRefreshing.
        if (TextUtils.isEmpty(this.pullText)) {
            this.footerText.setText(context.getResources().getString(R.string.pull_to_refresh));
        } else {
            this.footerText.setText(this.pullText);
        }
    }

    public final void setFooterBackground() {
        this.footerContainer.setBackgroundResource(R.color.billinfo_bg);
    }

    /**
     * Resets just the footer view to its default state.
     */
    public final void resetFooter() {
        if (this.footerView != null) {
            this.removeView(footerView);
        }
        // The rebuilt footer is appended at the end with its image shown, and footerHeight is
        // measured again.
        this.initFooter(View.VISIBLE);
    }

    private static void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Width comes from a zero, unconstrained parent spec. Height is exact for a positive
        // layout height and unconstrained otherwise, so the view reports its natural height.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Built after the inflated children, so the footer comes last and the loop below can skip
        // it.
        this.initFooter(-1);
        final int childCount = this.getChildCount();
        if (childCount < 2) {
            throw new IllegalArgumentException("no view");
        }
        // The header added in the constructor is child 0 and the footer is the last child. The
        // children between them are searched, and the last AdapterView or ScrollView found is
        // kept.
        for (int i = 0; i < childCount - 1; i++) {
            final View childView = this.getChildAt(i);
            if (childView instanceof AdapterView) {
                adapterView = (AdapterView) childView;
            }
            if (childView instanceof ScrollView) {
                scrollView = (ScrollView) childView;
            }
        }

        if (adapterView == null && scrollView == null) {
            throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int y = (int) ev.getRawY();
        boolean intercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 首先拦截down事件,记录y坐标
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // deltaY > 0 是向下运动,< 0是向上运动
                int deltaY = y - lastY;
                // deltaY is measured from the down position because lastY is not updated on moves
                // in this method, so a drag must pass 13 px before anything is decided.
                if (deltaY < -13 || deltaY > 13) {
                    // REFRESHING here, and states 6 or 7 below, leave the drag to the children.
                    if (this.state == REFRESHING) {
                        return false;
                    }
                    // Subtracting 13 keeps the sign of any move past the threshold: -20 gives -33
                    // and 20 gives 7.
                    int deltaY1 = deltaY - 13;

                    if (this.state == REFRESHING || this.state == 6
                            || this.state == 7) {
                        return false;
                    }
                    if (this.adapterView != null) {
                        View firstChild = this.adapterView.getChildAt(0);
                        if (deltaY1 < 0) {
                            // An upward drag is intercepted only when the adapter's last item is
                            // visible, its child is shown at full height and its bottom lies
                            // within 300 px of the screen height. state becomes 0 even when the
                            // drag is not taken.
                            View lasetView = adapterView.getChildAt(adapterView.getChildCount() - 1);
                            if (lasetView == null) {
                                return false;
                            } else {
                                int screenHeight = DisplayUtil.getScreenHeight();
                                if (this.adapterView.getLastVisiblePosition() == this.adapterView.getCount() - 1) {
                                    if (lasetView != null) {
                                        Rect rect = new Rect();
                                        lasetView.getGlobalVisibleRect(rect);
                                        int bottom = rect.bottom;
                                        int lastViewheight = lasetView.getHeight();
                                        int lastViewtop = rect.top;
                                        this.state = RELEASE_To_REFRESH;
                                        // 最后一项完整可见且接近屏幕底部时拦截
                                        if (bottom - lastViewtop == lastViewheight
                                                && bottom + 300 > screenHeight) {
                                            return true;
                                        }
                                    }
                                }
                            }
                        } else if (deltaY1 > 0) {
                            if (firstChild == null) {
                                return false;
                            } else {
                                // A downward drag is intercepted when the first item sits flush
                                // with the top of the list.
                                if (this.adapterView.getFirstVisiblePosition() == 0
                                        && firstChild.getTop() == 0 && this.footerReady) {
                                    this.state = STATE_PULL_To_REFRESH;
                                    return true;
                                }
                            }
                        }
                    }

                    if (scrollView != null) {
                        View firstChild = scrollView.getChildAt(0);
                        View lastChild = scrollView.getChildAt(scrollView.getChildCount() - 1);
                        // A downward drag at scroll 0 starts a header pull. An upward drag starts
                        // a footer pull once the scrolled child's height fits within this layout's
                        // height plus the scroll.
                        if (deltaY1 > 0 && scrollView.getScrollY() == 0 && this.footerReady) {
                            this.state = STATE_PULL_To_REFRESH;
                            intercept = true;
                        } else if (deltaY1 < 0 && lastChild.getMeasuredHeight() <= this.getHeight() + scrollView.getScrollY()) {
                            this.state = RELEASE_To_REFRESH;
                            intercept = true;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int y = (int) ev.getRawY();
        int action = ev.getAction();

        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                // Keeps ancestors from taking the gesture once this layout owns it.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // In state 0, the flag checked is footerReleaseReady, which the footer drag sets.
                // In state 1, it is headerReleaseReady.
                if (this.state == UpToRefreshView.STATE_RELEASE_To_REFRESH) {
                    if (this.footerReleaseReady) {
                        this.startRefreshing();
                    } else {
                        this.resetHeader();
                    }
                } else if (this.state == UpToRefreshView.STATE_PULL_To_REFRESH) {
                    if (this.headerReleaseReady) {
                        this.startRefreshing();
                    } else {
                        this.resetHeader();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                // Delta since the previous event. lastY is updated at the end of this case, so the
                // first move counts from the down position.
                int deltaY = y - lastY;
                if (this.state == UpToRefreshView.STATE_PULL_To_REFRESH) {
                    offset += deltaY;
                    // Damping is half the footer height divided by the accumulated offset, capped
                    // at 0.6. With footerHeight 100 and offset 200 it is 0.25, so a 10 px move
                    // becomes ceil(2.5) = 3 px; early in the drag the cap turns a 10 px move into
                    // 6 px.
                    double damping = Math.abs((double) (footerHeight / 2) / offset);
                    if (damping > 0.6) {
                        damping = 0.6;
                    }
                    double damped = damping * deltaY;
                    if (deltaY > 0) {
                        deltaY = (int) Math.ceil(damped);
                    } else {
                        deltaY = (int) Math.floor(damped);
                    }
                    int cur = contentView.getScrollY();
                    // Once the layout has scrolled more than 5 px the other way, the header pull
                    // is dropped: state becomes DONE and the layout snaps back to 0.
                    if (cur > 5) {
                        state = DONE;
                        this.scrollTo(0, 0);
                    } else {
                        if (Math.abs(cur) >= headerHeight * 2 && deltaY > 0) {
                            // Past twice the header height, further downward moves are held at
                            // that limit.
                            this.scrollTo(0, -headerHeight * 2);
                        } else {
                            this.scrollBy(0, -deltaY);
                        }
                        // Compares the scroll read before this move: with a 100 px header, the
                        // pull is ready once more than 70 px is showing.
                        headerReleaseReady = Math.abs(cur) > headerHeight * 0.7;
                        if (headerReleaseReady) {
                            headerArrow.setImageResource(R.drawable.arrow_down);
                            if (TextUtils.isEmpty(releaseText)) {
                                headerText.setText(this.context.getResources().getString(R.string.release_to_refresh));
                            } else {
                                headerText.setText(releaseText);
                            }
                        } else {
                            headerArrow.setImageResource(R.drawable.arrow_up);
                            if (TextUtils.isEmpty(pullText)) {
                                headerText.setText(this.context.getResources().getString(R.string.pull_to_refresh));
                            } else {
                                headerText.setText(pullText);
                            }
                        }
                    }
                } else if (this.state == UpToRefreshView.STATE_RELEASE_To_REFRESH) {
                    // The footer pull mirrors the header branch with the signs reversed. A scroll
                    // below -5 drops it, upward moves stop at twice the footer height, and more
                    // than 70% of the footer height makes it ready.
                    offset += deltaY;
                    double damping = Math.abs((double) (footerHeight / 2) / offset);
                    if (damping > 0.6) {
                        damping = 0.6;
                    }
                    double damped = damping * deltaY;
                    if (deltaY > 0) {
                        deltaY = (int) Math.ceil(damped);
                    } else {
                        deltaY = (int) Math.floor(damped);
                    }
                    int cur = contentView.getScrollY();
                    if (cur < -5) {
                        state = DONE;
                        this.scrollTo(0, 0);
                    } else {
                        if (cur >= footerHeight * 2 && deltaY < 0) {
                            this.scrollTo(0, footerHeight * 2);
                        } else {
                            this.scrollBy(0, -deltaY);
                        }
                        footerReleaseReady = cur > footerHeight * 0.7;
                        if (footerReleaseReady) {
                            footerArrow.setImageResource(R.drawable.arrow_down);
                            if (TextUtils.isEmpty(releaseText)) {
                                footerText.setText(this.context.getResources().getString(R.string.release_to_refresh));
                            } else {
                                footerText.setText(releaseText);
                            }
                        } else {
                            footerArrow.setImageResource(R.drawable.arrow_up);
                            if (TextUtils.isEmpty(pullText)) {
                                footerText.setText(this.context.getResources().getString(R.string.pull_to_refresh));
                            } else {
                                footerText.setText(pullText);
                            }
                        }
                    }
                }
                // Saved after both branches, so the next move measures from here.
                lastY = y;
                break;
            default:
                return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Animates the scroll from its current position to footerHeight over as many milliseconds as
     * the start offset in pixels; from 150 with a 100 px footer it moves -50 over 150 ms. The
     * footer shows the progress bar and loading text, and each listener that is set is called.
     */
    private void startRefreshing() {
        // While REFRESHING, onInterceptTouchEvent returns false for moves until resetHeader
        // changes the state.
        this.state = UpToRefreshView.REFRESHING;
        int startY = contentView.getScrollY();
        int dy = footerHeight;
        footerArrow.setVisibility(View.GONE);
        footerProgress.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(loadingText)) {
            footerText.setText(this.context.getResources().getString(R.string.refreshing));
        } else {
            footerText.setText(loadingText);
        }
        scroller.startScroll(0, startY, 0, dy + (-startY), Math.abs(startY));
        // Triggers a redraw, and computeScroll then begins stepping the Scroller.
        postInvalidate();
        if (this.refreshListener != null) {
            this.refreshListener.onRefresh();
        }
        if (this.loadMoreListener != null) {
            this.loadMoreListener.onLoadMore();
        }
    }

    public final void finishLoading() {
        // State 7 makes onInterceptTouchEvent return false for every move until finishRefreshing
        // sets state 5.
        this.state = 7;
    }

    public final void finishRefreshing() {
        this.resetHeader();
    }

    private void resetHeader() {
        // State 5 matches no touch branch until the next intercepted move sets a new state. offset
        // and the ready flags are cleared so the next drag damps from zero and must pull again.
        this.state = 5;
        // Scrolls back to 0 over as many milliseconds as pixels to cover, and shows the footer
        // arrow again in place of the progress bar.
        int startY = contentView.getScrollY();
        int dy = -startY;
        footerArrow.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
        scroller.startScroll(0, startY, 0, dy, Math.abs(startY));
        postInvalidate();
        offset = 0;
        footerReleaseReady = false;
        headerReleaseReady = false;
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's current position and requests another frame until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            contentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
