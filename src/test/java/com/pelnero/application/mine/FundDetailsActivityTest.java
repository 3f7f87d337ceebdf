/*
 * Robolectric tests of zhangsan's funds screen. One checks the account figures and the earnings
 * bar, which is built as a row of digit images. The other follows the recharge and withdraw
 * buttons through the card picker to their own screens. Each test waits for the screen's data,
 * itemViews or fundDetails, before reading or tapping.
 */
package com.pelnero.application.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.application.investment.WithDrawActivity;
import com.pelnero.application.recharge.RechargeAddMoneyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FundDetailsActivityTest {

    @Test
    public void showsTheAccountWithTheEarningsInDigits() {
        Activity main = MineTab.open("zhangsan");
        FundDetailsActivity funds = MineTab.go(main, R.id.rl_transaction, FundDetailsActivity.class);
        TestApp.waitUntil(() -> funds.itemViews.size() > 0);

        // The total 85125.00 is the available 50125.00 plus the 35000.00 of principal still to be
        // collected.
        assertTrue(TestApp.texts(funds.itemContainer).containsAll(List.of("可用余额", "￥50125.00", "待收本金",
                "￥35000.00", "资产总额", "￥85125.00")));
        // "140.00" after the money sign
        int[] digits = {R.drawable.today_income_mone_sign, R.drawable.today_income_1, R.drawable.today_income_4,
                R.drawable.today_income_0, R.drawable.today_income_point, R.drawable.today_income_0,
                R.drawable.today_income_0};
        // The bar has one image per character, so the count also checks that nothing extra is
        // drawn.
        assertEquals(digits.length, funds.profitBarLayout.getChildCount());
        for (int i = 0; i < digits.length; i++) {
            assertEquals(digits[i], MineTab.res(((ImageView) funds.profitBarLayout.getChildAt(i)).getDrawable()));
        }
    }

    @Test
    public void rechargeAndWithdrawPickACardForTheirOwnFlow() {
        Activity main = MineTab.open("zhangsan");
        FundDetailsActivity funds = MineTab.go(main, R.id.rl_transaction, FundDetailsActivity.class);
        TestApp.waitUntil(() -> funds.fundDetails != null);

        ChangeDeaultCardActivity cards = MineTab.go(funds, R.id.btn_charge, ChangeDeaultCardActivity.class);
        // The recharge button opens the picker with changeType 122, and the withdraw button opens
        // it with 123; tapping a card then leads to the recharge or the withdraw screen.
        assertEquals(122, cards.changeType);
        waitForCards(cards);
        // go taps the first matching row, which is the default card.
        MineTab.go(cards, R.id.bankcard_relativeLayout2, RechargeAddMoneyActivity.class);

        cards = MineTab.go(funds, R.id.btn_withdraw, ChangeDeaultCardActivity.class);
        assertEquals(123, cards.changeType);
        waitForCards(cards);
        MineTab.go(cards, R.id.bankcard_relativeLayout2, WithDrawActivity.class);
    }

    /** Waits for the member's cards; the first is the default card (taps find its row first). */
    private static void waitForCards(ChangeDeaultCardActivity cards) {
        ListView list = cards.findViewById(R.id.listView_cards);
        TestApp.waitUntil(() -> list.getChildCount() > 0);
    }
}
