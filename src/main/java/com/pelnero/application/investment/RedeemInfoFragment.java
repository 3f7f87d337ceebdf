/*
 * Shows the summary of a redeemable investment. createContentView inflates the layout, and
 * initContentView looks up its views and adjusts the layout for low-resolution screens. bindInfo
 * fills the views from a RedeemInfoBean's info, invest and redeem parts, and loadBackground sets
 * the logo image. Both write to views found in initContentView, so that method must run first.
 * Images are loaded through ImageLoader.
 */
package com.pelnero.application.investment;

import android.annotation.TargetApi;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.base.BaseFragment;
import com.pelnero.application.bean.RedeemInfoBean;
import com.pelnero.application.bean.RedeemInfoBean.Info;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.DisplayUtil;

/**
 * 项目详情
 * 
 */
public final class RedeemInfoFragment extends BaseFragment {

	private TextView statusText;
	private TextView nameText;
	private TextView repaidText;
	private TextView redeemTypeText;
	private TextView startMoneyText;
	private TextView capitalText;
	private TextView termText;
	private TextView releaseTimeText;
	private TextView totalMoneyText;
	private TextView yearEarningText;
	private TextView repayTypeText;
	private TextView redeemStatusText;
	private ImageView topIcon;
	private ImageView modelImage;
	private ImageView logoImage;


	public RedeemInfoFragment() {
		super();
	}

	@Override
	protected void initContentView() {
		// The typeface is loaded from the app's assets and applied only to the capital amount.
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HelveticaNeueLTPro-Th.otf");
		statusText = (TextView) findView(R.id.tv_status);
		logoImage = (ImageView) findView(R.id.imv_logo);
		nameText = (TextView) findView(R.id.tv_name);
		repaidText = (TextView) findView(R.id.tv_repaid);
		capitalText = (TextView) findView(R.id.tv_capital);
		capitalText.setTypeface(typeface);
		redeemTypeText = (TextView) findView(R.id.tv_redeem_type);
		startMoneyText = (TextView) findView(R.id.tv_start_money);
		termText = (TextView) findView(R.id.tv_invest_term);
		releaseTimeText = (TextView) findView(R.id.tv_release_time);
		totalMoneyText = (TextView) findView(R.id.tv_total_money);
		yearEarningText = (TextView) findView(R.id.tv_year_earning);
		repayTypeText = (TextView) findView(R.id.tv_repay_type);
		redeemStatusText = (TextView) findView(R.id.tv_redeem_status);
		topIcon = (ImageView) findView(R.id.imv_project_logo);
		modelImage = (ImageView) findView(R.id.imv_model_image);
		
		// On low-resolution screens the top icon moves up by 5 dp converted to pixels and
		// truncated. With density 1.5 and a 30 px margin, 30 minus 7.5 is 22.5, which becomes 22.
		if(AppUtils.isLowResolution()){
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)topIcon.getLayoutParams();
			params.topMargin = (int)(params.topMargin - 5.0f * DisplayUtil.density);
			topIcon.setLayoutParams(params);
		}

	}

	@Override
	protected View createContentView() {
		return inflater.inflate(R.layout.fragment_redeem_info, null);
	}

	/**
	 * Maps the numeric status to a label: 2 funding, 4 waiting to open, 6 redeeming, 7 redeemed.
	 * Other values keep -1 and show no label.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void bindInfo(RedeemInfoBean bean) {
		Info info = bean.info;
		int status = -1;
		switch (info.status) {
		case 6:
			status = R.string.status_redeeming;
			break;
		case 7:
			status = R.string.status_redeemed;
			break;
		case 2:
			status = R.string.status_funding;
			break;
		case 4:
			status = R.string.status_wait_open;
			break;
		default:
			break;
		}
		// Writes an empty label when status stays -1, because getString needs a real resource id.
		statusText.setText(status == -1 ? "" : getString(status));
		nameText.setText(info.name);
		// Shows has_pay over total_pay, for example 3/12.
		repaidText.setText(info.has_pay+"/"+info.total_pay);
		capitalText.setText(AppUtils.formatMoney(bean.invest.capital));
		redeemTypeText.setText(info.redeem_type);
		// The start amount and the term get unit suffixes, so start_money 100 shows as 100元 and
		// invest_term 6 shows as 6个月.
		startMoneyText.setText(info.start_money+"元");
		totalMoneyText.setText(info.total_money);
		termText.setText(info.invest_term+"个月");
		releaseTimeText.setText(info.release_time);
		repayTypeText.setText(info.repay_type);
		redeemStatusText.setText(bean.redeem.status.title);
		yearEarningText.setText(info.year_earning+"%");
		ImageLoader imageLoader = ImageLoader
                .getInstance(PelneroBaseApplication.getAppContext());
		// Passes R.drawable.default_pic as the resource argument for the model image.
		imageLoader.displayImage(info.model_image, modelImage,
				R.drawable.default_pic);
	}
	
	public void loadBackground(String url) {
		ImageLoader imageLoader = ImageLoader
                .getInstance(PelneroBaseApplication.getAppContext());
		// Passes -1 where bindInfo passes R.drawable.default_pic.
		imageLoader.displayImage(url, logoImage, -1);
	}
}
