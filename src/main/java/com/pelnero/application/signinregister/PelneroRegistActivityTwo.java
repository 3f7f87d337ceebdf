/*
 * Second registration step. It receives the account and phone number from step one as extras and
 * lets PhoneVerifiCodeView request a phone code from "user/regphone". The complete button checks
 * the password and a 6-character phone code, then posts step "2" to "user/register". Replies go to
 * listener fields created once per screen, and handleRegisterSuccess stores a signed-in user and
 * opens gesture lock setup. Cancel closes with RESULT_OK so that step one closes as well, while
 * back closes only this screen.
 */
package com.pelnero.application.signinregister;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.base.PelneroBaseActivity;
import com.pelnero.application.bean.LogInBean;
import com.pelnero.application.mine.GestureLockActivity;
import com.pelnero.application.more.PelneroWebViewActicity;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.view.PelneRoEditText;
import com.pelnero.application.view.PhoneVerifiCodeView;

import java.lang.reflect.Type;
import java.util.HashMap;

public class PelneroRegistActivityTwo extends PelneroBaseActivity implements View.OnClickListener {
	private PelneRoEditText passwordEdit;
	private PelneRoEditText phoneCodeEdit;
	private PelneRoEditText inviteEdit;

	/**
	 * Filled from the "account" and "phone_num" extras set by RegisterStepOneListener. Both are
	 * sent back unchanged in the step-two request.
	 */
	private String accountName;
	private String phoneNumber;

	private PhoneVerifiCodeView phoneCodeView;
	private TextView tipView;
	
	Response.Listener<DataObject<LogInBean>> stepTwoSuccessListener = new RegistResponseListener(this);
	Response.ErrorListener stepTwoErrorListener = new RegistErrorHandler(this);

	/**
	 * Stores the logged-in user and opens the gesture lock setup.
	 */
	void handleRegisterSuccess(LogInBean bean) {
		// A null bean changes nothing, and the screen stays open.
		if (bean != null) {
			PelneroBaseApplication.saveLogInBean(bean);
			PelneroBaseApplication.setAccountSignIn(true);
			Intent intent = new Intent(this, GestureLockActivity.class);
			// The gesture screen receives type 1 and the message "msg_start_me" as extras.
			intent.putExtra("ezuabo_gesture_type", 1);
			intent.putExtra("ezuabo_extra_msg", "msg_start_me");
			startActivity(intent);
			// This screen closes after the gesture screen starts, so going back from gesture setup
			// does not return here.
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pelnero_activity_register_two);
		accountName = getIntent().getStringExtra("account");
		phoneNumber = getIntent().getStringExtra("phone_num");
		setTitle(R.string.fill_regist_info);
		passwordEdit = (PelneRoEditText)findViewById(R.id.regist_password_edit);
		phoneCodeEdit = (PelneRoEditText)findViewById(R.id.input_phone_captcha_edit);
		inviteEdit = (PelneRoEditText)findViewById(R.id.invite_edit);
		phoneCodeView = (PhoneVerifiCodeView)findViewById(R.id.phone_code_view);
		tipView = (TextView)findViewById(R.id.regist_confirm_tip_button);
		findViewById(R.id.regist_complete_button).setOnClickListener(this);
		findViewById(R.id.regist_back_button).setOnClickListener(this);
		phoneCodeView.setOnClickListener(this);
		tipView.setOnClickListener(this);
		findViewById(R.id.regist_cancel_button).setOnClickListener(this);
		findViewById(R.id.regist_protocol_button).setOnClickListener(this);
	}

	@Override 
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.phone_code_view: {
				HashMap<String, String> map = new HashMap<String, String>();
				// The request uses the phone number from step one, since this screen has no phone
				// field.
				map.put("cell_phone", phoneNumber);
				phoneCodeView.requestVerifyCode("user/regphone", map);
				break;
			}
			
			case R.id.regist_cancel_button: {
				// RESULT_OK makes step one's onActivityResult (request code 1) finish as well, so
				// cancel leaves the whole registration.
				setResult(RESULT_OK);
				finish();
				break;
			}

			case R.id.regist_back_button: {
				// No result is set here, so step one stays open and its fields can still be
				// edited.
				finish();
				break;
			}

			case R.id.regist_protocol_button: {
				Intent intent = new Intent(this, PelneroWebViewActicity.class);
				intent.putExtra("key_title", getString(R.string.user_treaty));
				// The protocol page is loaded from the API base URL plus "html/protocol.html".
				intent.putExtra("key_url", ApiClient.getBaseUrl()+"html/protocol.html");
				intent.putExtra("key_flag", 0);
				startActivity(intent);
				break;
			}
			
			case R.id.regist_complete_button: {
				// Unlike step one, these values are not trimmed, so spaces count toward the length
				// checks.
				final String password = passwordEdit.getText().toString();
				final String phoneCode = phoneCodeEdit.getText().toString();
				String inviteCode = inviteEdit.getText().toString();
				
				boolean isValid = true;
				// Only the first failure is shown. The password must pass
				// AppUtils.isPasswordLength8To16, and then the phone code must be exactly 6
				// characters; for example, "12345" gets the captcha-length toast.
				if(!AppUtils.isPasswordLength8To16(password)) {
					Toast.makeText(getApplicationContext(), R.string.password_must_8_16, Toast.LENGTH_SHORT).show();
					isValid = false;
				} else if(TextUtils.isEmpty(phoneCode) || phoneCode.length() != 6) {
					Toast.makeText(getApplicationContext(), R.string.input_captcha_length, Toast.LENGTH_SHORT).show();
					isValid = false;
				}

				if(isValid) {
					if(AppUtils.isNetworkAvailable(getApplicationContext())) {
						AppUtils.showLoading(this, "", true);
						ApiClient httpManager = ApiClient.getInstance();
						Type type = new RegistLogInTypeToken(this).getType();
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("user_name", accountName);
						map.put("password", password);
						map.put("cell_phone", phoneNumber);
						// The invite code is optional and is sent as rec_name even when it is
						// empty.
						map.put("rec_name", inviteCode);
						map.put("phone_code", phoneCode);
						map.put("step", "2");
						// uncode is read at the moment the request is sent.
						map.put("uncode", PelneroBaseApplication.getVerificationCode());
						httpManager.doRequest("user/register", map, type, stepTwoSuccessListener, stepTwoErrorListener);
					} else {
						Toast.makeText(this, R.string.network_lost, Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}

			default:
				break;
		}	
	}
}
