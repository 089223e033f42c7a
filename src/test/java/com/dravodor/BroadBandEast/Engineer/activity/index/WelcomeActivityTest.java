package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.app.Activity;

import com.dravodor.BroadBandEast.Engineer.TestServer;
import com.dravodor.BroadBandEast.Engineer.activity.login.LoginActivity;
import com.dravodor.BroadBandEast.Engineer.bean.RegisterBean;
import com.dravodor.BroadBandEast.Engineer.util.SharePreferenceUtil;
import com.dravodor.BroadBandEast.Engineer.viewpager.WelcomeViewPager;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private static String route() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherRoutesFirstRunToIntroUserToHomeElseToLogin() throws Exception {
        TestServer.reset();
        assertEquals(WelcomeViewPager.class.getName(), route());

        SharePreferenceUtil prefs = SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        prefs.saveIsFirstInstall("1");
        assertEquals(LoginActivity.class.getName(), route());

        prefs.saveUserInfo(new Gson().toJson(new RegisterBean()));
        assertEquals(IndexActivity.class.getName(), route());
    }
}
