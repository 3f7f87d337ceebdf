/*
 * Checks the log-out dialog behind the main screen's mine button. Cancelling keeps the session.
 * Confirming clears it in the app and, shortly after, on the stub server. The token is read before
 * logging out because getLogInBean is null afterwards. The server side is polled, as the app ends
 * it asynchronously.
 */
package com.pelnero.application.mine;

import static com.pelnero.application.signinregister.SignInSteps.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.TestApp;
import com.pelnero.application.ui.PelneroMainActivity;
import com.pelnero.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LogoutClickListenerTest {

    @Test
    public void theMineTabLogsOutAndEndsTheSessionOnTheServer() {
        PelneroMainActivity main = start();
        TestApp.signIn("zhangsan");
        String token = PelneroBaseApplication.getLogInBean().token;
        TestApp.tap(main.findViewById(R.id.mine_btn));
        // Each tap opens a new dialog, so the latest one is fetched again after the second tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(PelneroBaseApplication.isAccountSignIn());

        TestApp.tap(main.findViewById(R.id.mine_btn));
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.log_out).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(PelneroBaseApplication.isAccountSignIn());
        assertNull(PelneroBaseApplication.getLogInBean());
        // The session counts as ended on the server once the stub no longer finds a user for the
        // old token.
        TestApp.waitUntil(() -> StubServer.state().userByToken(token) == null);
    }
}
