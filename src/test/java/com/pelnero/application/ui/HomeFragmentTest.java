/*
 * Checks the home tab of the main screen against the stub server's home data. setUp launches past
 * the tutorial and waits for the banners. The tests then compare the fragment's loaded data with
 * what its views show and start. Banners turn on the clock and open a web page, and the digit
 * wheels settle on the platform totals. Recommended cards open project details, failing reloads
 * end in a network-error dialog, and a link switches tabs.
 */
package com.pelnero.application.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.application.bean.MainPageBean;
import com.pelnero.application.investment.ProjectDetailsActivity;
import com.pelnero.application.more.PelneroWebViewActicity;
import com.pelnero.application.view.antistatic.spinnerwheel.AbstractWheel;
import com.pelnero.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The home tab: the server's banners, the platform totals on the digit wheels, the recommended projects. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private PelneroMainActivity main;
    private HomeFragment home;

    @Before
    public void setUp() {
        TestApp.prepare();
        PelneroBaseApplication.setFirstRun(false);
        main = (PelneroMainActivity) TestApp.launch();
        home = main.homeFragment;
        // Every test starts from a home page whose banners have loaded.
        TestApp.waitUntil(() -> home.bannerLoaded);
    }

    @Test
    public void theServersBannersTurnByThemselvesAndATapOpensTheirPage() {
        MainPageBean.Banner[] banners = home.mainPageData.banner.toArray(new MainPageBean.Banner[0]);
        assertEquals(2, banners.length);
        assertEquals(2, home.bannerIndicator.getChildCount());
        // After 3 s of clock a banner is shown; 2 s more moves the pager on by exactly one item.
        TestApp.pass(3000);
        int first = home.bannerPager.getCurrentItem();
        TestApp.pass(2000);
        int next = home.bannerPager.getCurrentItem();
        assertEquals(first + 1, next);
        // The pager's items run past the two banners, so the banner and its indicator dot are the
        // item index mod 2; item 3, for example, checks dot 1.
        assertTrue(((RadioButton) home.bannerIndicator.getChildAt(next % 2)).isChecked());

        // The banner views are indexed by the same modulo of the pager item.
        home.bannerViews.get(next % home.bannerViews.size()).performClick();

        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(PelneroWebViewActicity.class.getName(), web.getComponent().getClassName());
        // The page opened gets the banner's own url and title as extras.
        assertEquals(banners[next % 2].url, web.getStringExtra("key_url"));
        assertEquals(banners[next % 2].title, web.getStringExtra("key_title"));
    }

    @Test
    public void theWheelsStopOnThePlatformTotals() throws Exception {
        Thread.sleep(300); // the wheel's animation thread posts its steps
        // Six seconds of clock let the wheels come to rest before they are read.
        TestApp.pass(6000);
        LinearLayout invested = (LinearLayout) home.getView().findViewById(R.id.accumulated_digits);
        StringBuilder shown = new StringBuilder();
        // Each wheel's digit is read from its private currentItem field; the other children of the
        // row are unit labels read as text.
        Field item = AbstractWheel.class.getDeclaredField("currentItem");
        item.setAccessible(true);
        for (int i = 0; i < invested.getChildCount(); i++) {
            View child = invested.getChildAt(i);
            shown.append(child instanceof AbstractWheel ? item.get(child) : ((TextView) child).getText());
        }
        long invest = (long) (double) home.mainPageData.census.invest;
        long yi = invest / 100000000L;
        // Worked example: an invest of 123456789 gives yi = 1 and 23456789 / 10000 = 2345, so the
        // row must read 1亿2345万. Below 100000000 the 亿 part is left out, and the 万 part keeps four
        // digits, as 0500万 for 5000000.
        assertEquals((yi > 0 ? yi + "亿" : "") + String.format("%04d万", invest % 100000000L / 10000), shown.toString());

        long earning = (long) (double) home.mainPageData.census.earning;
        // Earnings show in 万 with two decimals cut rather than rounded: 1234567 gives 123 and 4567
        // / 100 = 45, so 123.45万.
        assertEquals(String.format("%d.%02d万", earning / 10000, earning % 10000 / 100),
                ((TextView) home.getView().findViewById(R.id.amount_of_earnings)).getText().toString());
    }

    @Test
    public void aRecommendedProjectOpensItsDetails() {
        ViewGroup cards = (ViewGroup) home.getView().findViewById(R.id.product_list_layout);
        // One card per recommended project, in the data's order.
        assertEquals(home.mainPageData.recommend.length, cards.getChildCount());
        View card = cards.getChildAt(0);
        assertTrue(TestApp.texts(card).contains(home.mainPageData.recommend[0].name));

        card.performClick();

        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(home.mainPageData.recommend[0].id, details.getIntExtra("extra_project_id", -1));
    }

    /** The loading dialog spins on while loads fail: frames come only as the clock runs. */
    @Test
    public void reloadsThatKeepFailingAfterTheBannersOfferRefresh() {
        ShadowChoreographer.setPaused(true);
        StubServer.stop();
        try {
            // The refresh broadcast starts a reload while the server is down; the test ends once a
            // showing dialog carries the network-error text, and the finally brings the server
            // back for later tests.
            main.sendBroadcast(new Intent("com.pelnero.application.refresh"));
            TestApp.passUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                    && TestApp.texts(dialog.getWindow().getDecorView()).contains(main.getString(R.string.pelnero_net_work_error))));
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void seeAllProjectsSwitchesToTheListTab() {
        home.getView().findViewById(R.id.switch_to_investment).performClick();
        // Page 1 of the main pager is the project list.
        assertEquals(1, main.viewPager.getCurrentItem());
    }
}
