/*
 * Checks the in-app web page. An activity entry on the main screen loads its page with the session
 * token appended, and the title-bar back button walks WebView history before it closes the page.
 * Downloads go to the system as a VIEW intent. Link overriding loads ordinary addresses but turns
 * a tel: link into a call prompt and leaves the current page in place. Each test reaches the page
 * from the mine tab and inspects it through ShadowWebView.
 */
package com.pelnero.application.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.application.mine.MineTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PelneroWebViewActicityTest {

    @Test
    public void anActivityEntryOpensItsPageSignedInThroughSuperlogin() {
        // A user is signed in here because the expected URL carries that session's token.
        Activity main = MineTab.open("zhangsan");
        ViewGroup entries = main.findViewById(R.id.ll_center_act);
        // The activity entries arrive from the server, so the test waits for "邀请有礼" before tapping
        // the first one.
        TestApp.waitUntil(() -> TestApp.texts(entries).contains("邀请有礼"));
        TestApp.tap(entries.getChildAt(0));
        PelneroWebViewActicity page = TestApp.follow(main, PelneroWebViewActicity.class);

        // The expected URL is built from the token of the current login bean, and the load is
        // polled because it can come after the page opens.
        String url = "http://localhost:18080/html/activity.html?act_id=invite&token="
                + PelneroBaseApplication.getLogInBean().token;
        TestApp.waitUntil(() -> url.equals(shadowOf(page.webView).getLastLoadedUrl()));
    }

    @Test
    public void titleBackWalksThePageHistoryAndDownloadsGoToTheSystem() {
        Activity main = MineTab.open(null);
        PelneroWebViewActicity page = MineTab.go(main, R.id.mine_estate_leaseproject, PelneroWebViewActicity.class);
        ShadowWebView web = shadowOf(page.webView);
        assertEquals("http://localhost:18080/html/dir.html", web.getLastLoadedUrl());
        // With two history entries the WebView can go back once, so the first back tap navigates
        // and the second finishes the page.
        web.pushEntryToHistory("http://localhost:18080/html/dir.html");
        web.pushEntryToHistory("http://localhost:18080/html/guide.html");

        TestApp.tap(page.findViewById(R.id.app_standard_area_left));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        TestApp.tap(page.findViewById(R.id.app_standard_area_left));
        assertTrue(page.isFinishing());

        // An APK download is not handled in the page; it comes out as an ACTION_VIEW intent
        // carrying the same URL.
        web.getDownloadListener().onDownloadStart("http://localhost:18080/download/pelnero-1.1.apk", "", "",
                "application/vnd.android.package-archive", 0);
        Intent view = MineTab.started(page);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost:18080/download/pelnero-1.1.apk", view.getDataString());
    }

    @Test
    public void aLinkWithTelInItsAddressLoadsAndATelLinkOffersTheCall() {
        Activity main = MineTab.open(null);
        PelneroWebViewActicity page = MineTab.go(main, R.id.mine_estate_leaseproject, PelneroWebViewActicity.class);
        ShadowWebView web = shadowOf(page.webView);
        // "hotel.html" contains the letters tel, so this checks that only the tel: scheme triggers
        // the call prompt, not any address containing "tel".
        String hotel = web.getLastLoadedUrl().replace("dir.html", "hotel.html");

        web.getWebViewClient().shouldOverrideUrlLoading(page.webView, hotel);
        assertEquals(hotel, web.getLastLoadedUrl());

        // A tel: link opens a dialog showing the service-call message and loads nothing; the last
        // URL stays the hotel page.
        web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "tel:4000000000");
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(call.isShowing());
        assertTrue(TestApp.texts(call.getWindow().getDecorView()).contains(page.getString(R.string.pelnero_msg_if_call_service)));
        assertEquals(hotel, web.getLastLoadedUrl());
    }
}
