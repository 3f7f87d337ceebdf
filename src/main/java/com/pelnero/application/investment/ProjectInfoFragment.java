/*
 * Fills a project header with name, annual rate, amounts, term, dates and redemption details, and
 * sets its background image. initContentView looks up the views, gives the rate number and its
 * label a thin font from assets, and hides the total bar and its divider. showInfo then fills the
 * text and picks one of two amount layouts from left_money, and loadImage hands a URL to the
 * Volley ImageLoader. initContentView must finish before either method runs, as both use the views
 * it looks up.
 */
package com.pelnero.application.investment;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.pelnero.application.R;
import com.pelnero.application.base.BaseFragment;
import com.pelnero.application.bean.ProjectDetailsBean;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.DisplayUtil;

@SuppressLint({"HandlerLeak"})
public final class ProjectInfoFragment extends BaseFragment {
    private TextView yearTitle;
    private TextView investLabel;
    private TextView totalMoney;
    private LinearLayout infoBar;
    private LinearLayout rowLayout;
    private View divider;
    private TextView nameView;
    private TextView yearEarning;
    private TextView leftMoney;
    private TextView maxMoney;
    private TextView redeemTypeView;
    private TextView startMoneyView;
    private TextView termView;
    private TextView releaseView;
    private TextView repayView;
    private TextView mechanismView;
    private TextView extraView;
    private ImageView topImage;
    private ImageView backgroundImage;

    @Override
    protected final View createContentView() {
        return this.inflater.inflate(R.layout.project_info_fragment, null);
    }

    @Override
    protected final void initContentView() {
        Typeface numberFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HelveticaNeueLTPro-Th.otf");
        this.backgroundImage = (ImageView) findView(R.id.background_image);
        this.yearEarning = (TextView) findView(R.id.mo_rate);
        this.yearTitle = (TextView) findView(R.id.rate_percentage);
        this.yearEarning.setTypeface(numberFont);
        this.yearTitle.setTypeface(numberFont);
        this.totalMoney = (TextView) findView(R.id.mo_total_amount);
        this.infoBar = (LinearLayout) findView(R.id.total_bar);
        this.divider = findView(R.id.mo_left_amount_divider);
        this.infoBar.setVisibility(View.GONE);
        this.divider.setVisibility(View.GONE);
        this.rowLayout = (LinearLayout) findView(R.id.row);
        this.investLabel = (TextView) findView(R.id.info_tag);
        this.nameView = (TextView) findView(R.id.mo_title);
        this.leftMoney = (TextView) findView(R.id.mo_left_amount);
        this.maxMoney = (TextView) findView(R.id.mo_max_amount);
        this.redeemTypeView = (TextView) findView(R.id.mo_redeem_type);
        this.startMoneyView = (TextView) findView(R.id.mo_rang);
        this.termView = (TextView) findView(R.id.mo_redeem_term);
        this.releaseView = (TextView) findView(R.id.mo_release_date);
        this.repayView = (TextView) findView(R.id.mo_repayment);
        this.mechanismView = (TextView) findView(R.id.mo_redeem_method);
        this.extraView = (TextView) findView(R.id.extra_field);
        this.topImage = (ImageView) findView(R.id.detail_head);
        // On low-resolution screens the header image moves up by 5dp in pixels, e.g. 10 pixels at
        // density 2.0; the cast to int drops any fraction.
        if (AppUtils.isLowResolution()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.topImage.getLayoutParams();
            params.topMargin = (int) (params.topMargin - 5.0f * DisplayUtil.density);
            this.topImage.setLayoutParams(params);
        }
    }

    @SuppressLint({"NewApi"})
    public final void showInfo(ProjectDetailsBean.DeatilsInfo info) {
        this.nameView.setText(info.name);
        this.yearEarning.setText(info.year_earning);
        this.yearTitle.setText(getActivity().getString(R.string.annual_rate));
        // Only the exact string "0" counts as nothing left. The left amount view then shows the
        // total amount label in gray, the max view hides, and the total bar and divider appear
        // with total_money.
        if ("0".equals(info.left_money)) {
            this.leftMoney.setText(getActivity().getString(R.string.total_amount));
            this.leftMoney.setTextColor(getActivity().getResources().getColor(R.color.text_gray_hard));
            this.investLabel.setText(getActivity().getString(R.string.amount_of_effective));
            this.maxMoney.setVisibility(View.GONE);
            this.infoBar.setVisibility(View.VISIBLE);
            this.divider.setVisibility(View.VISIBLE);
            this.totalMoney.setText(info.total_money);
        } else {
            // With money left, the remaining amount is formatted by AppUtils.formatMoney and the
            // label switches to the surplus text.
            this.leftMoney.setText(AppUtils.formatMoney(info.left_money));
            this.maxMoney.setVisibility(View.VISIBLE);
            this.investLabel.setText(getActivity().getString(R.string.amount_surplus));
            // The max view reads "/", then total_money, then the yuan resource, e.g. "/10000"
            // followed by that string.
            this.maxMoney.setText("/" + info.total_money + getResources().getString(R.string.yuan));
        }
        this.redeemTypeView.setText(info.redeem_type);
        this.startMoneyView.setText(String.valueOf(info.start_money));
        this.termView.setText(String.valueOf(info.invest_term));
        this.releaseView.setText(info.release_time);
        this.repayView.setText(info.repay_type);
        this.mechanismView.setText(info.redeem_mechanism);
    }

    public final void loadImage(String url) {
        // The image goes into the background view, not into the header image held as topImage.
        ImageLoader.getInstance(getActivity()).displayImage(url, this.backgroundImage, -1);
    }
}
