/*
 * Checks that saveLogInBean stores the account under the default preference key
 * account_information in a form that does not contain the plain user name. It also checks that
 * getLogInBean gives back the saved name and token.
 */
package com.pelnero.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import com.pelnero.application.bean.LogInBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PelneroBaseApplicationTest {

    @Test
    public void savedLoginIsStoredEncryptedAndReadsBack() {
        Application app = RuntimeEnvironment.getApplication();
        // The static save and read calls below depend on the test application being this class.
        assertTrue(app instanceof PelneroBaseApplication);
        LogInBean bean = new LogInBean();
        bean.user_name = "zhangsan";
        bean.token = "token-1";

        PelneroBaseApplication.saveLogInBean(bean);

        String stored = PreferenceManager.getDefaultSharedPreferences(app).getString("account_information", "");
        assertFalse(stored.isEmpty());
        // Only shows that the stored text hides the plain name; the read-back checks show it still
        // decodes.
        assertFalse(stored.contains("zhangsan"));
        assertEquals("zhangsan", PelneroBaseApplication.getLogInBean().user_name);
        assertEquals("token-1", PelneroBaseApplication.getLogInBean().token);
    }
}
