/*
 * Builds the home screen: a banner pager with indicator buttons, a row of digit wheels for the
 * accumulated investment, an earnings figure and a list of recommended investment entries.
 * initContentView shows placeholders and calls loadProductList, whose product/index response
 * reaches HomeDataListener. While bannerLoaded is false a usable response goes to showMainPage,
 * afterwards only to updateInvestments. Errors reach HomeErrorListener, which calls
 * loadProductList again. The helper classes share state through package-private fields such as
 * mainPageData, retryCount, bannerLoaded and switcherLoaded. A posted runnable dismisses the
 * loading dialog 2000 ms after each view update.
 */
package com.pelnero.application.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.pelnero.application.R;
import com.pelnero.application.bean.InvestmentBean;
import com.pelnero.application.bean.MainPageBean;
import com.pelnero.application.base.BaseFragment;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.network.RequestQueueHolder;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.DisplayUtil;
import com.pelnero.application.view.AutoScrollViewPager;
import com.pelnero.application.view.TutorialImage;
import com.pelnero.application.view.WaveView;
import com.pelnero.application.view.antistatic.spinnerwheel.AbstractWheel;
import com.pelnero.application.view.antistatic.spinnerwheel.WheelVerticalView;

import java.lang.reflect.Type;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener only for the switch_to_investment view, which initContentView
 * registers.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * BannerAutoScrollRunnable moves this pager and BannerPageChangeListener follows its
     * selection; pauseBanner and resumeBanner stop and start its auto scroll.
     */
    AutoScrollViewPager bannerPager;

    /**
     * Holds one RadioButton per loaded banner, rebuilt in showMainPage; BannerPageChangeListener
     * checks the button at the selected position modulo the banner count.
     */
    RadioGroup bannerIndicator;

    private RelativeLayout bannerContainer;

    /**
     * Parent of the investment entry views. Its leading children must stay in the same order as
     * investmentViews, because showInvestments removes surplus entries from both by the same
     * index.
     */
    private LinearLayout investmentContainer;

    /**
     * Row of wheels, dot and labels for the accumulated investment; initContentView fills it with
     * placeholders and updateMoney empties and refills it.
     */
    private LinearLayout investDigitsLayout;

    private LinearLayout earningsDigitsLayout;

    /**
     * Shows earnings divided by ten thousand with two decimals, set by updateMoney.
     */
    private TextView amountText;

    /**
     * Banner page views: only the default banner after initContentView, replaced in showMainPage
     * by one view per loaded banner, or four views when exactly two banners arrive.
     */
    List<View> bannerViews = new ArrayList<View>();

    BannerPagerAdapter bannerAdapter;

    /**
     * Entry views currently shown; showInvestments reuses them on later calls and only rebinds
     * their data.
     */
    private List<View> investmentViews = new ArrayList<View>();

    /**
     * Request code for the project details screen opened by InvestmentClickListener;
     * onActivityResult reloads data when that screen returns RESULT_OK.
     */
    static final int INVESTMENT_DETAIL_REQUEST_CODE = 0x3d9;

    /**
     * Set once showMainPage has built banners from a non-empty list. HomeDataListener then sends
     * later loads only to updateInvestments, so banners and census are left untouched.
     */
    boolean bannerLoaded = false;

    /**
     * Set by SwitcherResponseListener after an ok switcher response; while it is false, each
     * loadProductList call requests the switcher again.
     */
    boolean switcherLoaded = false;

    /**
     * Set in onActivityCreated; loadProductList, showMainPage and the listeners dereference it or
     * pass it on, so it must be set before they run.
     */
    PelneroMainActivity mainActivity;

    /**
     * Retries made by HomeErrorListener since the last success or give-up. Once it is 3, the next
     * error reports failure and resets it, so a run of failures gets at most three retries.
     */
    int retryCount;

    /**
     * Must stay one instance: RequestCancelFilter finds this fragment's product/index requests by
     * comparing each request's error listener to this reference.
     */
    Response.ErrorListener errorListener = new HomeErrorListener(this);

    /**
     * Set by HomeDataListener from each ok product/index response, before its null checks; read by
     * showMainPage, refreshCensus and BannerAutoScrollRunnable.
     */
    MainPageBean mainPageData;

    /**
     * Cleared in initContentView and set when showMainPage runs.
     */
    boolean dataLoaded = false;

    /**
     * Passed with errorListener on every product/index request made by loadProductList.
     */
    Response.Listener<DataObject<MainPageBean>> dataListener = new HomeDataListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws if the host activity is not a PelneroMainActivity.
        mainActivity = (PelneroMainActivity) getActivity();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels only this fragment's pending main page requests, not those of other screens.
        RequestQueueHolder.getQueue().cancelAll(new RequestCancelFilter(this));
    }

    @Override
    protected final View createContentView() {
        // Inflated without a parent, so the root's layout parameters from the XML are not applied
        // here.
        return inflater.inflate(R.layout.fragment_home_layout, null);
    }

    @Override
    protected final void initContentView() {
        // Begin loading.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            // Without a network neither the dialog nor the request starts, and the page keeps the
            // placeholders built below.
            AppUtils.showLoading(getActivity(), "", true);
            loadProductList();
        }

        dataLoaded = false;

        // Layout container for investments.
        investmentContainer = (LinearLayout) findView(R.id.product_list_layout);

        amountText = (TextView) findView(R.id.amount_of_earnings);

        // Banner and related views.
        bannerPager = (AutoScrollViewPager) findView(R.id.banner);
        bannerContainer = (RelativeLayout) findView(R.id.banner_layout);
        bannerIndicator = (RadioGroup) findView(R.id.banner_radio_group);
        bannerAdapter = new BannerPagerAdapter(this);
        // Layout container for counting animation of investment amount.
        investDigitsLayout = (LinearLayout) findView(R.id.accumulated_digits);
        earningsDigitsLayout = (LinearLayout) findView(R.id.historic_digits);

        // Set height of banner accordingly.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerPager.getLayoutParams();
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) bannerContainer.getLayoutParams();
        // The banner height is 43 percent of screen width, e.g. 464 px on a 1080 px wide screen
        // after truncation; the container and the default image get the same height.
        params.height = (int) (DisplayUtil.getScreenWidth() * 0.43f);
        containerParams.height = (int) (DisplayUtil.getScreenWidth() * 0.43f);
        bannerContainer.setLayoutParams(containerParams);
        bannerPager.setLayoutParams(params);

        // Set click event handlers.
        findView(R.id.switch_to_investment).setOnClickListener(this);

        // Show default banner with pre-loaded image.
        final View bannerView = inflater.inflate(R.layout.banner_item, null);
        ImageView image = (ImageView) bannerView.findViewById(R.id.banner_image);
        FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) (image.getLayoutParams());
        imageParams.height = (int) (DisplayUtil.getScreenWidth() * 0.43f);
        image.setLayoutParams(imageParams);
        // This single placeholder page stays until showMainPage clears bannerViews for a non-empty
        // banner list.
        image.setImageResource(R.drawable.banner_default);
        bannerViews.add(bannerView);
        // Auto scroll is stopped while only the placeholder is shown; onResume and resumeBanner
        // start it again.
        bannerPager.stopAutoScroll();
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.updatePages();

        // Number wheel of investment amount.
        addAnimatedWheel(0, 0, 0, investDigitsLayout);

        // Placeholder row before data arrives: one wheel, this 6 dp dot, two more wheels and the
        // unit label. The wheels get a step count of 0, so they post no animation steps, and
        // updateMoney replaces the whole row.
        final View dot = new View(getActivity());
        dot.setBackgroundResource(R.drawable.accumulative_dot);
        final LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
                DisplayUtil.dpToPx(6.0F), DisplayUtil.dpToPx(6.0F));
        dotParams.leftMargin = DisplayUtil.dpToPx(3.0F);
        dotParams.gravity = Gravity.BOTTOM;
        dot.setLayoutParams(dotParams);
        investDigitsLayout.addView(dot);
        // Number wheel of investment amount.
        addAnimatedWheel(0, 0, 0, investDigitsLayout);
        // Number wheel of investment amount.
        addAnimatedWheel(0, 0, 0, investDigitsLayout);
        // Label for currency in unit of one-hundred million.
        addLabel(R.string.money_yi, investDigitsLayout);

        // Show default investment entry.
        InvestmentBean[] beans = new InvestmentBean[] {null, null};
        // Two null entries make showInvestments inflate two entry views and leave them unbound
        // until real data arrives.
        showInvestments(beans);
    }

    /**
     * Requests the switcher settings (until they were loaded once) and the
     * main page data.
     */
    public final void loadProductList() {
        // Without a network this does nothing: no request is sent, neither listener runs, and
        // retryCount is not changed.
        if (AppUtils.isNetworkAvailable(mainActivity)) {
            final ApiClient client = ApiClient.getInstance();
            // The TypeToken subclass keeps the generic type DataObject<MainPageBean>, which
            // ApiClient.request receives for the response.
            final Type mainPageType = new MainPageTypeToken(this).getType();

            // A failed or not-ok switcher response leaves switcherLoaded false, so every later
            // call requests it again until one succeeds.
            if (!switcherLoaded) {
                client.request(
                        "service/switcher",
                        new SwitcherTypeToken(this).getType(),
                        new SwitcherResponseListener(this),
                        new SwitcherErrorListener(this));
            }

            // Requested on every call. The dataListener and errorListener fields are passed
            // instead of new instances, so RequestCancelFilter can match these requests by their
            // error listener.
            client.request(
                    "product/index",
                    mainPageType,
                    dataListener,
                    errorListener
                    );
        }
    }

    /**
     * Shows the loaded banners, the census and the recommended investments.
     */
    void showMainPage() {
        // This runs only from HomeDataListener after it has checked that mainPageData, its census
        // and its recommend list are non-null.
        dataLoaded = true;
        // Falls back to the activity's inflater when the inherited field is not set.
        if (inflater == null) {
            inflater = mainActivity.getLayoutInflater();
        }
        final MainPageBean data = mainPageData;
        // With a null or empty banner list the default banner stays and bannerLoaded stays false,
        // so the next usable response comes through showMainPage again.
        if (data != null && data.banner != null && data.banner.size() != 0) {
            // Clear default banner.
            bannerViews.clear();

            for (int i = 0; i < data.banner.size(); i++) {
                // Initialize one banner entry.
                final FrameLayout bannerLayout = (FrameLayout) inflater.inflate(R.layout.banner_item, null);

                final TutorialImage bannerImage = (TutorialImage) bannerLayout.findViewById(R.id.banner_image);
                bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) bannerImage.getLayoutParams();
                imageParams.height = (int) (DisplayUtil.getScreenWidth() * 0.43f);

                // Banner content info, including click redirect URL, image URL, and title.
                final MainPageBean.Banner bannerEntry = data.banner.get(i);
                bannerImage.setLayoutParams(imageParams);

                // The default banner drawable is shown until the remote image loads.
                mainActivity.getImageLoader().displayImage(
                        bannerEntry.image,
                        bannerImage,
                        R.drawable.banner_default);
                // Each page carries its own banner's url, title, is_login and act_id for the click
                // handler.
                bannerLayout.setOnClickListener(
                        new BannerClickListener(this, bannerEntry.url, bannerEntry.title, bannerEntry.is_login, bannerEntry.act_id));

                // Add banner into list.
                bannerViews.add(bannerLayout);
            }

            // With exactly two banners, copies of both are appended, so bannerViews holds four
            // pages in the order first, second, first, second. The indicator still gets two
            // buttons.
            if (data.banner.size() == 2) {
                // Add both pictures a second time.

                // The first picture.
                final FrameLayout bannerLayout = (FrameLayout) inflater.inflate(R.layout.banner_item, null);
                final ImageView bannerImage = (ImageView) bannerLayout
                        .findViewById(R.id.banner_image);
                final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) (bannerImage
                        .getLayoutParams());
                params.height = (int) (DisplayUtil.getScreenWidth() * 0.43f);

                final MainPageBean.Banner bannerEntry = data.banner.get(0);
                bannerImage.setLayoutParams(params);
                mainActivity.getImageLoader().displayImage(
                        bannerEntry.image,
                        bannerImage,
                        R.drawable.banner_default);
                bannerLayout.setOnClickListener(
                        new BannerClickListener(
                                this, bannerEntry.url, bannerEntry.title, bannerEntry.is_login, bannerEntry.act_id));
                bannerViews.add(bannerLayout);

                // The second picture.
                final FrameLayout bannerLayout2 = (FrameLayout) inflater.inflate(R.layout.banner_item, null);
                final ImageView bannerImage2 = (ImageView) bannerLayout2
                        .findViewById(R.id.banner_image);
                final MainPageBean.Banner bannerItem = data.banner.get(1);
                // The second copy reuses the first copy's layout params object, so both copies get
                // the same 0.43 ratio height.
                bannerImage2.setLayoutParams(params);
                mainActivity.getImageLoader().displayImage(
                        bannerItem.image,
                        bannerImage2,
                        R.drawable.banner_default);
                bannerLayout2.setOnClickListener(
                        new BannerClickListener(
                                this, bannerItem.url, bannerItem.title, bannerItem.is_login, bannerItem.act_id));
                bannerViews.add(bannerLayout2);
            }

            // Indicator for banner pager.
            bannerIndicator.removeAllViews();
            // The buttons are 10 dp squares and all share this one params object.
            final LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
                    DisplayUtil.dpToPx(10.0F), DisplayUtil.dpToPx(10.0F));
            // One button per real banner, so a two-banner list gives two buttons even though four
            // pages exist.
            for (int i = 0, l = data.banner.size(); i < l; i++) {
                final RadioButton indicatorButton = new RadioButton(getActivity());
                indicatorButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                indicatorButton.setBackgroundResource(R.drawable.banner_indicator);
                indicatorButton.setLayoutParams(indicatorParams);
                bannerIndicator.addView(indicatorButton);
            }
            ((RadioButton) bannerIndicator.getChildAt(0)).setChecked(true);

            // The adapter is notified only after bannerViews has been refilled, so it sees the new
            // pages.
            bannerAdapter.notifyDataSetChanged();
            bannerPager.updatePages();

            // Starts at the item equal to the banner count, e.g. item 3 for three banners. 3
            // modulo 3 is 0, which matches the first button checked above. The page change
            // listener is attached only afterwards, so this jump does not trigger it.
            bannerPager.setCurrentItem(
                    mainPageData.banner.size(),
                    false);

            // Auto scroll stays paused until BannerAutoScrollRunnable runs 2666 ms later, moves to
            // item count times 100 and resumes it.
            pauseBanner();
            new Handler().postDelayed(
                    new BannerAutoScrollRunnable(this),
                    2666L);

            bannerPager.setOnPageChangeListener(
                    new BannerPageChangeListener(this, data));
            // Later responses now go to updateInvestments, so this banner setup runs only once.
            bannerLoaded = true;
        }

        // Census and recommend are known to be non-null here because HomeDataListener checks them
        // before calling.
        updateMoney(mainPageData.census);
        showInvestments(mainPageData.recommend);

        // The dialog shown before the load is dismissed 2000 ms after the views are filled.
        new Handler().postDelayed(
                new HideLoadingRunnable(this),
                2000L);
    }

    /**
     * Show hot investments.
     *
     * @param investmentEntries
     *          The entries to show.
     */
    private void showInvestments(InvestmentBean[] investmentEntries) {
        // A null or empty array changes nothing, so the entries from the previous call remain.
        if (investmentEntries == null || investmentEntries.length == 0) {
            return;
        }
        // The loop covers the larger of the two counts. With 2 views and 3 entries it rebinds two
        // views and inflates one. With 3 views and 1 entry, steps 1 and 2 each remove index 1.
        int entryCount = Math.max(investmentEntries.length, investmentViews.size());
        for (int i = 0; i < entryCount; i++) {
            if (i >= investmentEntries.length) {
                // Each surplus view in turn sits right after the new entries.
                investmentContainer.removeViewAt(investmentEntries.length);
                investmentViews.remove(investmentEntries.length);
                continue;
            }

            // Inflate the layout only on first show.
            final View view;
            // Inflates a new view only when no view exists yet at this index.
            if (i >= investmentViews.size()) {
                view = View.inflate(getActivity(), R.layout.product_list_entry_layout, null);
                final LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i != 0) {
                    // Set the vertical gap between entries.
                    params.topMargin = DisplayUtil.dpToPx(5.0F);
                }
                // Inserted at index i, so the container order matches investmentViews.
                investmentContainer.addView(view, i, params);
                investmentViews.add(view);
            } else {
                view = investmentViews.get(i);
            }

            // Items within the section of each project.
            final InvestmentBean entry = investmentEntries[i];
            // A null entry, such as the placeholders from initContentView, leaves its view unbound
            // and gives it no new click listener.
            if (entry == null) {
                continue;
            }
            final TextView productTitle = (TextView) view.findViewById(R.id.entry_title);
            final TextView rateNumberView = (TextView) view.findViewById(R.id.effective_years);
            final TextView rateTextView = (TextView) view.findViewById(R.id.extract_years);
            final TextView duration = (TextView) view.findViewById(R.id.product_duration);
            final TextView totalText = (TextView) view.findViewById(R.id.product_zexasd);
            final WaveView bgView = (WaveView) view.findViewById(R.id.product_bg);
            final TextView progressText = (TextView) view.findViewById(R.id.product_item_sell);
            final ImageView entryHeadImage = (ImageView) view.findViewById(R.id.entry_header_image);
            final ImageView entryHeadImage2 = (ImageView) view.findViewById(R.id.entry_header_image2);

            productTitle.setText(entry.name);
            // The font is loaded from assets again for every entry that is bound.
            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),
                    "fonts/HelveticaNeueLTPro-Th.otf");
            rateNumberView.setTypeface(typeface);
            rateTextView.setTypeface(typeface);
            rateNumberView.setText(entry.year_earning_percent);
            rateTextView.setText(getActivity().getString(R.string.investment_per_year));
            duration.setText(entry.invest_term);
            totalText.setText(entry.total_money + getString(R.string.money_unit));
            mainActivity.getImageLoader().displayImage(
                    entry.model_image, entryHeadImage, R.drawable.model_anxin);
            // Extra icon of the project.
            mainActivity.getImageLoader().displayImage(
                    entry.extra_icon, entryHeadImage2, -1);
            // The wave shows at least 10 percent.
            bgView.setLevel(entry.progress < 10 ? 10 : entry.progress);
            bgView.setAnimating(true);

            // The text shows the real progress even where the wave is raised to 10, e.g. progress
            // 4 shows "4%" over a wave at level 10.
            progressText.setText(entry.progress + "%");
            bgView.startWave();
            // Each rebind sets a new listener that holds the current entry.
            view.setOnClickListener(new InvestmentClickListener(this, entry));
        }
    }

    /**
     * Add a wheel that performs a stepwise starting animation.
     *
     * @param numToAnimate
     *          Number of animation steps.
     * @param animatingDuration
     *          Delay between the steps in milliseconds.
     * @param spinDuration
     *          Value handed to each animation step.
     * @param layout
     *          The layout to display wheel.
     */
    private void addAnimatedWheel(int numToAnimate,
            int animatingDuration, int spinDuration, ViewGroup layout) {
        // The wheel is added to the layout first, so the posted starter runs once the wheel is in
        // the layout.
        AbstractWheel wheel = createWheel();
        layout.addView(wheel);
        // The argument order differs from this method's: spinDuration becomes the starter's offset
        // and animatingDuration its delay. With numToAnimate 0 no steps are posted.
        wheel.post(new WheelAnimationStarter(this, numToAnimate, wheel, spinDuration, animatingDuration));
    }

    /**
     * Add label at bottom of digit shades to illustrate the unit.
     *
     * @param stringResId
     *          String resource ID.
     * @param layout
     *          The layout to display.
     */
    private void addLabel(int stringResId, ViewGroup layout) {
        TextView label = new TextView(getActivity());
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        label.setTextColor(Color.WHITE);
        label.getPaint().setFakeBoldText(true);
        // The size is given in pixels converted from 5 dp, so it follows screen density but not
        // the user's font scale.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(5.0F));
        label.setIncludeFontPadding(false);
        label.setText(stringResId);
        params.gravity = Gravity.BOTTOM;
        label.setLayoutParams(params);
        label.setPadding(DisplayUtil.dpToPx(2.0F), 0, 0, 0);
        label.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(label);
    }

    /**
     * Create a wheel view.
     *
     * @return The wheel view.
     */
    private AbstractWheel createWheel() {
        // Initialize spinner wheel.
        AbstractWheel wheel = new WheelVerticalView(getActivity());
        // Each wheel is 35 dp tall with a 3 dp gap to the view on its left.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dpToPx(35.0F));
        params.leftMargin = DisplayUtil.dpToPx(3.0F);
        params.rightMargin = 0;
        // setCurrentItem, makeCyclic and the adapter come from the wheel library; the wheel is
        // disabled so users cannot scroll it.
        wheel.setCurrentItem(0);
        wheel.setViewAdapter(new SpinnerImageAdapter(this, getActivity()));
        wheel.makeCyclic();
        wheel.setEnabled(false);
        wheel.setLayoutParams(params);
        wheel.setPadding(0, 0, 0, 0);
        wheel.setBackgroundColor(Color.TRANSPARENT);
        wheel.setInterpolator(new LinearInterpolator());
        return wheel;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads data only when the project details screen, opened with this request code,
        // returns RESULT_OK.
        if (requestCode == INVESTMENT_DETAIL_REQUEST_CODE && Activity.RESULT_OK == resultCode) {
            loadProductList();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts banner auto scroll on every resume, even when only the default banner is shown.
        bannerPager.startAutoScroll();
    }

    /**
     * Shows the loading dialog before a reload; HideLoadingRunnable or DelayedHideLoadingRunnable
     * dismisses it.
     */
    public final void setLoadingProgress() {
        AppUtils.showLoading(getActivity(), "", true);
    }

    /**
     * Redraws the digit row from the last loaded data. Before the first load mainPageData is null
     * and nothing happens.
     */
    public final void refreshCensus() {
        if (mainPageData != null) {
            updateMoney(mainPageData.census);
        }
    }

    /**
     * Rebuilds the investment digit row from census data and sets the earnings text; censusData
     * must be non-null because its fields are read directly.
     */
    private void updateMoney(MainPageBean.Money censusData) {
        // Clear digits.
        investDigitsLayout.removeAllViews();
        earningsDigitsLayout.removeAllViews();

        double investment = censusData.invest;
        double earnings = censusData.earning;

        // Investment in units of one hundred million, and the rest in units of ten thousand.
        int accumulated = (int) (investment / 1E08);
        int tenThousands;
        if (accumulated > 0) {
            // Splits the investment into whole hundred-millions and the remaining ten-thousands,
            // both truncated. For example, 1,234,567,890 gives accumulated 12 and tenThousands
            // 3456. When accumulated is 0 the else branch gives the same result, because nothing
            // needs to be subtracted.
            tenThousands = (int) ((investment - accumulated * 1E08) / 10000.0);
        } else {
            tenThousands = (int) (investment / 10000.0);
        }

        // Begin spinner wheel
        LinearLayout layout = investDigitsLayout;

        // Offset added to the thousands digit of the ten-thousands part.
        int digitToAdd = 1;

        // For example, accumulated 1234 adds one animated wheel with count 1 and delay 35000 / 12
        // = 2916 ms, then digit wheels that receive 12, 123 and 1234. Each wheel gets the whole
        // leading part of the number, not a single digit.
        if (accumulated >= 1000) {
            digitToAdd = 1000;
            addAnimatedWheel(accumulated / 1000, 35000 / (accumulated / 100), 175, layout);
            addDigitWheel(accumulated / 100, layout);
            addDigitWheel(accumulated / 10, layout);
            addDigitWheel(accumulated, layout);
        } else if (accumulated >= 100 && accumulated < 1000) {
            digitToAdd = 1000;
            // For example, accumulated 256 gives an animated wheel with count 2 and delay 35000 /
            // 25 = 1400 ms, then digit wheels that receive 25 and 256.
            addAnimatedWheel(accumulated / 100, 35000 / (accumulated / 10), 175, layout);
            addDigitWheel(accumulated / 10, layout);
            addDigitWheel(accumulated, layout);
        } else if (accumulated >= 10 && accumulated < 100) {
            // For example, accumulated 12 gives an animated wheel with count 1 and delay 35000 /
            // 12 = 2916 ms, then one digit wheel that receives 12.
            digitToAdd = 100;
            addAnimatedWheel(accumulated / 10, 35000 / accumulated, 175, layout);
            addDigitWheel(accumulated, layout);
        } else if (accumulated < 10 && accumulated > 0) {
            digitToAdd = (accumulated + 1) * 10;
            // Integer arithmetic throughout. For accumulated 3 and tenThousands 4567 the delay is
            // 3500 / (4 + 30) = 102, times 10 = 1020 ms, and digitToAdd is 40. The divisor is at
            // least 10 here, so it cannot be zero.
            addAnimatedWheel(accumulated, 3500 / (tenThousands / 1000 + accumulated * 10) * 10, 175, layout);
        }
        // Below one hundred million no leading wheels and no unit label are added, and digitToAdd
        // stays 1.
        if (accumulated != 0)
            addLabel(R.string.money_yi, layout);

        // Four wheels follow for the ten-thousands part, each receiving the leading part of the
        // number plus a fixed offset. For tenThousands 3456 and digitToAdd 100 they receive 103,
        // 234, 845 and 4456. With tenThousands 0 and accumulated 0 they receive 1, 200, 500 and
        // 1000.
        addDigitWheel(digitToAdd + tenThousands / 1000, layout);
        addDigitWheel(tenThousands / 100 + 200, layout);
        addDigitWheel(tenThousands / 10 + 500, layout);
        // This changes tenThousands itself, so it must come after the three wheels above that use
        // its original value.
        tenThousands += 1000;
        addDigitWheel(tenThousands, layout);

        addLabel(R.string.money_unit, layout);

        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.FLOOR);
        // Floor rounding with two decimals, e.g. earnings 123,456,789 gives 12345.6789 and shows
        // 12345.67 followed by the suffix.
        amountText.setText(df.format(earnings / 10000.0) + "万");

        investDigitsLayout.invalidate();
        earningsDigitsLayout.invalidate();
    }

    private void addDigitWheel(int digit, ViewGroup group) {
        AbstractWheel wheel = createWheel();
        group.addView(wheel);

        // The spin is posted, so it starts only after the wheel has been added to the group.
        wheel.post(new WheelSpinRunnable(this, wheel, digit));
    }

    public final void pauseBanner() {
        // The null check lets callers use this before initContentView has assigned bannerPager.
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
        }
    }

    public final void resumeBanner() {
        // The null check lets callers use this before initContentView has assigned bannerPager.
        if (bannerPager != null) {
            bannerPager.startAutoScroll();
        }
    }

    protected final void updateInvestments(InvestmentBean[] recommend) {
        showInvestments(recommend);
        // Only the entries change here; banners and census keep their earlier state, and the
        // loading dialog is dismissed after 2000 ms.
        new Handler().postDelayed(new DelayedHideLoadingRunnable(this), 2000L);
    }

    @Override
    public void onClick(View v) {
        // Only switch_to_investment is registered, so any other id falls through with no action.
        switch (v.getId()) {
            case R.id.switch_to_investment:
                ((PelneroMainActivity)getActivity()).showInvestmentList();
                break;
        }
    }

}
