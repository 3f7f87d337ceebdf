/*
 * Follows the protocol link in a project's invest popup to the agreement screen. It then checks
 * the title, that the top view is gone, the URL the WebView loaded, and that the page served at
 * that URL holds the agreement's risk text. It reuses ProjectDetailsActivityTest's helpers to
 * reach the popup, with an empty amount and pay password since nothing is submitted.
 */
package com.pelnero.application.investment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelnero.application.R;
import com.pelnero.application.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PelneroAgreementActicityTest {

    @Test
    public void protocolLinkInTheInvestPopupOpensTheAgreementPage() throws Exception {
        TestApp.prepare();
        TestApp.signIn("zhangsan");
        ProjectDetailsActivity details = ProjectDetailsActivityTest.open(ProjectDetailsActivityTest.start(), "稳盈车贷A");
        View popup = ProjectDetailsActivityTest.popup(details, "", "").getWindow().getDecorView();
        Touch.tapText(popup, "《投资协议》");

        PelneroAgreementActicity agreement = TestApp.follow(details, PelneroAgreementActicity.class);
        assertEquals("投资协议", ((TextView) agreement.findViewById(R.id.titleView)).getText().toString());
        assertEquals(View.GONE, agreement.findViewById(R.id.top).getVisibility());
        String url = shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("http://localhost:18080/html/invest.html", url);
        // Robolectric's WebView only records the URL, so the page is fetched straight from it to
        // check its content.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("投资人知悉并自愿承担投资风险"));
        }
    }
}
