/*
 * Login screen. It checks the account, the password and a 4-character picture captcha locally,
 * then posts them with the stored uncode to "user/login". Replies go to listener fields that are
 * created once per screen, and handleLoginSuccess saves a signed-in user and closes the screen.
 * The captcha and its typed text are renewed on every resume and on a tap on the picture. Links
 * open registration for a result (request code 123, which restores the title bar) and open
 * ChangePassActivity in state 3 for a forgotten password.
 */
package com.pelnero.application.signinregister;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.base.PelneRoTitleActivity;
import com.pelnero.application.bean.LogInBean;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.ui.PelneroTutorialActivity;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.view.PelneRoEditText;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 登陆界面
 */
public class LoginActivity extends PelneRoTitleActivity implements View.OnClickListener {
	private ImageView captchaImage;
	private PelneRoEditText accountEdit;
	private PelneRoEditText passwordEdit;
	private PelneRoEditText codeEdit;
	private TextView forgotPasswordView;
	
	private ImageLoader imageLoader;

	/**
	 * Both listeners are built once with this activity and reused by every login request.
	 */
	Response.Listener<DataObject<LogInBean>> loginSuccessListener = new LoginResponseListener(this);
	Response.ErrorListener loginErrorListener = new LoginErrorListener(this);
	
	int remainingAttempts = 5;

