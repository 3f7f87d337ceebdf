/*
 * Shows a web page in a WebView, taking its title, URL, layout flag and activity id from the
 * launching intent. Flag 1 wires refresh, back and forward buttons, whose icons
 * PelneroWebViewClient updates after each page load; flag 0 hides the navigation bar. With
 * superlogin-on-start set, a logged-in user triggers service/superlogin, and UrlResponseListener
 * loads the URL it returns. Personal-center pages first open LoginActivity when nobody is logged
 * in. ProgressChromeClient drives progressBar, and onDestroy clears cookies, history, form data
 * and cache.
 */
package com.pelnero.application.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelnero.application.DialogHelper;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.base.BackHandler;
import com.pelnero.application.base.PelneRoTitleActivity;
import com.pelnero.application.bean.LogInBean;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.signinregister.LoginActivity;

import java.lang.reflect.Type;
import java.util.HashMap;

public class PelneroWebViewActicity extends PelneRoTitleActivity implements View.OnClickListener, BackHandler {
    WebView webView;
    ProgressBar progressBar;
    private ImageView backButton, forwardButton;
    private String title;
    String url;
    /**
     * The default of 1 is overwritten in onCreate by the intent extra, which defaults to 0. A
     * launch without key_flag therefore hides navigation.
     */
    private int flag = 1;
    private String actId;
    private boolean superLoginOnStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Intent data = getIntent();
        title = data.getStringExtra("key_title");
        url = data.getStringExtra("key_url");
        flag = data.getIntExtra("key_flag", 0);
        actId = data.getStringExtra("key_act_id");
        superLoginOnStart = data.getBooleanExtra("KEY_SUPERLOGIN_ONSTART", false);
        boolean isPersionalCenter = data.getBooleanExtra("persional_center", false);
        //我的h5页面需要登录，如未登录，登录成功后请求一次service/superlogin
        if (isPersionalCenter && !isLoggedIn() && superLoginOnStart) {
            // The login result returns in onActivityResult under SUPERLOGIN_REQUEST_CODE, while
            // the setup below goes on running now.
            startActivityForResult(new Intent(this, LoginActivity.class), SUPERLOGIN_REQUEST_CODE);
        }
        setTitle(title);
        hideRightArea();
        setBackHandler(this);
        // Any flag other than 0 or 1 leaves the bar visible but unwired. updateNavigationIcons
        // also acts only for 1.
        if (flag == 0) {
            findViewById(R.id.layoutNavigation).setVisibility(View.GONE);
        } else if (flag == 1) {
            findViewById(R.id.refreshHtml).setOnClickListener(this);
            backButton = (ImageView) findViewById(R.id.backHtml);
            backButton.setOnClickListener(this);
            forwardButton = (ImageView) findViewById(R.id.forwardHtml);
            forwardButton.setOnClickListener(this);
        }
        progressBar = (ProgressBar) findViewById(R.id.webViewProgressBar);
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE fetches every page from the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        final String userAgent = webSettings.getUserAgentString();
        // Adds the app tag to the default agent. Version 2.1 gives "<default agent>
        // pelneroAndroid/2.1".
        webSettings.setUserAgentString(userAgent + " pelneroAndroid/" + PelneroBaseApplication.getVersionName(this));
        // Page scripts reach this activity under the name ezbinterface.
        webView.addJavascriptInterface(this, "ezbinterface");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new PelneroWebViewClient(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setDownloadListener(new WebDownloadListener(this));
        // This is com.pelnero.application.DialogHelper, not the view DialogHelper used by
        // MoreActivity. PelneroWebViewClient uses it for phone links.
        phoneDialer = new DialogHelper(this);
        // When already logged in, the intent URL is dropped. Emptying url skips the load below,
        // and the page comes from the superlogin reply.
        if (superLoginOnStart && isLoggedIn()) {
            url = "";
            requestSuperLogin();
        }
        // A null or empty URL loads nothing at this point.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            webView.clearHistory();
            webView.clearFormData();
            webView.clearCache(true);
        }
        // Sets the starting icon state; PelneroWebViewClient repeats this after each page
        // finishes.
        updateNavigationIcons();
    }

    DialogHelper phoneDialer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes all WebView cookies of the app when this screen is destroyed, so web session
        // cookies do not reach the next page opened.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
    }

    /**
     * Callers check isLoggedIn first, because logInBean.token is read without a null check. actId
     * is null when the intent had no key_act_id. The loading indicator shown here is hidden by
     * SuccessHideRunnable or ErrorHideRunnable.
     */
    private void requestSuperLogin() {
        LogInBean logInBean = PelneroBaseApplication.getLogInBean();
        runOnUiThread(new LoadingRunnable(this));
        HashMap<String, String> params = new HashMap<>();
        params.put("token", logInBean.token);
        params.put("act_id", actId);
        Type t = new StringDataTypeToken(this).getType();
        ApiClient.getInstance().doRequest("service/superlogin", params, t,
                new UrlResponseListener(this),
                new UrlErrorListener(this));
    }

    /**
     * Both must hold: the account is marked signed in and a login bean is present.
     */
    private static boolean isLoggedIn() {
        return PelneroBaseApplication.isAccountSignIn()
                && PelneroBaseApplication.getLogInBean() != null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On cancel the screen closes, since this login was started only with superLoginOnStart
        // set. On OK without a usable login, LoginActivity opens again, repeating until the user
        // logs in or cancels.
        if (requestCode == SUPERLOGIN_REQUEST_CODE) {
            if (resultCode == LoginActivity.RESULT_CANCELED) {
                if (superLoginOnStart)
                    finish();
            } else if (resultCode == LoginActivity.RESULT_OK) {
                if (isLoggedIn())
                    requestSuperLogin();
                else
                    startActivityForResult(new Intent(this, LoginActivity.class), SUPERLOGIN_REQUEST_CODE);
            }
        }
    }

    /**
     * Ties LoginActivity results to the superlogin flow.
     */
    private static final int SUPERLOGIN_REQUEST_CODE = 666;

    @Override
    public final void onRightAreaClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refreshHtml:
                webView.reload();
                break;
            case R.id.backHtml:
                if (webView.canGoBack())
                    webView.goBack();
                break;
            case R.id.forwardHtml:
                if (webView.canGoForward())
                    webView.goForward();
                break;
            default:
                break;
        }
    }

    /**
     * Hardware back first steps back through web history, and leaves the screen only when there is
     * none.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack())
            webView.goBack();
        else {
            super.onBackPressed();
        }
    }

    /**
     * backButton and forwardButton are assigned only when flag is 1, so this check keeps other
     * flags from touching null views.
     */
    final void updateNavigationIcons() {
        if (flag == 1) {
            //更换图标
            int backSrc = webView.canGoBack() ? R.drawable.back_html_normal : R.drawable.back_html_disabled;
            int forwardSrc = webView.canGoForward() ? R.drawable.forward_html_normal : R.drawable.forward_html_disabled;
            backButton.setImageResource(backSrc);
            forwardButton.setImageResource(forwardSrc);
        }
    }

    /**
     * Registered as the BackHandler in onCreate. Returns true when it used the back action to go
     * back in web history, and false when there is no history.
     */
    @Override
    public final boolean handleBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
