/*
 * Shows a web page named by the launching intent's key_url, with key_title in the title bar,
 * inside a WebView that has JavaScript, DOM storage, database and app cache turned on. The
 * key_flag extra picks the toolbar: 0 hides the top bar, 1 wires reload, back and forward buttons,
 * and other values leave the bar shown without those buttons. Back taps and the system back key
 * step through the page history first and close the activity only when no earlier page remains.
 */
package com.pelnero.application.investment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnero.application.DialogHelper;
import com.pelnero.application.R;
import com.pelnero.application.base.PelneroBaseActivity;
import com.pelnero.application.utils.AppUtils;

/**
 * 加载网页展示
 */
@SuppressLint("JavascriptInterface")
public class PelneroAgreementActicity extends PelneroBaseActivity implements
		View.OnClickListener {
	ProgressBar progressBar;
	private WebView webView;

	private String title, url;
	private TextView titleView;

	// URL导航事件
	private int navMode = 1;
	private ImageView backButton, forwardButton;

	DialogHelper appHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_layout);

		title = getIntent().getStringExtra("key_title");
		url = getIntent().getStringExtra("key_url");
		// A missing key_flag extra yields 0, which hides the top bar, so the field's initial value
		// of 1 never survives this line.
		navMode = getIntent().getIntExtra("key_flag", 0);
		appHelper = new DialogHelper(this);

		titleView = (TextView) findViewById(R.id.titleView);
		titleView.setText(title);

		findViewById(R.id.back_layout).setOnClickListener(this);

		if (navMode == 0) {
			LinearLayout topView = (LinearLayout) findViewById(R.id.top);
			topView.setVisibility(View.GONE);
		} else if (navMode == 1) {
			// backButton and forwardButton are assigned only in this branch, which is why
			// updateNavButtons checks navMode before touching them.
			findViewById(R.id.history).setOnClickListener(this);
			backButton = (ImageView) findViewById(R.id.back_button);
			backButton.setOnClickListener(this);
			forwardButton = (ImageView) findViewById(R.id.forward_button);
			forwardButton.setOnClickListener(this);
		}

		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// Page script can reach the PhoneCallBridge instance under the name AppPhoneCall; this
		// depends on JavaScript being enabled above.
		webView.addJavascriptInterface(new PhoneCallBridge(appHelper),
				"AppPhoneCall");
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setWebViewClient(new AgreementWebViewClient(this));
		webView.setWebChromeClient(new AgreementWebChromeClient(this));
		webView.setDownloadListener(new AgreementDownloadListener(this));
		webView.loadUrl(url);

		updateNavButtons();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause, not only when the activity finishes.
		AppUtils.applyExitAnimation(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			// Unlike back_button, this control finishes the activity once there is no page history
			// left.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			break;
		case R.id.back_button:
			if (webView.canGoBack()) {
				webView.goBack();
			}
			break;
		case R.id.forward_button:
			if (webView.canGoForward()) {
				webView.goForward();
			}
			break;
		case R.id.history:
			webView.reload();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 根据网页能否后退、前进更新导航按钮图标
	 * */
	final void updateNavButtons() {
		if (navMode == 1) {
			// When a step is available the icon is toolbar_back or toolbar_forward; when it is
			// not, the icon is the _press variant.
			backButton
					.setImageResource(webView.canGoBack() ? R.drawable.toolbar_back
							: R.drawable.toolbar_back_press);
			forwardButton
					.setImageResource(webView.canGoForward() ? R.drawable.toolbar_forward
							: R.drawable.toolbar_forward_press);
		}
	}
}
