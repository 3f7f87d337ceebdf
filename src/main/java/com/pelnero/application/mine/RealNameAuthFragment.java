/*
 * Real-name verification tab of SafeCenterActivity. refreshVerifiedState reads the login bean's
 * user_verify.real_name flag and shows either an input form or the verified name and ID.
 * Submitting validates the inputs, posts them to security/setidcard and keeps the name and a
 * masked ID in fields that RealNameAuthResponseHandler later saves. The activity calls refresh
 * through the callback registered in onCreate. The service-number text opens a call dialog.
 */
package com.pelnero.application.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.base.BaseFragment;
import com.pelnero.application.investment.Refreshable;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.view.DialogHelper;
import com.pelnero.application.view.PelneRoEditText;

import java.util.HashMap;

public final class RealNameAuthFragment extends BaseFragment implements View.OnClickListener,
        Refreshable {
    /**
     * Host activity as a Context, set in onCreate and used for inflating, toasts and the loader.
     */
    Context context;
    /**
     * Same host cast to SafeCenterActivity, so any other host activity makes onCreate throw
     * ClassCastException.
     */
    private SafeCenterActivity safeCenter;
    private LinearLayout verifiedNameLayout;
    private LinearLayout verifiedIdLayout;
    /**
     * 未认证时姓名layout
     */
    private LinearLayout unverifiedNameLayout;
    private LinearLayout verifiedInfoLayout;
    /**
     * 未认证时身份证号码layout
     */
    private LinearLayout unverifiedIdLayout;
    /**
     * 已认证时姓名textView
     */
    private TextView verifiedNameView;
    /**
     * 未认证时信息layout
     */
    private LinearLayout unverifiedInfoLayout;
    /**
     * 客服电话TextView
     */
    private TextView serviceView;
    /**
     * 已认证时身份证号码TextView
     */
    private TextView verifiedIdView;
    /**
     * 提交按钮
     */
    private Button submitButton;
    PelneRoEditText nameInput;
    PelneRoEditText idInput;
    /**
     * Name and masked ID of the last submission that passed validation, read by
     * RealNameAuthResponseHandler on success.
     */
    String realName;
    String idNumber;
    /**
     * Obtained in initContentView and used by the response handler to hide the keyboard.
     */
    InputMethodManager inputMethodManager;
    /**
     * Both listeners are created with the fragment and reused for every submission.
     */
    Response.Listener<DataObject<String>> submitResponseHandler = new RealNameAuthResponseHandler(
            this);
    Response.ErrorListener submitErrorHandler = new RealNameAuthErrorHandler(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        safeCenter = (SafeCenterActivity) getActivity();
        // Lets the activity call refresh on this fragment later.
        safeCenter.registerCallback(this);
    }

    @Override
    protected final View createContentView() {
        return View.inflate(context, R.layout.fragment_real_name_auth_activity, null);
    }

    @Override
    protected final void initContentView() {
        // Views are looked up before refreshVerifiedState runs at the end, because it toggles
        // these layouts.
        unverifiedNameLayout = (LinearLayout) findView(R.id.unverified_name_field);
        verifiedNameLayout = (LinearLayout) findView(R.id.verified_name_field);
        unverifiedIdLayout = (LinearLayout) findView(R.id.unverified_id_layout);
        verifiedIdLayout = (LinearLayout) findView(R.id.verified_id_layout);
        verifiedNameView = (TextView) findView(R.id.verified_name_text);
        verifiedIdView = (TextView) findView(R.id.verified_id_text);
        unverifiedInfoLayout = (LinearLayout) findView(R.id.user_info_layout);
        verifiedInfoLayout = (LinearLayout) findView(R.id.verified_idcard_activity);
        nameInput = (PelneRoEditText) findView(R.id.real_name_field);
        idInput = (PelneRoEditText) findView(R.id.real_id_field);
        serviceView = (TextView) findView(R.id.please_click_to_change_your_phone_number);
        serviceView.setOnClickListener(this);
        submitButton = (Button) findView(R.id.btn_submit);
        inputMethodManager = (InputMethodManager) safeCenter
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        submitButton.setOnClickListener(this);

        refreshVerifiedState();
    }

    /**
     * 刷新
     */
    final void refreshVerifiedState() {
        // Verified only when a login bean exists and its flag is true. The form and submit button
        // are then hidden and the saved name and ID are shown, or empty text when no safety bean
        // is stored.
        if (PelneroBaseApplication.getLogInBean() != null && PelneroBaseApplication.getLogInBean().user_verify.real_name) {

            unverifiedNameLayout.setVisibility(View.GONE);
            verifiedNameLayout.setVisibility(View.VISIBLE);
            unverifiedIdLayout.setVisibility(View.GONE);
            verifiedIdLayout.setVisibility(View.VISIBLE);
            verifiedNameView.setText(PelneroBaseApplication.getSafetyBean() == null ? "" : PelneroBaseApplication.getSafetyBean().idcard.real_name);
            verifiedIdView.setText(PelneroBaseApplication.getSafetyBean() == null ? "" : PelneroBaseApplication.getSafetyBean().idcard.idcard);
            submitButton.setVisibility(View.GONE);
            unverifiedInfoLayout.setVisibility(View.GONE);
            verifiedInfoLayout.setVisibility(View.VISIBLE);
        } else {
            submitButton.setVisibility(View.VISIBLE);
            unverifiedNameLayout.setVisibility(View.VISIBLE);
            verifiedNameLayout.setVisibility(View.GONE);
            unverifiedIdLayout.setVisibility(View.VISIBLE);
            verifiedIdLayout.setVisibility(View.GONE);
            unverifiedInfoLayout.setVisibility(View.VISIBLE);
            verifiedInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View v) {
        // Checks run in order: empty name, empty ID, then ID format. Only the first failing check
        // toasts and clears this flag.
        boolean isValid = true;
        switch (v.getId()) {
            case R.id.btn_submit:
                String name = nameInput.getText().toString().trim();
                String idNumber = idInput.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(context, R.string.hint_realname,
                            Toast.LENGTH_SHORT).show();
                    isValid = false;
                } else if (TextUtils.isEmpty(idNumber)) {
                    isValid = false;
                    Toast.makeText(context, R.string.hint_idcard,
                            Toast.LENGTH_SHORT).show();
                } else if (!AppUtils.isIdCardNumber(idNumber)) {
                    Toast.makeText(context, R.string.error_idcard,
                            Toast.LENGTH_SHORT).show();
                    isValid = false;
                }
                if (isValid) {
                    // A valid form with no network toasts and returns before any loader or
                    // request.
                    if (!AppUtils.isNetworkAvailable(context)) {
                        Toast.makeText(context, R.string.error_network_unavailable,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    AppUtils.showLoading(context, "", true);
                    ApiClient mApiClient = ApiClient.getInstance();

                    HashMap<String, String> params = new HashMap<>();
                    params.put("name", name);
                    params.put("idcard", idNumber);
                    mApiClient.requestWithParams("security/setidcard", params, new RealNameAuthTypeToken(this).getType(),
                            submitResponseHandler, submitErrorHandler);

                    realName = name;
                    // Keeps the first four and last five characters around four asterisks, so an
                    // 18-character ID d1..d18 becomes d1-d4, ****, d14-d18. This relies on the
                    // format check above having passed.
                    this.idNumber = idNumber.substring(0, 4) + "****" + idNumber.substring(idNumber.length() - 5, idNumber.length());
                    this.idNumber = this.idNumber.trim();
                }
                break;
            case R.id.please_click_to_change_your_phone_number:
                //点击跳转至客服电话;
                final String phone = serviceView.getText().toString();
                // The number dialled is the text serviceView shows.
                DialogHelper dialog = new DialogHelper();
                View contentView = View.inflate(context, R.layout.dialog_call_center,
                        null);
                // One listener serves both buttons: it dials only for the call button and
                // dismisses the dialog for either.
                View.OnClickListener clickListener = new CallPhoneClickListener(this,
                        phone, dialog);
                contentView.findViewById(R.id.cancel_call_phone_button)
                        .setOnClickListener(clickListener);
                contentView.findViewById(R.id.call_call_phone_button)
                        .setOnClickListener(clickListener);
                dialog.showDialog(context, contentView);
                break;
        }
    }

    @Override
    public final void refresh() {
        refreshVerifiedState();
    }
}
