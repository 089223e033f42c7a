/*
 * Tests how the launcher routes a start: the intro pager on a fresh install, the home page when
 * user info is saved, and the login screen otherwise. It also tests how push extras reach the home
 * page, and the splash screen's two-second timer. launch builds WelcomeActivity with an intent and
 * returns its shadow; route reads the class it started. The test saves user info with
 * SharePreferenceUtil to switch between the login and home routes.
 */
package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.dravodor.BroadBandEast.Engineer.R;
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
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /** 从启动器打开，返回它打开的界面 */
    private static ShadowActivity launch(Intent intent) {
        // A null intent is how a plain launcher start is simulated.
        return shadowOf(Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get());
    }

    private static String route() {
        return launch(null).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherRoutesFirstRunToIntroUserToHomeElseToLogin() throws Exception {
        TestServer.reset();
        // Right after reset the first launch routes to the intro pager.
        Intent intro = launch(null).getNextStartedActivity();
        assertEquals(WelcomeViewPager.class.getName(), intro.getComponent().getClassName());
        // 引导页的最后一页进入应用：再走一遍启动页，这次到登录
        WelcomeViewPager pager = Robolectric.buildActivity(WelcomeViewPager.class, intro).setup().get();
        ViewPager pages = (ViewPager) pager.findViewById(R.id.vp_welcome);
        assertEquals(3, pages.getAdapter().getCount());
        // Page 2 is the last of the three pages, where the enter button leaves the intro.
        pages.setCurrentItem(2);
        pager.findViewById(R.id.bt_welcome_enter).performClick();
        assertTrue(pager.isFinishing());
        Intent launcher = shadowOf(pager).getNextStartedActivity();
        // After the intro, the launcher goes to login, because no user info is saved yet.
        assertEquals(LoginActivity.class.getName(), launch(launcher).getNextStartedActivity().getComponent().getClassName());

        SharePreferenceUtil prefs = SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        // Any saved user JSON, even from an empty RegisterBean, counts as logged in and routes to
        // the home page.
        prefs.saveUserInfo(new Gson().toJson(new RegisterBean()));
        assertEquals(IndexActivity.class.getName(), route());

        // 推送的附加信息经启动页传给首页：类型 1 不管，类型 3 打开消息中心
        ShadowActivity push = launch(new Intent().putExtra(JPushInterface.EXTRA_EXTRA, "{\"messageType\":1}"));
        assertEquals(IndexActivity.class.getName(), push.getNextStartedActivity().getComponent().getClassName());
        // Message type 1 starts only the home page, nothing more.
        assertNull(push.getNextStartedActivity());
        push = launch(new Intent().putExtra(JPushInterface.EXTRA_EXTRA, "{\"messageType\":3}"));
        // 最近打开的在先：消息中心在首页之上
        assertEquals(MessageCenter.class.getName(), push.getNextStartedActivity().getComponent().getClassName());
        assertEquals(IndexActivity.class.getName(), push.getNextStartedActivity().getComponent().getClassName());
    }

    /** 启动页（Welcome）等 ms 毫秒后打开的界面 */
    private static Intent splash(long ms) {
        Activity welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        // Each call builds a new splash screen and advances the main looper clock by ms, so what
        // it started shows whether the timer has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void splashOpensLoginOrHomeAfterTwoSeconds() throws Exception {
        TestServer.reset();
        // At 1900 ms nothing has been started; by 2000 ms the login screen has.
        assertNull(splash(1900));
        assertEquals(LoginActivity.class.getName(), splash(2000).getComponent().getClassName());
        SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(new Gson().toJson(new RegisterBean()));
        assertEquals(IndexActivity.class.getName(), splash(2000).getComponent().getClassName());
    }
}
