/*
 * One screen serves several password flows, chosen by the "ezuabo_changepass_type" extra: changing
 * the login or pay password, a two-step forgotten-password reset, and checking the current
 * password. onCreate lays out three text fields by type. The submit click validates them by the
 * same type before sending one ApiClient request, whose reply goes to one of the listener objects
 * held in fields. Step 1 of the reset saves userName and checkTag, which the phone-code button and
 * step 2 reuse. showResetStep relays the fields for step 2, and the option row switches to type 4.
 */
package com.pelnero.application.signinregister;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.base.PelneRoTitleActivity;
import com.pelnero.application.bean.ForgetGetToken;
import com.pelnero.application.bean.LogInBean;
import com.pelnero.application.bean.SaftetyBean;
import com.pelnero.application.mine.GestureLockActivity;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.view.PelneRoEditText;
import com.pelnero.application.view.PhoneVerifiCodeView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ChangePassActivity extends PelneRoTitleActivity
    implements View.OnClickListener {

   /**
    * The three inputs change role by type: for types 3 and 4 they hold name, check tag and
    * captcha; for 6 and 7 they hold phone code, new password and confirmation.
    */
   PelneRoEditText firstInput;
   PelneRoEditText secondInput;
   PelneRoEditText thirdInput;
   ImageView captchaImage;
   Button submitButton;
   PhoneVerifiCodeView verifyCodeView;
   LinearLayout optionLayout;
   
   // 1: change login password, 2/5: change pay password, 3: forgot login password,
   // 4: forgot pay password, 6/7: reset with phone code, 10: verify password
   int passChangeType;
   /**
    * findPassToken is sent in step 2. payPassword holds the new pay password from
    * changePayPassword, which markPayPasswordSet checks.
    */
   String findPassToken;
   String payPassword;

   private ImageLoader imageLoader;
   /**
    * Saved by step 1 and reused by step 2 and the phone-code request; until step 1 runs they are
    * null.
    */
   private String userName;
   private String checkTag;

   /**
    * Each listener is built once with this activity. resultListener serves both step 2 and the
    * type 10 check, and integerListener serves both login and pay password changes.
    */
   Response.Listener<DataObject<ForgetGetToken>> forgetTokenListener =
       new ForgetTokenListener(this);

   Response.Listener<DataObject<String>> resultListener =
       new ChangePassResultListener(this);

   Response.Listener<DataObject<Integer>> integerListener =
       new ChangePassSuccessListener(this);

   Response.ErrorListener errorListener = new ChangePassErrorListener(this);

   // switch the form to phone code and new password input
   void showResetStep() {
      verifyCodeView.setVisibility(View.VISIBLE);
      firstInput.setText("");
      secondInput.setText("");
      thirdInput.setText("");
      // The second and third fields are masked for the new password, and the first field takes the
      // phone code, matching the six-digit check of types 6 and 7.
      secondInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      thirdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      firstInput.setHint(R.string.input_your_verification_code);
      secondInput.setHint(R.string.pelnero_input_new_pass);
      thirdInput.setHint(R.string.pelnero_affirm_new_pass);
      // Hiding the captcha picture means refreshCaptcha on a later resume no longer clears the
      // third field.
      captchaImage.setVisibility(View.GONE);
      submitButton.setText(R.string.hint_btn_for_sure);
      optionLayout.setVisibility(View.GONE);
      firstInput.requestFocus();
   }

   /**
    * Opens the gesture lock screen with gesture type 1; SINGLE_TOP reuses an instance already on
    * top instead of stacking another.
    */
   void openGestureLock() {
      Intent intent = new Intent();
      intent.setClass(this, GestureLockActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      intent.putExtra("ezuabo_gesture_type", 1);
      startActivity(intent);
   }

   // remember locally that a pay password has been set
   void markPayPasswordSet() {
      // payPassword is set by changePayPassword; while it is empty nothing is saved.
      if (!TextUtils.isEmpty(payPassword)) {
         SaftetyBean safetyBean;
         // With no saved safety bean a new one is made, flagged and saved.
         if (PelneroBaseApplication.getSafetyBean() == null) {
            safetyBean = new SaftetyBean();
         } else {
            safetyBean = PelneroBaseApplication.getSafetyBean();
         }
         safetyBean.paypass.has_paypass = true;
         PelneroBaseApplication.saveSafetyBean(safetyBean);
         LogInBean logInBean = PelneroBaseApplication.getLogInBean();
         // The login bean is updated only when it exists and carries user_verify; otherwise only
         // the safety bean records the change.
         if (logInBean != null && logInBean.user_verify != null) {
            logInBean.user_verify.pin_pass = true;
            PelneroBaseApplication.saveLogInBean(logInBean);
         }
      }
   }

   @Override protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.activity_changepass);
      setGestureLockEnabled(true);
      // Title and type both come from the starting intent; a missing type reads as 0.
      String tittle = getIntent().getStringExtra("ezuabo_extra_tittle");
      passChangeType =
          getIntent().getIntExtra("ezuabo_changepass_type", 0);
      setTitle(tittle);
      hideRightArea();

      imageLoader = ImageLoader.getInstance(ChangePassActivity.this);

      firstInput = (PelneRoEditText) findViewById(R.id.edt_first_input);
      secondInput = (PelneRoEditText) findViewById(R.id.edt_second_input);
      thirdInput = (PelneRoEditText) findViewById(R.id.edt_third_input);
      submitButton = (Button) findViewById(R.id.btn_submit);
      captchaImage = (ImageView) findViewById(R.id.iv_verify_img);
      verifyCodeView = (PhoneVerifiCodeView) findViewById(R.id.btn_refresh);
      optionLayout = (LinearLayout) findViewById(R.id.layout_option);

      // Types 1, 4, 6 and 7 keep the layout file's default fields here.
      switch (passChangeType) {
         case 5:
            firstInput.setHint(R.string.input_hint_changed_pin_old);
            secondInput.setHint(R.string.input_hint_changed_pin_new);
            thirdInput.setHint(R.string.input_hint_changed_pin_confirm);
            break;
         // Only type 2 shows the option row, whose click switches to the forgotten pay password
         // flow.
         case 2:
            optionLayout.setVisibility(View.VISIBLE);
            break;
         // Type 3 goes straight to the name, check tag and captcha form. The pay password title is
         // set only when configureInputsForPin runs with type 4.
         case 3:
            configureInputsForPin();
            break;
         // Type 10 keeps only the first field, the current password, and hides the other inputs
         // and the phone-code area.
         case 10:
            findViewById(R.id.layout_second_input).setVisibility(View.GONE);
            findViewById(R.id.layout_third_input).setVisibility(View.GONE);
            findViewById(R.id.layout_phonevecode).setVisibility(View.GONE);
            submitButton.setText(R.string.hint_btn_for_sure);
            break;
      }

      verifyCodeView.setOnClickListener(this);
      submitButton.setOnClickListener(this);
      optionLayout.setOnClickListener(this);
      captchaImage.setOnClickListener(this);
   }

   /**
    * Reuses the three fields for step 1 of a reset: a name, a phone-type second field that is sent
    * as check_tag, and a captcha. The third field becomes plain text and the captcha picture
    * appears.
    */
   private void configureInputsForPin() {
      firstInput.setInputType(InputType.TYPE_CLASS_TEXT);
      thirdInput.setInputType(InputType.TYPE_CLASS_TEXT);
      secondInput.setInputType(InputType.TYPE_CLASS_PHONE);
      if (passChangeType == 4) {
         setTitle(R.string.title_forget_paypass);
      }
      firstInput.setText("");
      secondInput.setText("");
      thirdInput.setText("");
      firstInput.setHint(R.string.hint_phone_or_uname);
      secondInput.setHint(R.string.input_hint_new_pin);
      thirdInput.setHint(R.string.input_hint_captcha);
      firstInput.requestFocus();
      captchaImage.setVisibility(View.VISIBLE);
      submitButton.setText(R.string.btn_text_reset_pwd);

      optionLayout.setVisibility(View.GONE);
   }

   @Override protected void onResume() {
      super.onResume();

      // Each return to the screen fetches a new captcha picture.
      refreshCaptcha();
   }

   final void refreshCaptcha() {
      // The third field holds the captcha only while its picture shows; otherwise it holds the
      // confirm password, which a resume must not wipe.
      if (captchaImage.getVisibility() == View.VISIBLE) {
         thirdInput.setText("");
      }

      // The picture is loaded from ApiClient's verify URL each time, whether it is visible or not.
      ApiClient apiClient = ApiClient.getInstance();
      imageLoader.displayImage(apiClient.getVerifyUrl(), captchaImage);
   }

   /**
    * The title bar's right area is hidden in onCreate, and this handler does nothing.
    */
   @Override public final void onRightAreaClick() {

   }

   /**
    * Step 1 of a reset: with no network only a toast is shown, and userName and checkTag keep
    * their old values. Otherwise both are saved before the request, and the reply goes to
    * forgetTokenListener.
    */
   private void requestPasswordReset(String uName, String checkTag,
       String code, String type) {
      boolean networkAvailable = AppUtils.isNetworkAvailable(this);
      if (!networkAvailable) {
         Toast.makeText(this, R.string.netwrok_not_connected,
             Toast.LENGTH_SHORT).show();
      } else {
         AppUtils.showLoading(this, "", true);

         userName = uName;
         this.checkTag = checkTag;

         final String SUBURL = "user/findpass";
         ApiClient client = ApiClient.getInstance();
         Type t = new ForgetTokenType(this).getType();

         Map<String, String> params = new HashMap<String, String>();

         params.put("step", "1");
         params.put("type", type);
         params.put("user_name", uName);
         params.put("check_tag", checkTag);
         // uncode comes from application state, not from the form; code is the captcha typed into
         // the third field.
         params.put("uncode", PelneroBaseApplication.getVerificationCode());
         params.put("code", code);

         client.doRequest(SUBURL, params, t, forgetTokenListener, errorListener);
      }
   }

   /**
    * Step 2 sends the phone code and the new password twice, together with the userName and
    * findPassToken kept from step 1; the reply goes to resultListener.
    */
   private void resetPasswordWithCode(String valideCode, String newPwd,
       String conPwd, String type) {
      boolean networkAvailable = AppUtils.isNetworkAvailable(this);
      if (!networkAvailable) {
         Toast.makeText(this, R.string.netwrok_not_connected,
             Toast.LENGTH_SHORT).show();
      } else {
         AppUtils.showLoading(this, "", true);

         // 第二步
         final String SUBURL = "user/findpass";
         ApiClient client = ApiClient.getInstance();
         Type t = new ChangePassStringType(this).getType();

         Map<String, String> params = new HashMap<String, String>();

         params.put("step", "2");
         params.put("type", type);
         params.put("user_name", userName);
         params.put("phone_code", valideCode);
         params.put("password", newPwd);
         params.put("re_pass", conPwd);
         params.put("findpasstoken", findPassToken);

         client.doRequest(SUBURL, params, t, resultListener, errorListener);

      }
   }

   /**
    * 更改支付密码
    */
   private void changePayPassword(String oldPwd, String newPwd) {
      boolean networkAvailable = AppUtils.isNetworkAvailable(this);
      if (!networkAvailable) {
         Toast.makeText(this, R.string.netwrok_not_connected,
             Toast.LENGTH_SHORT).show();
      } else {
         AppUtils.showLoading(this, "", true);

         // Saved before sending; markPayPasswordSet acts only when this is non-empty.
         payPassword = newPwd;

         final String SUBURL = "security/chpaypwd";
         ApiClient client = ApiClient.getInstance();
         // The reply is typed as an Integer result for integerListener, the same listener the
         // login password change uses.
         Type t = new ChangePassIntegerType(this).getType();

         Map<String, String> params = new HashMap<String, String>();

         params.put("oldPwd", oldPwd);
         params.put("newPwd", newPwd);

         client.doRequest(SUBURL, params, t, integerListener, errorListener);
      }
   }

   @Override public void onClick(View v) {

      switch (v.getId()) {
         case R.id.btn_submit:
            // All three fields are trimmed, so surrounding spaces never count toward lengths or
            // toward the match between new and confirmed password.
            final String firstString = firstInput.getText().toString().trim();
            final String secondString = secondInput.getText().toString().trim();
            final String thirdString = thirdInput.getText().toString().trim();
            boolean isInputValide = true;

            // Each branch stops at the first failed rule and shows its toast. For example, in type
            // 1 an old password of 5 characters fails before the new one is checked.
            if (passChangeType == 1) {
               if (!AppUtils.isPasswordLength6To16(firstString)) {
                  isInputValide = false;
                  Toast.makeText(this, R.string.hint_input_requirement_old_pass, Toast.LENGTH_SHORT).show();
               } else if (!AppUtils.isPasswordLength8To16(secondString)) {
                  isInputValide = false;
                  Toast.makeText(this, R.string.hint_input_requirement_new_pwd, Toast.LENGTH_SHORT).show();
               } else if (!secondString.equals(thirdString)) {
                  isInputValide = false;
                  Toast.makeText(this, R.string.toast_not_same, Toast.LENGTH_SHORT).show();
               }
            } else if (passChangeType == 2 || passChangeType == 5) {
               if (!AppUtils.isPasswordLength6To16(firstString)) {
                  isInputValide = false;
                  Toast.makeText(this, R.string.hint_input_requirement_old_pass, Toast.LENGTH_SHORT).show();
               } else if (!AppUtils.isPasswordLength8To16(secondString)) {
                  isInputValide = false;
                  Toast.makeText(this, R.string.hint_input_requirement_new_pwd, Toast.LENGTH_SHORT).show();
               } else if (!secondString.equals(thirdString)) {
                  isInputValide = false;
                  Toast.makeText(this, R.string.toast_not_same, Toast.LENGTH_SHORT).show();
               }
            } else if (passChangeType == 3) {
               if (!AppUtils.isValidUsername(firstString)) {
                  isInputValide = false;
                  Toast.makeText(this, R.string.hint_right_uname, Toast.LENGTH_SHORT).show();
               } else if (!AppUtils.isFourDigitCode(secondString)) {
                  isInputValide = false;
                  Toast.makeText(this, R.string.hint_four_digit_code, Toast.LENGTH_SHORT).show();
               } else if (thirdString.length() != 4) {
                  isInputValide = false;
                  Toast.makeText(this, R.string.hint_captch_ok, Toast.LENGTH_SHORT).show();
               }
            } else if (passChangeType == 4) {
               if (!AppUtils.isValidUsername(firstString)) {
                  isInputValide = false;
                  Toast.makeText(this, R.string.hint_right_uname, Toast.LENGTH_SHORT).show();
               } else if (!AppUtils.isFourDigitCode(secondString)) {
                  isInputValide = false;
                  Toast.makeText(this, R.string.hint_four_digit_code, Toast.LENGTH_SHORT).show();
               } else if (thirdString.length() != 4) {
                  isInputValide = false;
                  Toast.makeText(this, R.string.hint_captch_ok, Toast.LENGTH_SHORT).show();
               }
            } else if (passChangeType == 6 || passChangeType == 7) {
               if (!AppUtils.isSixDigitCode(firstString)) {
                  isInputValide = false;
                  Toast.makeText(this, R.string.hint_captch_ok, Toast.LENGTH_SHORT).show();
               } else if (!AppUtils.isPasswordLength8To16(secondString)) {
                  isInputValide = false;
                  Toast.makeText(this, R.string.hint_input_requirement_new_pwd, Toast.LENGTH_SHORT).show();
               } else if (!secondString.equals(thirdString)) {
                  isInputValide = false;
                  Toast.makeText(this, R.string.toast_not_same, Toast.LENGTH_SHORT).show();
               }
            }else if (passChangeType == 10) {
               if (!AppUtils.isPasswordLength6To16(firstString)) {
                  isInputValide = false;
                  Toast.makeText(this, R.string.hint_input_requirement_old_pass, Toast.LENGTH_SHORT).show();
               }
            }

            // A type with no branch above, such as the default 0, passes validation here but
            // matches no request below, so submit does nothing.
            if (isInputValide) {
               if (passChangeType == 1) {
                  // The login password change builds its request inline, posting the old and new
                  // password to security/chpwd.
                  final boolean networkConnected = AppUtils.isNetworkAvailable(this);
                  if (!networkConnected) {
                     Toast.makeText(this, R.string.netwrok_not_connected,
                          Toast.LENGTH_SHORT).show();
                  } else {
                     AppUtils.showLoading(this, "", true);
                     final String SUBURL = "security/chpwd";
                     ApiClient client = ApiClient.getInstance();
                     Type t = new ChangePassCodeType(this).getType();
                     Map<String, String> params = new HashMap<String, String>();
                     params.put("oldPwd", firstString);
                     params.put("newPwd", secondString);

                     client.doRequest(SUBURL, params, t, integerListener,
                         errorListener);
                  }
               } else if (passChangeType == 2 || passChangeType == 5) {
                  changePayPassword(firstString, secondString);
               } else if (passChangeType == 3) {
                  // The arguments reach requestPasswordReset as user name, check tag and captcha
                  // code; types 3 and 4 differ only in the type string.
                  requestPasswordReset(firstString, secondString, thirdString,
                      "userpass");
               } else if (passChangeType == 4) {
                  requestPasswordReset(firstString, secondString, thirdString,
                      "pinpass");
               } else if (passChangeType == 6) {
                  // Types 6 and 7 pass phone code, new password and confirmation, again differing
                  // only in the type string.
                  resetPasswordWithCode(firstString, secondString, thirdString,
                      "userpass");
               } else if (passChangeType == 7) {
                  resetPasswordWithCode(firstString, secondString, thirdString,
                      "pinpass");
               } else if (passChangeType == 10) {
                  // The current-password check posts only the first field to member/verifypass.
                  AppUtils.showLoading(this, "", true);
                  final String SUBURL = "member/verifypass";
                  ApiClient client = ApiClient.getInstance();
                  Type t = new ChangePassSubmitType(this).getType();

                  Map<String, String> params = new HashMap<String, String>();

                  params.put("password", firstString);

                  client.doRequest(SUBURL, params, t, resultListener, errorListener);
               }
            }
            break;
         case R.id.iv_verify_img:
            refreshCaptcha();
            break;
         // The phone-code button reuses userName and checkTag from step 1. Only types 6 and 7 add
         // a type, so from any other type the request is sent without one.
         case R.id.btn_refresh:
            Map<String, String> params = new HashMap<String, String>();

            params.put("check_tag", checkTag);
            params.put("user_name", userName);

            if (passChangeType == 6) {
               params.put("type", "userpass");
            } else if (passChangeType == 7) {
               params.put("type", "pinpass");
            }

            verifyCodeView.requestVerifyCode("user/findphone", params);
            break;
         // The type is set to 4 before the call because configureInputsForPin reads it to change
         // the title.
         case R.id.layout_option:
            passChangeType = 4;
            configureInputsForPin();
            break;
      }
   }
}
