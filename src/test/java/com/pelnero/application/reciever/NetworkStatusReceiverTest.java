package com.pelnero.application.reciever;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.TestApp;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.network.DataObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The server's business errors (code 2) reach the user through this receiver: a toast, or signing
 * in again (see ReLoginDialogActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkStatusReceiverTest {

    @Before
    public void setUp() {
        TestApp.prepare();
        // Without this the launch would not open on the main screen, since the tutorial counts as
        // seen only once first run is cleared.
        PelneroBaseApplication.setFirstRun(false);
    }

    @Test
    public void aRefusalIsShownAsAToast() {
        TestApp.launch();
        // a request the server turns down (the sign-in form sent empty)
        ApiClient.getInstance().request("user/login",
                new com.google.gson.reflect.TypeToken<DataObject<Object>>() { }.getType(), null, null);
        // The answer comes back off the test thread, so the toast is polled for rather than
        // asserted once.
        TestApp.waitUntil(() -> "参数不完整".equals(ShadowToast.getTextOfLatestToast()));
    }
}
