/*
 * Robolectric tests of the card picker ChangeDeaultCardActivity, reached two ways: from the safety
 * centre's bank tab to change the default card, and from the funds screen's withdraw button
 * through withdrawPicker. Each test waits for cardAdapter, which is set once the cards load,
 * before tapping rows. Row 0 is the current default 工商银行 (id 3001), and row 1 is 招商银行 (id 3002),
 * whose branch details are missing. Results are read from the stub's card records and from the
 * intents of the activities started.
 */
package com.pelnero.application.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.application.bean.SaftetyBean;
import com.pelnero.application.investment.WithDrawActivity;
import com.pelnero.stub.State;
import com.pelnero.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The card list of ChangeDeaultCardActivity: choosing the default card, and the incomplete-card prompt of a withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class ChangeDeaultCardActivityTest {

    /** The tapped card becomes the only default card, on the server and first on the bank tab. */
    @Test
    public void choosesTheDefaultCard() {
        SafeCenterActivity center = SafetyFlow.safeCenter("zhangsan");
        center.tabGroup.check(R.id.change_login_password_activity);
        TestApp.pass(100);
        // Row 0's change button on the bank tab opens the picker.
        SafetyFlow.row(center, R.id.safe_center_bank_listview, 0).findViewById(R.id.item_bank_change_button).performClick();
        ChangeDeaultCardActivity change = TestApp.follow(center, ChangeDeaultCardActivity.class);
        TestApp.waitUntil(() -> change.cardAdapter != null);

        SafetyFlow.row(change, R.id.listView_cards, 1).findViewById(R.id.bankcard_relativeLayout2).performClick();
        // Tapping a row only selects it; the title bar's right area confirms the choice.
        change.findViewById(R.id.app_standard_area_right).performClick();
        TestApp.waitUntil(change::isFinishing);

        List<State.Card> cards = SafetyFlow.cards("zhangsan");
        assertEquals(0, cards.get(0).default_card);
        assertEquals(1, cards.get(1).default_card);
        TestApp.back(center, change);
        List<String> texts = TestApp.texts(center.getWindow().getDecorView());
        // The new default 招商银行 is now listed first with its 默认卡 label, ahead of 工商银行.
        assertTrue(texts.indexOf("招商银行") < texts.indexOf("默认卡"));
        assertTrue(texts.indexOf("默认卡") < texts.indexOf("工商银行"));
    }

    /** Coming back after every card was removed elsewhere leaves only the add-card row. */
    @Test
    public void comingBackWithNoCardLeftShowsOnlyTheAddRow() {
        ChangeDeaultCardActivity change = withdrawPicker();
        synchronized (StubServer.class) {
            // The cards are removed only in the stub, while the picker stays open with its old
            // list.
            StubServer.state().cards.clear();
        }
        // Leaving and returning makes the picker reload its list, now empty.
        MineTab.leaveAndReturn(change);
        TestApp.waitUntil(() -> change.cardList.isEmpty());
        TestApp.pass(100);
        ListView list = change.findViewById(R.id.listView_cards);
        // With no card left the list holds just the add row, whose bind button is visible.
        assertEquals(1, list.getCount());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.bankcard_bind).getVisibility());
    }

    /** Withdrawing to a card without branch details asks to complete them first; a complete card goes on. */
    @Test
    public void promptsToCompleteAnIncompleteCard() {
        ChangeDeaultCardActivity change = withdrawPicker();

        SafetyFlow.row(change, R.id.listView_cards, 1).findViewById(R.id.bankcard_relativeLayout2).performClick();
        // Card 3002 lacks branch details, so a dialog asks to complete them; answering 立即前往 opens
        // the details screen with that card.
        SafetyFlow.answer("立即前往");
        BankDetailsActivity details = TestApp.follow(change, BankDetailsActivity.class);
        SaftetyBean.Bank card = (SaftetyBean.Bank) details.getIntent().getSerializableExtra("EXTRA_BANK");
        assertEquals("3002", card.id);

        SafetyFlow.row(change, R.id.listView_cards, 0).findViewById(R.id.bankcard_relativeLayout2).performClick();
        // Card 3001 is complete, so the withdraw screen starts directly with its id.
        Intent withdraw = shadowOf(change).getNextStartedActivity();
        assertEquals(WithDrawActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("3001", withdraw.getStringExtra("extra_bank_id"));
    }

    /** The card picker a withdrawal opens from the funds screen, its cards loaded. */
    private static ChangeDeaultCardActivity withdrawPicker() {
        Activity main = SafetyFlow.mineTab("zhangsan");
        main.findViewById(R.id.rl_transaction).performClick();
        Activity funds = TestApp.follow(main, FundDetailsActivity.class);
        funds.findViewById(R.id.btn_withdraw).performClick();
        ChangeDeaultCardActivity change = TestApp.follow(funds, ChangeDeaultCardActivity.class);
        TestApp.waitUntil(() -> change.cardAdapter != null);
        return change;
    }
}
