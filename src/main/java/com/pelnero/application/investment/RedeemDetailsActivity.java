/*
 * Shows one investment's redemption details in a vertical pager of two fragments, under a header
 * that changes look as the pager scrolls, and lets the user redeem it. loadInvestInfo posts the
 * project id to member/investinfo; RedeemInfoResponseListener stores the result in redeemInfo and
 * fills the fragments, header icon and action button. A tap on the action button, when signed in,
 * verified and at status code 1, opens a bottom dialog for the pay password. The dialog's confirm
 * button posts that password with the same id to capital/redeem. onRedeemSuccess closes the
 * dialog, hands the id back to the caller and reloads the details.
 */
package com.pelnero.application.investment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.PelneroSplashActivity;
import com.pelnero.application.R;
import com.pelnero.application.base.PelneRoTitleActivity;
import com.pelnero.application.bean.RedeemInfoBean;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.signinregister.LoginActivity;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.ColorUtil;
import com.pelnero.application.view.DialogHelper;
import com.pelnero.application.view.OnHeaderScrollListener;
import com.pelnero.application.view.VerticalViewPager;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.HashMap;

/**回款详情****/
public class RedeemDetailsActivity extends PelneRoTitleActivity implements ViewPager.OnPageChangeListener,View.OnClickListener,OnHeaderScrollListener {
    private VerticalViewPager pager;
    private RedeemDetailsPagerAdapter pagerAdapter;
    RedeemInfoFragment infoFragment;
    RedeemProjectInfoFragment projectFragment;
    private boolean isExpanded;
    private ImageView backgroundView;
    private ImageView iconView;
    private RelativeLayout headerLayout;
    private TextView titleView;
    private TextView subtitleView;
    private int titleColor;

