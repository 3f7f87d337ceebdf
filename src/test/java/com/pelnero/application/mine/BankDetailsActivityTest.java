/*
 * Robolectric tests of BankDetailsActivity opened on zhangsan's second card, which is stored with
 * an empty province and branch. openIncompleteCard switches the safety centre to its bank tab and
 * taps that card's row. Each test then picks province index 9 and city index 0 and submits through
 * the title bar's right area. It then checks either the saved stub card or the toast of a refusal.
 */
package com.pelnero.application.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.stub.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Completing a card's province, city and branch from the bank tab (the title bar's right area submits). */
@RunWith(RobolectricTestRunner.class)
public class BankDetailsActivityTest {

    @Test
    public void completesTheCardDetails() {
        SafeCenterActivity center = SafetyFlow.safeCenter("zhangsan");
        BankDetailsActivity details = openIncompleteCard(center);
        View submit = details.findViewById(R.id.app_standard_area_right);
        // The submit area is shown while the card lacks details and hidden once they are saved,
        // which the wait below relies on.
        assertEquals(View.VISIBLE, submit.getVisibility());

        details.findViewById(R.id.textView_bank_provinceInput).performClick();
        SafetyFlow.pick(9);
        details.findViewById(R.id.textView_bank_cityInput).performClick();
        SafetyFlow.pick(0);
        TestApp.type(details, R.id.edittext_branch, "新街口支行");
        submit.performClick();
        TestApp.waitUntil(() -> submit.getVisibility() == View.GONE);

        State.Card card = SafetyFlow.cards("zhangsan").get(1);
        assertEquals("江苏", card.bank_province);
        assertEquals("南京", card.bank_city);
        assertEquals("新街口支行", card.bank_address);
        assertTrue(TestApp.texts(details.getWindow().getDecorView()).contains("新街口支行"));
        TestApp.back(center, details);
        // On return the app's cached safety data is reloaded, so the completed province appears
        // there too.
        TestApp.waitUntil(() -> PelneroBaseApplication.getSafetyBean().bank.stream().anyMatch(b -> "江苏".equals(b.bank_province)));
    }

    /** Nothing is sent while the city or the branch is missing. */
    @Test
    public void needsCityAndBranch() {
        BankDetailsActivity details = openIncompleteCard(SafetyFlow.safeCenter("zhangsan"));
        details.findViewById(R.id.textView_bank_provinceInput).performClick();
        SafetyFlow.pick(9);
        details.findViewById(R.id.app_standard_area_right).performClick();
        assertEquals("请选择开户城市", ShadowToast.getTextOfLatestToast());
        details.findViewById(R.id.textView_bank_cityInput).performClick();
        SafetyFlow.pick(0);
        details.findViewById(R.id.app_standard_area_right).performClick();
        assertEquals("请填写开户支行", ShadowToast.getTextOfLatestToast());
        // Picking a province alone sends nothing: the stored province is still empty.
        assertEquals("", SafetyFlow.cards("zhangsan").get(1).bank_province);
    }

    private static BankDetailsActivity openIncompleteCard(SafeCenterActivity center) {
        center.tabGroup.check(R.id.change_login_password_activity);
        TestApp.pass(100);
        // Row 1 is the card that is missing its branch details.
        SafetyFlow.row(center, R.id.safe_center_bank_listview, 1).findViewById(R.id.item_bank_other_card_layout).performClick();
        return TestApp.follow(center, BankDetailsActivity.class);
    }
}
