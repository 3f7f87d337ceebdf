package com.pelnero.application.reciever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.TestApp;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.ui.PelneroMainActivity;
import com.pelnero.application.ui.ReLoginDialogActivity;
import com.pelnero.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The server's business errors (code 2) reach the user through this receiver: a toast, or signing in again. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStatusReceiverTest {

    @Before
    public void setUp() {
        TestApp.prepare();
        PelneroBaseApplication.setFirstRun(false);
    }

    @Test
    public void aRefusalIsShownAsAToast() {
        TestApp.launch();
        // a request the server turns down (the sign-in form sent empty)
        ApiClient.getInstance().request("user/login",
                new com.google.gson.reflect.TypeToken<DataObject<Object>>() { }.getType(), null, null);
        TestApp.waitUntil(() -> "参数不完整".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSessionTheServerEndedAsksToSignInAgain() {
        TestApp.signIn("zhangsan");
        synchronized (StubServer.class) {
            StubServer.state().userByNameOrPhone("zhangsan").token = null;
        }
        PelneroMainActivity main = (PelneroMainActivity) TestApp.launch();
        TestApp.waitUntil(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);

        ReLoginDialogActivity dialog = TestApp.follow(main, ReLoginDialogActivity.class);
        assertEquals("登录已失效，请重新登录", ((android.widget.TextView) dialog.findViewById(
                com.pelnero.application.R.id.message_text)).getText().toString());
        dialog.findViewById(com.pelnero.application.R.id.ok_btn).performClick();
        assertFalse(PelneroBaseApplication.isAccountSignIn());
    }
}