    private ColorUtil colorEvaluator;
    /****标示需要显示的projcet图标***/
    String projectIcon;
    TextView actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redeem_details_activity);
        // A non-null saved state means the system is recreating this screen; it finishes at once
        // and restarts from the splash screen with CLEAR_TOP, so none of the setup below runs.
        if(savedInstanceState!=null){
            finish();
            Intent intent=new Intent();
            intent.setClass(this, PelneroSplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 从堆栈清除所有的activities
            startActivity(intent);
        } else {
            colorEvaluator=new ColorUtil();
            titleColor = getResources().getColor(R.color.theme_color);
            backgroundView = (ImageView) findViewById(R.id.header_background_view);
            iconView = (ImageView) findViewById(R.id.header_icon_view);
            headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
            titleView = (TextView) findViewById(R.id.header_title_view);
            subtitleView = (TextView) findViewById(R.id.header_subtitle_view);
            
            setTitle(R.string.redeem_details_activity_title);
            // -1 marks a missing id; no details request is sent at creation in that case, but
            // onRetry still requests with -1.
            projectId = getIntent().getIntExtra("extra_project_id", -1);
            extraIcon = getIntent().getStringExtra("exter_project_extraicon");
            // The request starts before the fragments below exist; RedeemInfoResponseListener
            // binds nothing while either fragment is still null.
            if (projectId != -1) {
                loadInvestInfo();//加载详情数据
            }
            //标题
            setTitle(R.string.redeem_details_activity_title);
            hideRightArea();
            
        	infoFragment = new RedeemInfoFragment();
        	projectFragment = new RedeemProjectInfoFragment();
            actionButton = (TextView) findViewById(R.id.redeem_project_action_button);
            pager = (VerticalViewPager) findViewById(R.id.redeem_project_viewpager);
            pager.setOnPageChangeListener(this);
            pager.setOnHeaderScrollListener(this);
            pagerAdapter=new RedeemDetailsPagerAdapter(this, getSupportFragmentManager());
            pager.setAdapter(pagerAdapter);
            actionButton.setOnClickListener(this);
        }
    }



    /**
     * The params are built by string concatenation, e.g. projectId 42 is sent as invest_id "42".
     * The reply goes to successListener or errorListener.
     */
    final void loadInvestInfo() {
        AppUtils.showLoading(this, "", true);
        ApiClient client = ApiClient.getInstance();
 	    Type type = new RedeemInfoTypeToken(RedeemDetailsActivity.this).getType();
 	   HashMap<String,String> params=new HashMap<String, String>();
 	   params.put("invest_id", ""+projectId);
 	    client.requestWithParams("member/investinfo",params, type, successListener, errorListener);/**根据投资id 获取详情**/
    }

    /***回款成功后关闭对话框并刷新详情****/
    final void onRedeemSuccess() {
        // Returns the project id to the caller under RESULT_OK and refreshes member data only
        // while signed in. It then reloads the details, so the status and action button are
        // rebound from the new reply.
        closeDialog();
        if (PelneroBaseApplication.isAccountSignIn()) {
            ApiClient.getInstance().requestMemberCenter();
        }
        Intent intent = new Intent();
        intent.putExtra("extra_project_id", projectId);
        setResult(RESULT_OK, intent);
        AppUtils.showLoading(getApplicationContext(), "", true);
        loadInvestInfo();
        Toast.makeText(getApplicationContext(), R.string.redeem_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onRightAreaClick() {//数据在onRetry中从服务器获取
    }

    @Override
    public final void onRetry() {
    	loadInvestInfo();
    }

    /**
     * Field initializers run when the activity object is constructed, so both listeners exist
     * before onCreate first calls loadInvestInfo.
     */
    Response.Listener<DataObject<RedeemInfoBean>> successListener = new RedeemInfoResponseListener(this);

    Response.ErrorListener errorListener = new RedeemDetailsErrorListener(this);

    /**
     * lastOffset keeps the previous scroll percentage so scroll direction can be told.
     * expandedAlpha and collapsedAlpha are multipliers of 1 or 2 on the header alpha, swapped at
     * the 0 and 0.5 thresholds in onHeaderScroll.
     */
    private float lastOffset = 0;
    private int expandedAlpha = 1;
    private int collapsedAlpha = 1;

    /**
     * Treats percentage as running from 0 to 1. The alpha fades out while collapsed and in while
     * expanded, then is scaled by the current multiplier. Collapsed at 0.3 with multiplier 1 gives
     * (int)(255 × 0.7) = 178 and a title image factor of (1 − 0.3) / 2 = 0.35. Expanded at 0.3
     * gives (int)(76.5) = 76 and a factor of 0.6.
     */
    @Override
    public final void onHeaderScroll(float percentage) {
        boolean expanding = percentage > lastOffset;
        int backgrondColor = colorEvaluator.evaluate(percentage, titleColor, Color.WHITE);
        int titleColor = colorEvaluator.evaluate(percentage, Color.WHITE, this.titleColor);
        headerLayout.setBackgroundColor(backgrondColor);
        titleView.setTextColor(titleColor);
        subtitleView.setTextColor(titleColor);
        int alpha = (int) (255 * (1 - percentage));
        if (isExpanded)
            alpha = (int) (255 * percentage);
        alpha *= (isExpanded ? expandedAlpha : collapsedAlpha);
        backgroundView.setAlpha(alpha);
        setTitleImageAlpha(alpha, isExpanded ? 2 * percentage : (1 - percentage) / 2);
        // new BigDecimal(float) rounds the float's exact binary value, so the thresholds below
        // fire across bands: 0.04 becomes 0.0 and 0.46 becomes 0.5, but 0.45f, stored as
        // 0.44999998…, becomes 0.4.
        float progress = new BigDecimal(percentage).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        // Near zero the header returns to its collapsed look: a transparent background at full
        // alpha, with the project icon, if known, in place of the text title.
        if (progress == 0f) {
            expandedAlpha = 1;
            collapsedAlpha = 2;
            isExpanded = false;
            backgroundView.setImageResource(R.drawable.margin_transparent_backgound);
            backgroundView.setAlpha(255);
            loadProjectIcon();
            setTitleImageAlpha(255, 1);
        } else if (progress == 0.5f) {
            // At the midpoint, the direction worked out above decides which way the header flips;
            // both ways leave the background at alpha 20.
            if (expanding) {
                expandedAlpha = 2;
                collapsedAlpha = 1;
                isExpanded = true;
                backgroundView.setImageResource(R.drawable.white_background_rect);
                backgroundView.setAlpha(20);
                titleImage.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);//隐藏projcet、的icon
                titleView.setVisibility(View.VISIBLE);
                titleView.setTextColor(titleColor);
            } else {
                expandedAlpha = 1;
                collapsedAlpha = 2;
                isExpanded = false;
                backgroundView.setImageResource(R.drawable.margin_transparent_backgound);
                backgroundView.setAlpha(20);
                loadProjectIcon();
                // 1 / 12.75f equals 20 / 255, about 0.078, the same fraction as the background
                // alpha of 20.
                setTitleImageAlpha(20, 1 / 12.75f);
            }
        } else if (progress == 1.0f) {
            // At the top the white background goes to full alpha; isExpanded and the multipliers
            // stay as they were set at the midpoint.
            backgroundView.setImageResource(R.drawable.white_background_rect);
            backgroundView.setAlpha(255);
            iconView.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            titleView.setTextColor(titleColor);
        }
        lastOffset = percentage;
    }

    /**
     * Only a non-empty projectIcon swaps the text title for the icon image; before the details
     * arrive it is null and the text title stays.
     */
    final void loadProjectIcon() {//展示projecticon
        if (!TextUtils.isEmpty(projectIcon)) {
            titleView.setVisibility(View.GONE);
            showTitleImage();
            loadTitleImage(projectIcon);
            iconView.setAlpha(255);
        }
    }
    /**
     * extraIcon comes from the "exter_project_extraicon" extra; the response listener hands it to
     * infoFragment.loadBackground.
     */
    String extraIcon;
    /****请求回款详细的参数*****/
    int projectId;
    private String payPassword;

    private View dialogView;
	private DialogHelper dialog;
	private ImageView dialogCloseView;
	private TextView dialogNameView;
	private TextView  dialogCapitalView;
	private TextView dialogRedeemTypeView;
	private TextView  dialogInterestView;
	private TextView dialogFeeView;
	private EditText payPassInput;
	private TextView dialogBalanceView;
	private Button confirmButton;
	RedeemInfoBean redeemInfo;//回款详情数据
 


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Selecting the second page, index 1, logs an analytics event.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 1) {
            MobclickAgent.onEvent(this, "202");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(final View v) {
	   switch (v.getId()) {
 	    case R.id.redeem_project_action_button://回款
    		//先进行登录
    		if(! PelneroBaseApplication.isAccountSignIn()){
    			// Signed-out users go to login with request code 123 instead of seeing the dialog.
    			Intent intent=new Intent();
    			intent.setClass(RedeemDetailsActivity.this, LoginActivity.class);
    			startActivityForResult(intent, 123);
    			break;
    		}else{
    			// Redeeming is only allowed for status code 1; other statuses, and details not
    			// loaded yet, leave the button inert.
    			if (redeemInfo == null || redeemInfo.redeem.status.code != 1) {
                    break;
                }
                //检验身份
                if (!AppUtils.checkUserVerified(RedeemDetailsActivity.this, false)) {
                    break;
                }
                //若对话框已显示，将其移除
                if(dialog != null){
                	dialog.dismissDialog();
                	dialog = null;
                }
                
                // Always true here because the block above nulled the dialog, so the dialog is
                // rebuilt from the current redeemInfo on every tap.
                if (dialog == null) {
                	dialog = new DialogHelper();
                	dialogView = View.inflate(getApplicationContext(), R.layout.pelnero_project_redemption, null);
                	//初始化其中的控件
        			dialogCloseView = (ImageView) dialogView.findViewById(R.id.redeem_project_dialog_close);
        			dialogNameView = (TextView) dialogView.findViewById(R.id.redeem_project_dialog_name);
        			payPassInput = (EditText) dialogView.findViewById(R.id.redeem_project_dialog_pay_password_input);
        			dialogBalanceView = (TextView) dialogView.findViewById(R.id.redeem_project_dialog_balance);
        			confirmButton = (Button) dialogView.findViewById(R.id.redeem_project_dialog_confirm_button);
        			dialogCapitalView = (TextView) dialogView.findViewById(R.id.redeem_project_dialog_capital);
        			dialogInterestView = (TextView) dialogView.findViewById(R.id.redeem_project_dialog_interest);
        			dialogFeeView = (TextView) dialogView.findViewById(R.id.redeem_project_dialog_fee);
        			dialogRedeemTypeView = (TextView) dialogView.findViewById(R.id.redeem_project_dialog_redeem_type);
        			//绑定数据
        			dialogNameView.setText(redeemInfo.info.name);
        			// Capital, interest and fee are turned into strings before formatMoney; the
        			// balance comes from the signed-in account's data.
        			dialogCapitalView.setText(AppUtils.formatMoney(redeemInfo.redeem.capital+""));
        			dialogRedeemTypeView.setText(redeemInfo.info.redeem_type);
        			dialogInterestView.setText(AppUtils.formatMoney(""+redeemInfo.redeem.interest));
        			dialogFeeView.setText(AppUtils.formatMoney(redeemInfo.redeem.fee+""));
        			dialogBalanceView.setText(AppUtils.formatMoney(""+PelneroBaseApplication.getLogInBean().account_money));
        			//监听事件
        			dialogCloseView.setOnClickListener(this);
        			confirmButton.setOnClickListener(this);
                	
                }
              
				dialog.setCancelListener(new RedeemDetailsCancelListener(this));// 设置关闭对话框的监听器
				dialog.showDialogCustom(RedeemDetailsActivity.this, dialogView,1.0F,Gravity.BOTTOM, R.style.Dialog2);
                break;
    		}
 		case R.id.redeem_project_dialog_close://关闭回款对话框
			closeDialog();
			break;
		case R.id.redeem_project_dialog_confirm_button://确定回款
			// A tap that isFastDoubleClick reports as repeated is dropped before any request.
			if(AppUtils.isFastDoubleClick())
			    return ;
			
			MobclickAgent.onEvent(RedeemDetailsActivity.this, "206");
		    //请求回款	
		   payPassword = payPassInput.getText().toString();
			// An empty password shows a toast and sends nothing; the dialog stays open.
			if(TextUtils.isEmpty(payPassword)){
				Toast.makeText(getApplicationContext(), R.string.invest_project_input_account_and_pass_msg, Toast.LENGTH_SHORT).show();
				break;
			}
			ApiClient client = ApiClient.getInstance();
			 Type type = new RedeemDetailsStringType(RedeemDetailsActivity.this).getType();
			 HashMap<String, String> params=new HashMap<String, String>();
			// redeem_id carries the same projectId that the details request sent as invest_id.
			params.put("redeem_id", ""+projectId);
			params.put("pay_pass", payPassword);
		    client.requestWithParams("capital/redeem", params, type, new RedeemDetailsSuccessListener(RedeemDetailsActivity.this), new RedeemDetailsErrorMsgListener(RedeemDetailsActivity.this));
			break;

		default:
			break;
		}
 	
	}
	/***关闭对话框****/
	final void closeDialog() {
 		if (dialog != null) {
			dialog.dismissDialog();
			dialog = null;
		}
 	}

    @Override
    protected void onStop() {
        super.onStop();
        //停止时对话框取消显示
        if (dialog != null) {
			dialog.dismissDialog();
			dialog = null;
		}
    }


}
