/*
 * Vertical layout holding a send-code label and a hint; it requests a verification code through
 * ApiClient and runs a resend countdown on a Handler that holds this view. The countdown field is
 * the gate. requestVerifyCode sends only while it is 60, startCountdown sets it to 60 and posts
 * message 1, and reset drops pending messages 1 and 2, restores the label, hides the hint and sets
 * it to 60 again. Responses go to the two listener fields, each built around this view.
 */
package com.pelnero.application.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.pelnero.application.R;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class PhoneVerifiCodeView extends LinearLayout {
	/**
	 * requestVerifyCode treats the value 60 as idle and sends a request only then.
	 */
	int countdown = 60;
	Context context;
	VerifyResultCallback callback;
	private LayoutInflater inflater;
	private View rootView;
	TextView sendButtonText;
	TextView hintText;
	
	@SuppressLint("NewApi")
	public PhoneVerifiCodeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public PhoneVerifiCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public PhoneVerifiCodeView(Context context) {
		super(context);
		initView(context);
	}
	
	public final void reset() {
		countdownHandler.removeMessages(1);
		countdownHandler.removeMessages(2);
		sendButtonText.setText(R.string.send_verifi_code);
		hintText.setVisibility(GONE);
		countdown = 60;
	}
	
	/**
	 * Field initializers run before the constructor bodies, so this handler and both listeners
	 * exist before initView and before any public call.
	 */
	@SuppressLint("HandlerLeak")
    Handler countdownHandler = new CountdownHandler(this);

	/**
	 * Restarts the countdown at 60 and starts the handler ticking.
	 */
	static void startCountdown(PhoneVerifiCodeView view) {
		view.countdown = 60;
		view.countdownHandler.sendEmptyMessage(1);
	}

	public final void startCountdown() {
		startCountdown(this);
	}

	private void initView(Context context) {
		this.context = context;
		this.setOrientation(LinearLayout.VERTICAL);
		inflater = LayoutInflater.from(this.context);
		// Inflated without attaching so that addView below adds it exactly once.
		rootView = inflater.inflate(R.layout.view_phone_verifi_code, this, false);
		sendButtonText = (TextView)rootView.findViewById(R.id.send_verifi_code_button);
		hintText = (TextView)rootView.findViewById(R.id.send_verifi_code_hint);
		this.addView(rootView);
	}

	Response.Listener<DataObject<String>> successListener = new VerifyResponseListener(this);
	Response.ErrorListener errorListener = new VolleyErrorListener(this);
	
	public final void requestVerifyCode(String url, Map<String, String> map) {
		// An unavailable network only produces a toast; the countdown check that follows decides
		// whether a request is sent.
		if (!AppUtils.isNetworkAvailable(context)){
			Toast.makeText(context, R.string.network_exception_text, Toast.LENGTH_SHORT).show();
		}
		
		if (countdown == 60) {
			AppUtils.showLoading(context, context.getString(R.string.request_server_message), true);
			// A null map is replaced by an empty HashMap, so ApiClient receives a map in every
			// case.
			ApiClient.getInstance().doRequest(url, 
					map==null?new HashMap<String,String>():map, 
					new ResponseTypeToken(this).getType(), successListener, errorListener);
		}
	}
}
