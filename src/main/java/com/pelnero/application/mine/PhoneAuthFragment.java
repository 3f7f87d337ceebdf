/*
 * Two-step form with one phone input and one code input. phoneToken decides the step: while it is
 * empty, the send-code button and submit act on the old phone; once set, they act on the new
 * phone. Replies go to the four handler fields. After a successful bind, onPhoneChanged writes the
 * number into the cached login and safety data. The fragment must be hosted by SafeCenterActivity,
 * which calls refresh after each safety load.
 */
package com.pelnero.application.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.base.BaseFragment;
import com.pelnero.application.bean.LogInBean;
import com.pelnero.application.bean.SaftetyBean;
import com.pelnero.application.investment.Refreshable;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.view.PhoneVerifiCodeView;

import java.util.HashMap;

/**
 * Changes the bound phone. Step 1 checks the old phone with its SMS code and gets a token
 * (security/phonetoken); step 2 binds the new phone with its code and that token
 * (security/setphone).
 */
public final class PhoneAuthFragment extends BaseFragment implements View.OnClickListener,
        Refreshable {
    /**
     * Both fields hold the same host activity, set in onCreate.
     */
    Context context;
    Activity activity;
    /**
     * 手机号输入框
     */
    EditText phoneInput;
    EditText codeInput;
    Button submitButton;
    View inputPanel;
    PhoneVerifiCodeView verifyCodeView;
    /**
     * 第一步返回的凭证，为null时处于第一步
     */
    String phoneToken;
    /**
     * Captured at submit, so onPhoneChanged stores the number that was sent even if the input is
     * edited meanwhile.
     */
    String newPhone;
    private TextView currentPhoneView;
    /**
     * Created once per fragment and reused for every request.
     */
    Response.Listener<DataObject<ChPhoneTokey>> tokenResponseHandler = new PhoneTokenResponseHandler(this);
    Response.ErrorListener tokenErrorHandler = new PhoneTokenErrorHandler(this);
    Response.Listener<DataObject<String>> verifiedResponseHandler = new PhoneVerifiedResponseHandler(this);
    Response.ErrorListener verifiedErrorHandler = new PhoneVerifiedErrorHandler(this);

    /**
     * Gson target for the phonetoken reply; forPhoneToken is what step two sends back.
     */
    static class ChPhoneTokey {
        public String forPhoneToken;
    }

    //新手机绑定成功，更新本地信息
    static void onPhoneChanged(PhoneAuthFragment fragment) {
        // Assumes a login bean with a non-null user_verify is present.
        LogInBean logInBean = PelneroBaseApplication.getLogInBean();
        logInBean.user_phone = fragment.newPhone;
        logInBean.user_verify.cell_phone = true;
        PelneroBaseApplication.saveLogInBean(logInBean);
        SaftetyBean safetyBean = PelneroBaseApplication.getSafetyBean();
        // Without a loaded safety bean the phone is not copied there, and null is passed on to
        // saveSafetyBean.
        if (safetyBean != null) {
            safetyBean.phone.cell_phone = fragment.newPhone;
        }
        PelneroBaseApplication.saveSafetyBean(safetyBean);
        Toast.makeText(fragment.context, R.string.phone_change_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        activity = getActivity();
        ((SafeCenterActivity) activity).registerCallback(this);
    }

    @Override
    protected final View createContentView() {
        return View.inflate(context, R.layout.fragment_phone_auth, null);
    }

    @Override
    protected final void initContentView() {
        currentPhoneView = (TextView) findView(R.id.phone_auth_current);
        inputPanel = findView(R.id.phone_auth_panel);
        phoneInput = (EditText) findView(R.id.phone_auth_phone);
        codeInput = (EditText) findView(R.id.phone_auth_code);
        verifyCodeView = (PhoneVerifiCodeView) findView(R.id.phone_auth_send_code);
        submitButton = (Button) findView(R.id.phone_auth_submit);
        phoneInput.addTextChangedListener(new PhoneLengthWatcher(this));
        phoneInput.setOnFocusChangeListener(new PhoneNumberFocusListener(this));
        verifyCodeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Fills the current-phone line from cached data before any reload.
        refresh();
    }

    /**
     * 回到第一步
     */
    final void resetForm() {
        // Clearing the token sends both buttons back to old-phone mode.
        phoneToken = null;
        phoneInput.setText("");
        codeInput.setText("");
        phoneInput.setHint(R.string.hint_old_phone_number);
        codeInput.setHint(R.string.hint_old_valify_code);
        submitButton.setText(R.string.phone_next_step);
        verifyCodeView.reset();
        refresh();
    }

    @Override
    public final void onClick(View v) {
        // Trimmed once; both buttons validate this value.
        String phone = phoneInput.getText().toString().trim();
        switch (v.getId()) {
            case R.id.phone_auth_send_code:
                if (!AppUtils.isPhoneNumber(phone)) {
                    Toast.makeText(context, R.string.error_phone_number, Toast.LENGTH_SHORT).show();
                    break;
                }
                HashMap<String, String> map = new HashMap<String, String>();
                // Example: before step one this sends {oldPhone: phone}; after a token arrives it
                // sends {newPhone: phone}.
                map.put(TextUtils.isEmpty(phoneToken) ? "oldPhone" : "newPhone", phone);
                verifyCodeView.requestVerifyCode("security/phonecode", map);
                break;
            case R.id.phone_auth_submit:
                String code = codeInput.getText().toString().trim();
                // Checks run in order (phone, six-digit code, network), and the first failure
                // toasts and stops.
                if (!AppUtils.isPhoneNumber(phone)) {
                    Toast.makeText(context, R.string.error_phone_number, Toast.LENGTH_SHORT).show();
                    break;
                } else if (!AppUtils.isSixDigitCode(code)) {
                    Toast.makeText(context, R.string.check_verifycode_toast, Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!AppUtils.isNetworkAvailable(context)) {
                    Toast.makeText(context, R.string.error_network_unavailable, Toast.LENGTH_SHORT).show();
                    return;
                }
                AppUtils.showLoading(context, "", true);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("code", code);
                // isEmpty treats an empty token like null, so it keeps the form in step one.
                if (TextUtils.isEmpty(phoneToken)) {
                    params.put("oldPhone", phone);
                    ApiClient.getInstance().requestWithParams("security/phonetoken", params,
                            new PhoneTokenTypeToken(this).getType(), tokenResponseHandler, tokenErrorHandler);
                } else {
                    // Set before the request is sent so the success path can read it.
                    newPhone = phone;
                    params.put("newPhone", phone);
                    params.put("forPhoneToken", phoneToken);
                    ApiClient.getInstance().requestWithParams("security/setphone", params,
                            new PhoneStringTypeToken(this).getType(), verifiedResponseHandler, verifiedErrorHandler);
                }
                break;
        }
    }

    @Override
    public final void refresh() {
        SaftetyBean bean = PelneroBaseApplication.getSafetyBean();
        // Assumes bean.phone is present whenever the bean is.
        currentPhoneView.setText(bean == null ? "" : bean.phone.cell_phone);
    }
}
