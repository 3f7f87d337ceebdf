/*
 * Shows the member's capital as a profit figure drawn from digit images and a list of named
 * amounts, both taken from the "member/capital" response. loadFunds sends that request on every
 * onResume, on retry, and when PelneroMainActivity calls onComplete on the ActionCallback
 * registered in onCreate and removed in onDestroy. showFundDetails turns a response into views and
 * also copies the account balance into the stored login data. The charge and withdraw buttons open
 * ChangeDeaultCardActivity in two modes after checks on that login data.
 */
package com.pelnero.application.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.pelnero.application.DialogHelper;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.base.PelneRoTitleActivity;
import com.pelnero.application.bean.FundDetails;
import com.pelnero.application.bean.FundDetails.FundItem;
import com.pelnero.application.bean.LogInBean;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.ui.PelneroMainActivity;
import com.pelnero.application.utils.ActionCallback;
import com.pelnero.application.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FundDetailsActivity extends PelneRoTitleActivity implements View.OnClickListener, ActionCallback {
    LinearLayout profitBarLayout;
    LinearLayout itemContainer;
    /**
     * Inflated item rows in display order. showFundDetails compares their count with the new item
     * count to decide whether to reuse the rows or rebuild them.
     */
    List<View> itemViews = new ArrayList<View>();

    Listener<DataObject<FundDetails>> detailsListener = new FundDetailsResponseListener(this);
    ErrorListener detailsErrorListener = new FundDetailsErrorListener(this);

    private DialogHelper dialogHelper;
    /**
     * Read by the charge button, which does nothing while this is null.
     */
    FundDetails fundDetails;

    // Shows the profit as digit images and fills or updates the item list.
    static void showFundDetails(FundDetailsActivity activity, FundDetails details) {
        String profited = details.profited;
        // The bar is cleared first so that each response replaces the previous figure instead of
        // extending it.
        activity.profitBarLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Bottom gravity lines up images of different heights along their base.
        params.gravity = Gravity.BOTTOM;
        ImageView prefixImage = new ImageView(activity.getApplicationContext());
        prefixImage.setImageResource(R.drawable.today_income_mone_sign);
        activity.profitBarLayout.addView(prefixImage, params);
        // Adds one image per character after the currency sign; for example, "12.5" gives sign, 1,
        // 2, point, 5. A character that is neither a digit nor '.' still adds an ImageView, with
        // no image set.
        for (int index = 0; index < profited.length(); index++) {
            char digit = profited.charAt(index);
            ImageView digitImage = new ImageView(activity.getApplicationContext());
            if ('0' == digit) {
                digitImage.setImageResource(R.drawable.today_income_0);
            } else if ('1' == digit) {
                digitImage.setImageResource(R.drawable.today_income_1);
            } else if ('2' == digit) {
                digitImage.setImageResource(R.drawable.today_income_2);
            } else if ('3' == digit) {
                digitImage.setImageResource(R.drawable.today_income_3);
            } else if ('4' == digit) {
                digitImage.setImageResource(R.drawable.today_income_4);
            } else if ('5' == digit) {
                digitImage.setImageResource(R.drawable.today_income_5);
            } else if ('6' == digit) {
                digitImage.setImageResource(R.drawable.today_income_6);
            } else if ('7' == digit) {
                digitImage.setImageResource(R.drawable.today_income_7);
            } else if ('8' == digit) {
                digitImage.setImageResource(R.drawable.today_income_8);
            } else if ('9' == digit) {
                digitImage.setImageResource(R.drawable.today_income_9);
            } else if ('.' == digit) {
                digitImage.setImageResource(R.drawable.today_income_point);
            }
            activity.profitBarLayout.addView(digitImage, params);
        }
        activity.profitBarLayout.invalidate();
        String prefix = activity.getResources().getString(R.string.pelnero_money_icon);
        ArrayList<FundItem> items = details.list;
        // getLogInBean must return a bean here, because its account_money is written without a
        // null check. The balance from this response is then saved back.
        LogInBean logInBean = PelneroBaseApplication.getLogInBean();
        logInBean.account_money = details.account_money;
        PelneroBaseApplication.saveLogInBean(logInBean);
        // No rows exist yet, so one row is built per item.
        if (activity.itemViews.size() == 0) {
            for (int position = 0; position < items.size(); position++) {
                activity.addItemView(prefix, items, position);
            }
        } else if (activity.itemViews.size() == items.size()) {
            for (int position = 0; position < items.size(); position++) {
                FundItem item = items.get(position);
                View view = activity.itemViews.get(position);
                TextView itemNameText = (TextView) view.findViewById(R.id.item_name);
                TextView itemValueText = (TextView) view.findViewById(R.id.item_amount);
                itemNameText.setText(item.name);
                itemValueText.setText(prefix + item.value);
                if (position == items.size() - 1) {
                    view.findViewById(R.id.top_line).setVisibility(View.GONE);
                }
            }
        } else {
            // The count changed, so all rows are dropped and rebuilt to keep rows and items
            // aligned by index.
            activity.itemContainer.removeAllViews();
            activity.itemViews.clear();
            for (int position = 0; position < items.size(); position++) {
                activity.addItemView(prefix, items, position);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideRightArea();
        setTitle(R.string.my_fund);
        setContentView(R.layout.f_fund_details);

        profitBarLayout = (LinearLayout) this.findViewById(R.id.layout_profit_bars);
        itemContainer = (LinearLayout) this.findViewById(R.id.item_layout);
        findViewById(R.id.btn_withdraw).setOnClickListener(this);
        findViewById(R.id.btn_charge).setOnClickListener(this);
        dialogHelper = new DialogHelper(this);
        PelneroMainActivity.addListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 911 is the request code used when opening the charge screen. Only a successful return
        // reloads, and it also asks for the member center data.
        if (requestCode == 911) {
            if (resultCode == RESULT_OK) {
                loadFunds(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes back to the front, including the first display after
        // onCreate.
        loadFunds(false);
    }

    private void loadFunds(boolean refreshMemberCenter) {
        AppUtils.showLoading(this, "", true);
        ApiClient apiClient = ApiClient.getInstance();
        Type type = new FundDetailsResponseType(this).getType();
        apiClient.request("member/capital", type, detailsListener, detailsErrorListener);
        if (refreshMemberCenter) {
            // The member center request is sent right after the capital request, without waiting
            // for its response.
            apiClient.requestMemberCenter();
        }
    }

    @Override
    public final void onRetry() {
        loadFunds(false);
    }

    /**
     * Inflates one row for items[position], sets its name and its prefixed value, and appends it
     * to both itemViews and itemContainer, so the list and the layout stay in the same order.
     */
    final void addItemView(String prefix, ArrayList<FundItem> items, int position) {
        FundItem item = items.get(position);
        View view = View.inflate(this, R.layout.f_fund_details_item, null);
        TextView itemNameText = (TextView) view.findViewById(R.id.item_name);
        TextView itemValueText = (TextView) view.findViewById(R.id.item_amount);
        itemNameText.setText(item.name);
        itemValueText.setText(prefix + item.value);
        // Only the last row hides its top_line; with 3 items, that is position 2.
        if (position == items.size() - 1) {
            view.findViewById(R.id.top_line).setVisibility(View.GONE);
        }
        itemViews.add(view);
        itemContainer.addView(view);
    }

    @Override
    public final void onRightAreaClick() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_charge:
                // Charging needs fundDetails to be loaded and checkUserVerified to pass, and it
                // also records an analytics event.
                if (fundDetails != null) {
                    MobclickAgent.onEvent(this, "205");
                    if (AppUtils.checkUserVerified(this, true)) {
                        Intent toChargeMoney = new Intent(this, ChangeDeaultCardActivity.class);
                        // The same activity is opened with 122 for charging and 123 for
                        // withdrawal. Only charging waits for a result.
                        toChargeMoney.putExtra("change_bank", 122);
                        startActivityForResult(toChargeMoney, 911);
                    }
                }
                break;
            case R.id.btn_withdraw:
                LogInBean logInBean = PelneroBaseApplication.getLogInBean();
                MobclickAgent.onEvent(this, "207");
                // Withdrawal checks the real-name setup first, then the bank card. Each missing
                // step shows a callback dialog with its own code instead of opening the screen.
                // Without stored verification data, only the analytics event fires.
                if (logInBean != null && logInBean.user_verify != null) {
                    if (!logInBean.user_verify.real_name) {
                        dialogHelper.showCallbackDialog(getString(R.string.not_setup_realname), getString(R.string.go_setting),
                                getString(R.string.cancel),
                                6);
                    } else if (!logInBean.user_verify.bank) {
                        dialogHelper.showCallbackDialog(getString(R.string.not_setup_bankcard), getString(R.string.go_setting),
                                getString(R.string.cancel),
                                3);
                    } else {
                        // Withdrawal uses mode 123 and starts without expecting a result, so the
                        // figures are next refreshed by onResume.
                        Intent toWithdraw = new Intent(this, ChangeDeaultCardActivity.class);
                        toWithdraw.putExtra("change_bank", 123);
                        startActivity(toWithdraw);
                    }
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the addListener call made in onCreate.
        PelneroMainActivity.removeListener(this);
        super.onDestroy();
    }

    @Override
    public final void onComplete() {
        loadFunds(false);
    }

}
