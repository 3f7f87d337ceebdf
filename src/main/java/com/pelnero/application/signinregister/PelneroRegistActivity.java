/*
 * First registration step. The user enters a username, a phone number capped at 11 characters and
 * a 4-character picture captcha. Watcher and focus listeners check these while the user types, and
 * the next button checks them again before posting them with step "1" to "user/register". An ok
 * reply, handled by RegisterStepOneListener, opens PelneroRegistActivityTwo with request code 1; a
 * failed reply reloads the captcha. When step two returns RESULT_OK, this screen closes too.
 */
package com.pelnero.application.signinregister;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.base.PelneroBaseActivity;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.view.PelneRoEditText;

import java.lang.reflect.Type;
import java.util.HashMap;

public class PelneroRegistActivity extends PelneroBaseActivity implements View.OnClickListener {
	/**
	 * These fields are package-private so the watcher, focus and response listeners in this
	 * package can read them.
	 */
	PelneRoEditText nameEdit;
	PelneRoEditText phoneEdit;
	private PelneRoEditText codeEdit;
	private ImageView captchaImage;
	/**
	 * Filled from the inputs on each next click and read by RegisterStepOneListener, which passes
	 * them to step two.
	 */
	String accountName;
	String phoneNumber;
	/**
	 * Set in onCreate. The username listeners read it to get the green text color.
	 */
	Resources resources;
	
	private ImageLoader imageLoader;

	/**
	 * Created once with this activity and reused by every step-one request.
	 */
	Response.Listener<DataObject<String>> registerSuccessListener = new RegisterStepOneListener(this);
	Response.ErrorListener registerErrorListener = new RegistErrorListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pelnero_activity_register);

		imageLoader = ImageLoader.getInstance(getApplicationContext());
		nameEdit = (PelneRoEditText)findViewById(R.id.username_edit);
		phoneEdit = (PelneRoEditText)findViewById(R.id.userphone_edit);
		codeEdit = (PelneRoEditText)findViewById(R.id.usercode_edit);
		captchaImage = (ImageView)findViewById(R.id.regist_captcha_image);
		findViewById(R.id.regist_close_button).setOnClickListener(this);

		// Edit type codes are interpreted by PelneRoEditText; 2 is also the type given to the
		// captcha field below.
		nameEdit.setEditType(10);
		codeEdit.setEditType(2);
		// initStyle runs after setEditType, so the style matches type 2.
		codeEdit.initStyle();
		resources = getResources();
		// The listeners are attached after resources is set, because the two username listeners
		// read it.
		nameEdit.addTextChangedListener(new UsernameColorWatcher(this));
		phoneEdit.addTextChangedListener(new PhoneLengthWatcher(this));
		phoneEdit.setOnFocusChangeListener(new PhoneFocusListener(this));
		nameEdit.setOnFocusChangeListener(new UsernameFocusListener(this));
		findViewById(R.id.regist_next_one_button).setOnClickListener(this);
		captchaImage.setOnClickListener(this);
	}

	protected void onResume() {
		super.onResume();
		// Each resume clears the typed captcha and loads a new picture, for example after
		// returning from step two.
		refreshCaptcha();
	}

	protected void onPause() {
		super.onPause();
		// The exit animation is applied whenever this screen is paused.
		AppUtils.applyExitAnimation(this);
	}

	/**
	 * Clears the typed captcha and reloads the captcha picture, so the
	 * typed code always matches the picture on screen.
	 */
	final void refreshCaptcha() {
		// RegisterStepOneListener also calls this after a failed reply.
		codeEdit.setText("");
		ApiClient httpManager = ApiClient.getInstance();
		imageLoader.displayImage(httpManager.getVerifyUrl(), captchaImage);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// the second registration step was closed with OK: close this step as well
		if (requestCode == 1 && resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override public void onClick(View view) {
		switch (view.getId()) {
		case R.id.regist_close_button:
			finish();
			break;
			
		case R.id.regist_captcha_image:
			refreshCaptcha();
			break;
			
		case R.id.regist_next_one_button:
			// These are stored in fields before validation, so step two receives exactly the
			// values sent here.
			accountName = nameEdit.getText().toString().trim();
			phoneNumber = phoneEdit.getText().toString().trim();

			String code = codeEdit.getText().toString().trim();

			// The checks stop at the first failure, in this order: empty name, empty phone,
			// username format, phone format, empty captcha, captcha length. For example, a passing
			// name and phone with code "abcde" fails only the length check, 5 != 4.
			boolean isValid = true;
			if (TextUtils.isEmpty(accountName)) {
				Toast.makeText(getApplicationContext(), R.string.input_account, Toast.LENGTH_SHORT).show();
				isValid = false;
			} else if(TextUtils.isEmpty(phoneNumber)) {
				Toast.makeText(getApplicationContext(), R.string.regist_account_hint2, Toast.LENGTH_SHORT).show();
				isValid = false;
			} else if(!AppUtils.isValidUsername(accountName)) {
				Toast.makeText(getApplicationContext(), R.string.input_invalid_username, Toast.LENGTH_SHORT).show();
				isValid = false;
			} else if(!AppUtils.isPhoneNumber(phoneNumber)) {
				Toast.makeText(getApplicationContext(), R.string.input_valid_phone, Toast.LENGTH_SHORT).show();
				isValid = false;
			} else if(TextUtils.isEmpty(code)) {
				Toast.makeText(this, R.string.input_captcha, Toast.LENGTH_SHORT).show();
				isValid = false;
			} else if(code.length() != 4) {
				Toast.makeText(this, R.string.input_captcha_length, Toast.LENGTH_SHORT).show();
				isValid = false;
			}

			if (isValid) {
				// uncode is read when the request is built and is sent with the typed captcha.
				String uncode = PelneroBaseApplication.getVerificationCode();
				boolean netwokeValid = AppUtils.isNetworkAvailable(getApplicationContext());
				if (netwokeValid) {
					AppUtils.showLoading(this, "", true);
					ApiClient httpManager = ApiClient.getInstance();
					Type type = new RegisterStringType(this).getType();

					HashMap<String, String> map = new HashMap<String, String>();
					map.put("user_name", accountName);
					map.put("cell_phone", phoneNumber);
					// Step "1" goes to the same "user/register" path to which
					// PelneroRegistActivityTwo later sends step "2".
					map.put("step", "1");
					map.put("uncode", uncode);
					map.put("code", code);
					httpManager.doRequest("user/register", map, type, registerSuccessListener, registerErrorListener);

				} else {
					// With no network nothing is sent, and the form stays as typed.
					Toast.makeText(this, R.string.network_lost, Toast.LENGTH_SHORT).show();
				}
			}
			break;

		default:
			break;
		}
	}
}
