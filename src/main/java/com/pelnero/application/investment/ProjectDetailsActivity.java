/*
 * Shows one project's details and runs its invest flow. onCreate reads the project id and icon URL
 * from the intent, requests product/info, builds a vertical pager of two fragments and queues a 90
 * second timeout message, which onStop removes along with any open popup. Static helpers take the
 * activity as an argument and change its fields. The invest button checks sign-in, status and
 * funds, then opens a popup whose confirm button validates input and posts capital/invest, guarded
 * by isSubmitting. onHeaderScroll turns the header's scroll offset into title bar colors and icon
 * alphas.
 */
package com.pelnero.application.investment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.PelneroSplashActivity;
import com.pelnero.application.R;
import com.pelnero.application.base.PelneRoTitleActivity;
import com.pelnero.application.bean.ProjectDetailsBean;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.signinregister.LoginActivity;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.ColorUtil;
import com.pelnero.application.view.OnHeaderScrollListener;
import com.pelnero.application.view.DialogHelper;
import com.pelnero.application.view.VerticalViewPager;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class ProjectDetailsActivity extends PelneRoTitleActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener,
        OnHeaderScrollListener {
    /**
     * -1 when the intent has no extra_project_id; in that case onCreate sends no details request.
     */
    private int projectId;
    String extraIconUrl;
    private VerticalViewPager pager;
    private ProjectPagerAdapter pagerAdapter;

    private RelativeLayout titleBar2;
    /**
     * True once the header has been scrolled up past the midpoint: the blue back icon and the text
     * title are then shown instead of the white icon and the header image.
     */
    private boolean isSwapped;
    private TextView titleText2;
    private TextView backTitleText;
    private ImageView backIcon;
    private ImageView headerImage;
    private com.pelnero.application.DialogHelper paymentHelper;
    private ColorUtil colorHelper;
    private int primaryColor;
    TextView investButton;
    ProjectInfoFragment detailFragment;
    ProjectDetailsFragment recordFragment;

    /**
     * 页面数据
     */
    double annualRate;
    /**
     * Term in months; computeEarning multiplies it with annualRate, which it reads as a yearly
     * percentage.
     */
    int durationMonths;
    int minInvestAmount;
    /**
     * 2 is the only status that lets the invest button open the popup; 4, 6 and 7 get grey closed
     * labels in updateInvestPanel.
     */
    int projectStatus;
    /**
     * If this is below minInvestAmount, the invest tap shows an insufficient-balance toast instead
     * of the popup, but only after the account money check has passed.
     */
    double availableBalance;
    ProjectDetailsBean details;

    /**
     * 标题图片地址
     */
    String projectIcon;

    boolean detailsShown = false;

    /**
     * 项目详情请求回调
     */
    Response.Listener<DataObject<ProjectDetailsBean>> successListener = new ProjectDetailsResponseListener(this);
    /**
     * Both listeners are shared by every product/info request sent from loadProjectDetails.
     */
    Response.ErrorListener errorListener = new ProjectDetailsErrorListener(this);
    @SuppressLint("HandlerLeak")
    Handler timeoutHandler = new ProjectDetailsHandler(this);
    static final int MSG_PROJECT_DETAILS_TIMEOUT = 111;
    static final int MSG_INVEST_TIMEOUT = 112;
    /**
     * Delay in milliseconds for the timeout message, that is 90 seconds.
     */
    private static final long REQUEST_TIMEOUT = 90000L;

    /* 按年化收益率和期限(月)计算收益 */
    static double computeEarning(ProjectDetailsActivity activity, double amount) {
        // Dividing by 1200 turns a yearly percentage into a monthly fraction: rate 12, amount
        // 10000 and 6 months give 12 * 10000 / 1200 * 6 = 600.
        return activity.annualRate * amount / 1200.0 * activity.durationMonths;
    }

    static boolean resetInvestState(ProjectDetailsActivity activity) {
        // Lets the next confirm tap submit again. It does not restore the confirm button's click
        // listener, which is removed on submit and only comes back when a new popup is built.
        // Returns false in every case.
        activity.isSubmitting = false;
        return false;
    }

    static boolean markDetailsShown(ProjectDetailsActivity activity) {
        // Always returns true after setting the flag.
        activity.detailsShown = true;
        return true;
    }

    /* 根据项目状态更新投资按钮 */
    static void updateInvestPanel(ProjectDetailsActivity activity) {
        // Stays 0 for status 2, where the background comes from the selector drawable instead.
        int color = 0;
        int textRes;
        switch (activity.projectStatus) {
            case 2:
                textRes = R.string.hd_update_investment;
                break;
            // Statuses 4, 6 and 7 each pick a label, set a grey background color and report
            // RESULT_OK to the activity that started this one.
            case 4:
                textRes = R.string.hd_project_full;
                color = activity.getResources().getColor(R.color.colorGray);
                activity.setResult(RESULT_OK);
                break;
            case 6:
                textRes = R.string.hd_project_repaying;
                color = activity.getResources().getColor(R.color.colorGray);
                activity.setResult(RESULT_OK);
                break;
            case 7:
                textRes = R.string.hd_project_finished;
                color = activity.getResources().getColor(R.color.colorGray);
                activity.setResult(RESULT_OK);
                break;
            default:
                // Any other status leaves textRes at -1, so neither branch below runs and the
                // button keeps its current text and background.
                textRes = -1;
                break;
        }
        // The tag records the status as an Integer; for example, status 6 leaves tag 6 with the
        // repaying label on grey.
        if (textRes != -1 && activity.projectStatus != 2) {
            activity.investButton.setText(textRes);
            activity.investButton.setBackgroundColor(color);
            activity.investButton.setTag(Integer.valueOf(activity.projectStatus));
        } else if (textRes != -1 && activity.projectStatus == 2) {
            activity.investButton.setText(textRes);
            activity.investButton.setBackgroundResource(R.drawable.btn_invest_selector);
            activity.investButton.setTag(Integer.valueOf(activity.projectStatus));
        }
    }

    /* 投资成功 */
    static void onInvestSucceeded(ProjectDetailsActivity activity) {
        // Closes the popup first, then refreshes member data when an account is signed in.
        activity.dismissPopup();
        if (PelneroBaseApplication.isAccountSignIn()) {
            ApiClient.getInstance().requestMemberCenter();
        }
        AppUtils.showLoading(activity.getApplicationContext(), "", true);
        activity.setResult(RESULT_OK);
        // Reloads the details with the spinner so projectStatus and the invest button reflect the
        // new state.
        activity.loadProjectDetails(false);
        Toast.makeText(activity.getApplicationContext(), R.string.invest_success,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_details);

        /* 检测是否发生了崩溃退出 */
        if (savedInstanceState != null) {
            /* 再次启动首页 */
            finish();
            // finish() only marks the activity to close; the code after it still runs and starts
            // the splash screen. None of the views or fields below are set up in this branch.
            Intent intent = new Intent();
            intent.setClass(this, PelneroSplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            colorHelper = new ColorUtil();
            backIcon = (ImageView) findViewById(R.id.back);
            headerImage = (ImageView) findViewById(R.id.header_img);
            titleBar2 = (RelativeLayout) findViewById(R.id.action_bar2);
            titleText2 = (TextView) findViewById(R.id.titleView);
            setTitle(R.string.hd_project_details);
            backTitleText = (TextView) findViewById(R.id.back_title);

            Resources resources = getResources();
            primaryColor = resources.getColor(R.color.colorBlue);

            paymentHelper = new com.pelnero.application.DialogHelper(this);

            // Keeps output free of thousands separators; for example, 12345.6 formats as 12345.60.
            decimalFormat.setGroupingUsed(false);

            Intent intent = getIntent();
            projectId = intent.getIntExtra("extra_project_id", -1);
            extraIconUrl = intent.getStringExtra("exter_project_extraicon");
            // Without a valid id no request is sent, so the page stays unfilled.
            if (projectId != -1) {
                loadProjectDetails(false);
            }

            hideRightArea();
            detailFragment = new ProjectInfoFragment();
            recordFragment = new ProjectDetailsFragment();

            investButton = (TextView) findViewById(R.id.invest_button);
            pager = (VerticalViewPager) findViewById(R.id.pager);
            pager.setOnPageChangeListener(this);
            pager.setOnHeaderScrollListener(this);
            pagerAdapter = new ProjectPagerAdapter(this,
                    getSupportFragmentManager());
            pager.setAdapter(pagerAdapter);

            // Default label until a status is known; updateInvestPanel replaces it.
            investButton.setText(R.string.hd_update_investment);
            investButton.setOnClickListener(this);

            /** 启动定时任务 */
            startTimeoutTimer();
        }
    }

    final void startTimeoutTimer() {
        // Sends MSG_PROJECT_DETAILS_TIMEOUT once after REQUEST_TIMEOUT; it is queued only from
        // onCreate.
        timeoutHandler.sendEmptyMessageDelayed(
                ProjectDetailsActivity.MSG_PROJECT_DETAILS_TIMEOUT,
                ProjectDetailsActivity.REQUEST_TIMEOUT);
    }

    final void loadProjectDetails(boolean isRefreshingOnly) {
        // true skips the loading spinner for a quiet refresh; every call here passes false.
        if(!isRefreshingOnly){
            AppUtils.showLoading(this, "", true);
        }
        ApiClient client = ApiClient.getInstance();
        Type type = new ProjectDetailsTypeToken(this)
                .getType();
        Map<String, String> map = new HashMap<String, String>();
        // The project id travels as a decimal string; for example, 42 becomes "42".
        map.put("id", "" + projectId);
        client.doRequest("product/info", map, type, successListener,
                errorListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag on every resume means a confirm tap is accepted again after returning,
        // even if a submit was still pending.
        isSubmitting = false;
        setSwipeBackEnabled(true);
    }

    /**
     * TOPBAR回调
     */
    @Override
    public final void onRetry() {
        loadProjectDetails(false);
    }

    @Override
    public final void onRightAreaClick() {
    }

    @Override
    protected void onDestroy() {
        // Drops the fragment and bean references after the base teardown.
        super.onDestroy();
        if (detailFragment != null) {
            detailFragment = null;
        }
        if (recordFragment != null) {
            recordFragment = null;
        }
        this.details = null;
    }

    /* ------------------------------------------ 标题栏 ------------------------------------------- */

    private float lastOffset = 0;
    /**
     * Multipliers for the back icon alpha. Both start at 1 and are set to 1 and 2, or 2 and 1,
     * whenever the rounded offset reaches 0 or 0.5.
     */
    private int alphaFactorA = 1, alphaFactorB = 1;

    @Override
    public final void onHeaderScroll(float offset) {
        // Tells an upward scroll from a downward one; only the 0.5 branch uses it.
        boolean isAsc = offset > lastOffset;

        // The bar blends between primaryColor and white by offset, while the title text uses the
        // same two colors in reverse order so it contrasts with the bar.
        int backgroundColor = ColorUtil.interpolateColor(offset, primaryColor, Color.WHITE);
        int titleColor = ColorUtil.interpolateColor(offset, Color.WHITE, primaryColor);
        titleBar2.setBackgroundColor(backgroundColor);
        titleText2.setTextColor(titleColor);
        backTitleText.setTextColor(titleColor);

        // Unswapped alpha shrinks as offset grows and swapped alpha grows with it, each scaled by
        // its factor.
        int fadeAlpha = (int) (255 * (1 - offset));
        int alpha;
        if (isSwapped) {
            alpha = (int) (255 * offset) * alphaFactorA;
        } else {
            alpha = fadeAlpha * alphaFactorB;
        }
        backIcon.setAlpha(alpha);

        // The title image alpha follows the same split; for example, offset 0.2 unswapped gives (1
        // - 0.2) / 2 = 0.4.
        float imageAlpha;
        if (isSwapped) {
            imageAlpha = offset * 2.0f;
        } else {
            imageAlpha = (1 - offset) / 2.0f;
        }
        setTitleImageAlpha(alpha, imageAlpha);

        // Rounding to one decimal with HALF_UP makes the snap states below fire across a band of
        // offsets: 0.04 rounds to 0.0, 0.46 to 0.5 and 0.96 to 1.0, so the 0.5 branch can run on
        // several calls in a row.
        float roundedOffset = new BigDecimal(offset).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        if (roundedOffset == 0) {
            /* 初始状态 */
            alphaFactorA = 1;
            alphaFactorB = 2;
            isSwapped = false;
            backIcon.setImageResource(R.drawable.hd_common_back_left_whitebg);
            backIcon.setAlpha(0XFF);
            // Puts the header image back in place of the title text when an icon URL is known.
            showOverrideTitle();
            setTitleImageAlpha(0XFF, 1f);
        } else if (roundedOffset == 0.5f) {
            // Crossing the midpoint downward restores the unswapped look at the low alpha 20;
            // crossing upward swaps to the blue icon and the text title. The direction from isAsc
            // decides which state the band leaves behind.
            if (!isAsc) {
                alphaFactorA = 1;
                alphaFactorB = 2;
                isSwapped = false;
                backIcon.setImageResource(R.drawable.hd_common_back_left_whitebg);
                backIcon.setAlpha(20);
                showOverrideTitle();
                setTitleImageAlpha(20, 20 / 255.0f);
            } else {
                alphaFactorA = 2;
                alphaFactorB = 1;
                isSwapped = true;
                backIcon.setImageResource(R.drawable.hd_common_back_left_bluebg);
                backIcon.setAlpha(20);
                headerImage.setVisibility(View.GONE);
                titleText2.setVisibility(View.VISIBLE);
                titleText2.setTextColor(titleColor);
            }
        } else if (roundedOffset == 1) {
            // At the top only the icon and title change; the alpha factors and isSwapped keep the
            // values set at the midpoint.
            backIcon.setImageResource(R.drawable.hd_common_back_left_bluebg);
            backIcon.setAlpha(0XFF);
            headerImage.setVisibility(View.GONE);
            titleText2.setVisibility(View.VISIBLE);
            titleText2.setTextColor(primaryColor);
        }

        // Saved for the next call's direction check.
        lastOffset = offset;
    }

    /* 有标题图片时隐藏标题文字并加载图片 */
    final void showOverrideTitle() {
        // With no icon URL the title text stays as it is.
        if (!TextUtils.isEmpty(projectIcon)) {
            titleText2.setVisibility(View.GONE);
            loadTitleImage(projectIcon);
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Selecting the second page of the pager logs analytics event 202.
        if (position == 1) {
            MobclickAgent.onEvent(this, "202");
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.invest_button:
                // Not signed in: opens the login screen for a result with request code 123 and
                // stops here.
                if (!PelneroBaseApplication.isAccountSignIn()) {
                    intent.setClass(this, LoginActivity.class);
                    startActivityForResult(intent, 123);
                    return;
                } else {
                    //判断认证是否通过
                    if (projectStatus == 2 && AppUtils.checkUserVerified(this, false)) {
                        // Account money is checked before availableBalance, so a user short on
                        // both sees the fund details dialog, not the toast.
                        if (PelneroBaseApplication.getLogInBean().account_money < minInvestAmount) {
                            paymentHelper.showFundDetailsDialog();
                        } else if (availableBalance < minInvestAmount) {
                            Toast.makeText(this.getApplicationContext(),
                                    R.string.error_balance_insufficient, Toast.LENGTH_SHORT).show();
                        } else {
                            // Any earlier popup is closed and cleared, so the null check below
                            // always holds. Each tap then builds fresh views and attaches their
                            // listeners again, including the confirm listener removed on the last
                            // submit.
                            if(passwordPopup != null){
                                passwordPopup.dismissDialog();
                                passwordPopup = null;
                            }
                            if (passwordPopup == null) {
                                passwordPopup = new DialogHelper();
                                popupView = View.inflate(getApplicationContext(),R.layout.layout_investment_password, null);
                                closeIcon = (ImageView) popupView.findViewById(R.id.popup_icon_close);
                                moneyInput = (EditText) popupView.findViewById(R.id.invest_amount_input);
                                hintView = (TextView) popupView.findViewById(R.id.invest_hint_limit);
                                payPasswordInput = (EditText) popupView.findViewById(R.id.invest_password_input);
                                agreeCheckBox = (CheckBox) popupView.findViewById(R.id.agree_prot);
                                protocolLayout = (RelativeLayout) popupView.findViewById(R.id.agree_prot_layout);
                                balanceView = (TextView) popupView.findViewById(R.id.account_banlance);
                                confirmButton = (Button) popupView.findViewById(R.id.certain_btn);
                                protocolContainer = (LinearLayout) popupView.findViewById(R.id.names_container);

                                balanceView.setText(AppUtils.formatMoney("" + PelneroBaseApplication.getLogInBean().account_money));
                                // The agreement row shows only when the flag is set and the
                                // project lists at least one protocol; with no protocols it stays
                                // hidden whatever the flag says.
                                boolean signed = PelneroBaseApplication.isTouziAgreementSigned();
                                if(details!= null && details.info!= null && details.info.protocol != null
                                        && details.info.protocol.size() != 0){
                                    fillProtocolLinks();
                                }else{
                                    signed = false;
                                }
                                protocolLayout.setVisibility(signed ? View.VISIBLE : View.GONE);

                                moneyInput.setCursorVisible(true);

                                closeIcon.setOnClickListener(this);
                                moneyInput.addTextChangedListener(new InvestAmountWatcher(this));
                                agreeCheckBox.setOnClickListener(this);
                                confirmButton.setOnClickListener(this);
                                popupView.findViewById(R.id.agree_prot_text).setOnClickListener(this);
                            }
                            // Set on each show, since every show uses a newly built helper.
                            passwordPopup.setCancelListener(new ProjectDetailsCancelListener(this));
                            passwordPopup.showDialogCustom(this, popupView, 1.0f, Gravity.BOTTOM, R.style.animBottomDelayed);
                        }
                    }
                }
                break;
            case R.id.popup_icon_close:
                dismissPopup();
                break;
            case R.id.agree_prot_text:
                // Tapping the text flips the checkbox just as tapping the box does.
                agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
                break;
            case R.id.certain_btn:
                // Two guards against double submits: a fast-tap check, then isSubmitting for a
                // request still in flight.
                if (!AppUtils.isFastDoubleClick()) {
                    MobclickAgent.onEvent(this, "203");
                    //上一次提交未完成时不再处理
                    if (!isSubmitting) {

                        // The checks below run in order and stop at the first failure: empty
                        // amount, unparsable amount such as abc, amount below minInvestAmount,
                        // empty password, unticked agreement.
                        payPassword = payPasswordInput.getText().toString();
                        investAmount = moneyInput.getText().toString();
                        boolean isAgreed = agreeCheckBox.isChecked();

                        //投资金额不能为空
                        if (TextUtils.isEmpty(investAmount)) {
                            Toast.makeText(
                                    getApplicationContext(),
                                    R.string.error_invest_money_null,
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        double investNum;
                        try {
                            investNum = Double.parseDouble(investAmount);
                        } catch (NumberFormatException e) {
                            Toast.makeText(
                                    getApplicationContext(),
                                    R.string.error_invest_money_wrong,
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //低于最低投资金额，提示。
                        if (investNum < minInvestAmount) {
                            // With minInvestAmount 100, entering 50 shows the below-minimum text
                            // followed by 100 and the unit string.
                            Toast.makeText(
                                    getApplicationContext(),
                                    getString(R.string.below_min_invest_amount)
                                            + minInvestAmount
                                            + getString(R.string.yuan),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //支付密码不能为空
                        if (TextUtils.isEmpty(payPassword)) {
                            Toast.makeText(
                                    getApplicationContext(),
                                    R.string.error_pay_password_null,
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //判断借款协议是否勾选
                        if (!isAgreed) {
                            Toast.makeText(getApplicationContext(),
                                    R.string.error_not_agress_jiekuan,
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //收起键盘
                        InputMethodManager imm = (InputMethodManager) this
                                .getSystemService(INPUT_METHOD_SERVICE);
                        // Uses the amount field's window token to close the keyboard for the
                        // popup.
                        imm.hideSoftInputFromWindow(popupView.findViewById(R.id.invest_amount_input)
                                        .getWindowToken(),
                                0);

                        //提交投资信息
                        ApiClient client = ApiClient.getInstance();
                        Type type = new StringDataTypeToken(this)
                                .getType();
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("id", "" + projectId);
                        map.put("pay_pass", "" + payPassword);
                        // money is the raw typed text, not the parsed number, so 100.50 is sent
                        // exactly as typed.
                        map.put("money", investAmount);
                        // The flag is set and the confirm listener dropped before sending, so
                        // further taps are ignored. resetInvestState clears the flag, and the
                        // listener returns only with a new popup.
                        this.isSubmitting = true;
                        confirmButton.setOnClickListener(null);
                        client.doRequest("capital/invest", map, type, new InvestResponseListener(this),
                                new InvestErrorListener(this));
                    }
                }
                break;
            default:
                break;
        }
    }

    TextView hintView;
    EditText moneyInput;
    private View popupView;
    private EditText payPasswordInput;
    private CheckBox agreeCheckBox;
    private RelativeLayout protocolLayout;
    private LinearLayout protocolContainer;
    private TextView balanceView;
    Button confirmButton;
    private ImageView closeIcon;
    /**
     * Null whenever no popup is open; dismissPopup, onStop and the invest tap each clear it after
     * dismissing.
     */
    private DialogHelper passwordPopup;

    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Set when capital/invest is sent; cleared by resetInvestState and onResume.
     */
    boolean isSubmitting = false;
    private String payPassword;
    private String investAmount;

    final void dismissPopup() {
        // Does nothing when no popup is open, so callers need no check of their own.
        if (passwordPopup != null) {
            passwordPopup.dismissDialog();
            passwordPopup = null;
        }
    }

    /* 项目投资协议填充 */
    private void fillProtocolLinks() {
        // Cleared first so a repeat fill does not duplicate links.
        protocolContainer.removeAllViews();

        for (ProjectDetailsBean.ProtocolItem item : details.info.protocol) {
            TextView linkView = new TextView(this);
            linkView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            linkView.setSingleLine(true);
            linkView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            linkView.setGravity(Gravity.CENTER_VERTICAL);
            linkView.setTextColor(getResources().getColor(R.color.colorAmount));
            linkView.setIncludeFontPadding(false);
            // Each link shows the item's title between two fixed characters and opens that item
            // through its own click listener.
            linkView.setText(new StringBuilder().append((char) 12298)
                    .append(item.title).append((char) 12299).toString());
            linkView.setOnClickListener(new ProtocolClickListener(this, item));

            // With more than two protocols, each link gets MATCH_PARENT width and weight 1; with
            // one or two, the links keep their default layout parameters.
            if (details.info.protocol.size() > 2) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;

                linkView.setLayoutParams(layoutParams);
            }
            protocolContainer.addView(linkView);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing both codes keeps a queued timeout from firing after stop; the timer is not
        // restarted on a later resume.
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(ProjectDetailsActivity.MSG_INVEST_TIMEOUT);
            timeoutHandler.removeMessages(ProjectDetailsActivity.MSG_PROJECT_DETAILS_TIMEOUT);
        }
        if (passwordPopup != null) {
            passwordPopup.dismissDialog();
            passwordPopup = null;
        }
    }

}
