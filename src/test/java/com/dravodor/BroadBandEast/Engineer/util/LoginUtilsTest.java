/*
 * Checks how LoginUtils turns a saved RegisterBean into the home-screen stage, and what logout
 * keeps. stage() stores a previous stage, saves a bean with auth, tool-apply, bank-card and online
 * statuses, and reads the stage back, so each assertion is one row of the mapping. Logout must
 * clear user info, keep the phone number and the first-install flag, and open the login screen.
 */
package com.dravodor.BroadBandEast.Engineer.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dravodor.BroadBandEast.Engineer.TestServer;
import com.dravodor.BroadBandEast.Engineer.activity.login.LoginActivity;
import com.dravodor.BroadBandEast.Engineer.bean.RegisterBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginUtilsTest {
    private Application mContext;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        mContext = RuntimeEnvironment.getApplication();
    }

    /** auth, tool apply, card and duty status saved on top of the stored stage; the stage read back */
    private int stage(int before, int auth, int tool, int card, int online) {
        LoginUtils.setUserStatus(mContext, before);
        RegisterBean bean = new RegisterBean();
        bean.setAuthStatus(auth);
        bean.setToolApplyStatus(tool);
        bean.setBankCardBindStatus(card);
        bean.setOnlineStatus(online);
        LoginUtils.LoginSave(bean, mContext);
        return LoginUtils.getUserStatus(mContext);
    }

    @Test
    public void loginSaveDerivesTheHomeStage() {
        // Auth status 0 gives stage 0 even though 7 was stored before, so a save replaces an
        // earlier stage.
        assertEquals(0, stage(7, 0, 0, 1, 0));
        // Auth status 2 gives submitted-auth, whatever the tool status is.
        assertEquals(LoginUtils.STATUS_SUBMIT_AUTH, stage(0, 2, 0, 1, 0));
        // With auth status 1, the tool-apply status picks the stage: 1 waits for apply, 3 asks for
        // images, 7 waits for receipt confirmation, and 0 means waiting.
        assertEquals(LoginUtils.STATUS_WAIT_APPLY, stage(0, 1, 1, 1, 0));
        assertEquals(LoginUtils.STATUS_APPLY_IMG, stage(0, 1, 3, 1, 0));
        assertEquals(LoginUtils.STATUS_WAIT_CONFIRM_RECEIPT, stage(0, 1, 7, 1, 0));
        // Tool status 4 depends on the card: with no bound card the stage is no-bind-card, and
        // with a card and online status 1 it is bind-card.
        assertEquals(LoginUtils.STATUS_NO_BIND_CARD, stage(0, 1, 4, 0, 0));
        assertEquals(LoginUtils.STATUS_BIND_CARD, stage(0, 1, 4, 1, 1));
        assertEquals(LoginUtils.STATUS_WAIT, stage(0, 1, 0, 1, 0));
        // an unknown auth status stops and keeps the stage stored before
        assertEquals(LoginUtils.STATUS_WAIT, stage(LoginUtils.STATUS_WAIT, 9, 4, 1, 1));
    }

    @Test
    public void logoutKeepsPhoneAndFirstInstallFlagOnly() {
        SharePreferenceUtil prefs = SharePreferenceUtil.getInstance(mContext);
        prefs.saveIsFirstInstall("1");
        prefs.saveUserInfo("{\"mobile\":\"13800000006\"}");
        RegisterBean bean = new RegisterBean();
        bean.setMobile("13800000006");
        bean.setTicket("t1");
        bean.setAuthStatus(1);
        LoginUtils.LoginSave(bean, mContext);

        // A bare activity hosts Logout, so the login intent it starts can be read from its shadow.
        Activity setting = Robolectric.buildActivity(Activity.class).setup().get();
        LoginUtils.Logout(setting);

        // User info is cleared, but the first-install flag saved beforehand survives.
        assertNull(prefs.getUserInfo());
        assertEquals("1", prefs.getIsFirstInstall());
        // The phone number saved at login stays in SpUtils, so the login screen can pre-fill it.
        assertEquals("13800000006", SpUtils.get(mContext, "mobile", ""));
        assertEquals("ticket", LoginUtils.getTicket(mContext));
        // The stage is reset to 0 by logout.
        assertEquals(0, LoginUtils.getUserStatus(mContext));
        Intent login = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