	/**
	 * Stores the logged-in user, shows the tutorial if needed and closes the login screen.
	 */
	void handleLoginSuccess(LogInBean bean) {
		// A null bean does nothing: no user is saved and the screen stays open.
		if (bean != null) {
			PelneroBaseApplication.saveLogInBean(bean);
			PelneroBaseApplication.setAccountSignIn(true);
			// The tutorial is started before finish, so on a first run it opens as this screen
			// closes.
			if (PelneroBaseApplication.isFirstRun()) {
				startActivity(new Intent(this, PelneroTutorialActivity.class));
			}
			// The broadcast is sent after the sign-in flag is set, so any receiver of this action
			// already sees the account as signed in.
			AppUtils.sendLocalBroadcast(new Intent("com.pelnero.application.regist.devicetoken"));
			// RESULT_OK tells a caller that started this screen for a result that the login
			// succeeded.
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Puts remainingAttempts back to 5 and returns that same value, so a caller gets the new count
	 * in one call.
	 */
	int resetRemainingAttempts() {
		remainingAttempts = 5;
		return 5;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Intent intent = getIntent();
		String flag = intent.getStringExtra("ezuabo_extra_msg");
		// Only the exact extra "msg_start_login" turns the gesture lock off here.
		// TextUtils.isEmpty also covers a missing extra, which comes back as null.
		if(!TextUtils.isEmpty(flag) && flag.equals("msg_start_login")) {
			setGestureLockEnabled(false);
		}
		
		setTitle(R.string.login_title);
		hideRightArea();
		setContentView(R.layout.pelnero_activity_login);
		
		imageLoader = ImageLoader.getInstance(getApplicationContext());
		captchaImage = (ImageView)findViewById(R.id.regist_captcha_image);
		accountEdit = (PelneRoEditText)findViewById(R.id.username_edit);
		passwordEdit = (PelneRoEditText)findViewById(R.id.password_edit);
		codeEdit = (PelneRoEditText)findViewById(R.id.usercode_edit);
		forgotPasswordView = (TextView)findViewById(R.id.forgot_password_button);
		// Each of these four views has its own case in onClick.
		findViewById(R.id.login_button).setOnClickListener(this);
		findViewById(R.id.login_regist_button).setOnClickListener(this);
		captchaImage.setOnClickListener(this);
		forgotPasswordView.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every return to the front, for example back from registration or the
		// forgot-password screen, so a fresh captcha is always shown.
		refreshLoginCaptcha();
	}
	
	final void refreshLoginCaptcha() {
		// The typed code is cleared first, so an old answer is never sent against the new picture.
		codeEdit.setText("");
		ApiClient httpManager = ApiClient.getInstance();
		// The picture is fetched again from getVerifyUrl on each call.
		imageLoader.displayImage(httpManager.getVerifyUrl(), captchaImage);
	}
	
	@Override public final void onRightAreaClick() {		
		// Unlike the register button, this starts registration without a request code, so the
		// title bar is left as it is.
		Intent intent = new Intent(this, PelneroRegistActivity.class);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 123 matches the registration launch in onClick. The title bar hidden there is shown
		// again whatever the result code.
		if(123 == requestCode) {
			setTitleBarVisible(true);
		}	
	}
	
	@Override
	public void onClick(View view) {
		// Only the forgot-password case uses this shared intent.
		Intent intent = new Intent();
		switch (view.getId()) {
			case R.id.login_regist_button: {
				// The title bar is hidden while registration is open and is restored in
				// onActivityResult.
				setTitleBarVisible(false);
				startActivityForResult(new Intent(this, PelneroRegistActivity.class), 123);  
				overridePendingTransition(R.anim.activity_right_in, 0);
				break;
			}
			
			case R.id.forgot_password_button: {
				intent.setClass(this, ChangePassActivity.class);
				intent.putExtra("ezuabo_extra_tittle", getResources().getString(R.string.forget_pass_title));
				// Type 3 is the state that ForgetTokenListener moves to 6 after an ok reply.
				intent.putExtra("ezuabo_changepass_type", 3);
				startActivity(intent);
				break;
			}
			
			case R.id.regist_captcha_image: {
				refreshLoginCaptcha();
				break;
			}
			
			case R.id.login_button: {
				// All three inputs are trimmed, so surrounding spaces never reach the server.
				String account = accountEdit.getText().toString().trim();
				String password = passwordEdit.getText().toString().trim();
				String code = codeEdit.getText().toString().trim();
				
				// The checks run in order and stop at the first failure, so only one toast
				// appears. For example, account "bob" with a passing password and code "12a" fails
				// only on captcha length, 3 != 4.
				boolean isValid = true;
				if (TextUtils.isEmpty(account)) {
					Toast.makeText(this, R.string.input_account, Toast.LENGTH_SHORT).show();
					isValid = false;
				} else if(!AppUtils.hasNoSpecialChars(account)) {
					Toast.makeText(this, R.string.input_invalid_username, Toast.LENGTH_SHORT).show();
					isValid = false;
				}
				
				if (isValid) {
					// The password rule is whatever AppUtils.isPasswordLength6To16 accepts.
					if(!AppUtils.isPasswordLength6To16(password)) {
						Toast.makeText(this, R.string.input_invalid_password, Toast.LENGTH_SHORT).show();
						isValid = false;
					}
					
					if(isValid) {
						if(TextUtils.isEmpty(code)) {
							Toast.makeText(this, R.string.input_captcha, Toast.LENGTH_SHORT).show();
							isValid = false;
						} else if(code.length() != 4) {
							Toast.makeText(this, R.string.input_captcha_length, Toast.LENGTH_SHORT).show();
							isValid = false;
						}
						
						if(isValid) {
							// uncode is read when the request is built and is sent together with
							// the typed captcha.
							String uncode = PelneroBaseApplication.getVerificationCode();
							boolean netwokeValid = AppUtils.isNetworkAvailable(getApplicationContext());
							if (netwokeValid) {
								// Loading is shown only after every check has passed and the
								// network is up.
								AppUtils.showLoading(this, "", true);
								ApiClient httpManager = ApiClient.getInstance();
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("user_name", account);
								map.put("password", password);
								map.put("code", code);
								map.put("uncode", uncode);
								// The token's type tells doRequest how to parse the reply for
								// loginSuccessListener.
								Type type = new LoginTypeToken(this).getType();
								httpManager.doRequest("user/login", map, type, loginSuccessListener, loginErrorListener);
							} else {
								// With no network nothing is sent, and the typed values, including
								// the captcha, stay in place.
								Toast.makeText(this, R.string.network_lost, Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
				break;
			}

			default:
				break;
		}
	}
}
