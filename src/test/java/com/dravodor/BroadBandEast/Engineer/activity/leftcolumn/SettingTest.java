/*
 * Exercises the settings screen and the screens it opens: password change followed by feedback,
 * version check with download and install, the help and about pages, and logout. setUp resets
 * TestServer, logs in one account and builds Setting before each test, so every test starts from
 * the same session. open clicks a row and builds whatever activity that click started. awaitDialog
 * waits for a showing dialog because version checks answer asynchronously.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.TestServer;
import com.dravodor.BroadBandEast.Engineer.activity.index.WelcomeActivity;
import com.dravodor.BroadBandEast.Engineer.activity.login.LoginActivity;
import com.dravodor.BroadBandEast.Engineer.service.UpdateService;
import com.dravodor.BroadBandEast.Engineer.util.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static com.dravodor.BroadBandEast.Engineer.TestServer.prompt;
import static com.dravodor.BroadBandEast.Engineer.TestServer.text;
import static com.dravodor.BroadBandEast.Engineer.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private Setting mSetting;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        TestServer.login("13800000006");
        // Setting is built without an intent; it relies on the login stored just before.
        mSetting = Robolectric.buildActivity(Setting.class).setup().get();
    }

    /** 点一行，打开它启动的界面 */
    private static Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Loading the class named in the intent's component lets one helper open any screen;
        // asSubclass throws if that class is not an Activity.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** 等对话框弹出 */
    private static Dialog awaitDialog() throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both checks are needed: getLatestDialog is null before any dialog appears, and
                // an earlier dismissed dialog may still be the latest.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void changedPasswordKeepsTheNewTicketSoFeedbackStillPasses() throws Exception {
        Activity modify = open(mSetting, R.id.rl_modifypassword);
        type(modify, R.id.et_old_password, "123456");
        type(modify, R.id.et_newpassword, "654321");
        // The confirmation differs from the new password by one digit, so the screen's mismatch
        // check fires and nothing is sent.
        type(modify, R.id.et_sure_newpassword, "654320");
        modify.findViewById(R.id.bt_mp_sure).performClick();
        assertEquals("两次新密码不一致", prompt());

        type(modify, R.id.et_sure_newpassword, "654321");
        modify.findViewById(R.id.bt_mp_sure).performClick();
        TestServer.awaitToast("修改成功");
        // 替身已作废旧 ticket：反馈能提交说明新 ticket 已存下

        Activity feedback = open(mSetting, R.id.rl_feedback);
        feedback.findViewById(R.id.tv_add).performClick();
        assertEquals("请添加意见反馈", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_food_back_content, "派单提醒再响一些");
        feedback.findViewById(R.id.tv_add).performClick();
        TestServer.awaitToast("添加成功");
        // The exact JSON in TestServer.stored pins both the account's mobile and the typed content
        // of the submitted feedback.
        assertTrue(TestServer.stored().contains("{\"mobile\":\"13800000006\",\"content\":\"派单提醒再响一些\"}"));
    }

    @Test
    public void newerVersionDownloadsTheUpdateTheSameOneIsTheLatest() throws Exception {
        mSetting.findViewById(R.id.rl_versionupdate).performClick();
        // The first check offers a newer version; clicking update must close the dialog and start
        // UpdateService.
        Dialog update = awaitDialog();
        assertEquals("发现新版本:1.1.0", ((TextView) update.findViewById(R.id.dialog_updata_title)).getText().toString());
        update.findViewById(R.id.dialog_bt_updata).performClick();
        assertFalse(update.isShowing());
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        // handleIntent runs the service's work on the test thread; afterwards a VIEW intent must
        // point at a non-empty downloaded file.
        Robolectric.buildIntentService(UpdateService.class, download).handleIntent();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(new File(install.getData().getPath()).length() > 0);

        // Raising the installed versionCode to 2 means the server's version is no longer newer, so
        // the second check only toasts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(mSetting.getPackageName()).versionCode = 2;
        mSetting.findViewById(R.id.rl_versionupdate).performClick();
        TestServer.awaitToast("已经是最新版本！");
    }

    @Test
    public void helpCallsCustomerServiceAboutChecksTheVersionShowsIntroAndAgreementPage() throws Exception {
        Activity help = open(mSetting, R.id.rl_settinghelp);
        help.findViewById(R.id.tv_customerservice).performClick();
        Intent call = shadowOf(help).getNextStartedActivity();
        // The customer-service row places the call directly with ACTION_CALL.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());

        Activity about = open(mSetting, R.id.rl_about);
        // 版本一行向服务器查：有新版本就弹出更新框
        about.findViewById(R.id.rl_about).performClick();
        assertEquals("发现新版本:1.1.0", ((TextView) awaitDialog().findViewById(R.id.dialog_updata_title)).getText().toString());
        // 协议页经服务器地址设置载入
        Activity agreement = open(about, R.id.tv_about_user_agreement);
        String url = shadowOf((WebView) agreement.findViewById(R.id.wv_agreement)).getLastLoadedUrl();
        // The agreement address is built from the server_url string resource, and the page is then
        // fetched to check its text.
        assertEquals(agreement.getString(R.string.server_url) + "/agreement.example/api/engineer/h5/regAgreement", url);
        // Scanner with the \A delimiter reads the whole stream as one token.
        assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("工程师服务协议"));
        // 功能介绍（welcome=1）：引导页的最后一页只是关上，不再进入应用
        Activity intro = open(about, R.id.rl_feedback);
        ((ViewPager) intro.findViewById(R.id.vp_welcome)).setCurrentItem(2);
        intro.findViewById(R.id.bt_welcome_enter).performClick();
        assertTrue(intro.isFinishing());
        // No started activity shows the intro closed without launching the main screen.
        assertNull(shadowOf(intro).getNextStartedActivity());
    }

    @Test
    public void logoutOpensLoginAndTheNextStartKeepsThePhone() throws Exception {
        // The first-install flag is stored before logout, so the later WelcomeActivity start
        // follows the already-installed path to login.
        SharePreferenceUtil.getInstance(mSetting).saveIsFirstInstall("FirstInstall");
        mSetting.findViewById(R.id.bt_exitlogin).performClick();
        assertTrue(mSetting.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(mSetting).getNextStartedActivity().getComponent().getClassName());

        Activity launcher = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // The login screen is prefilled with the phone of the account that logged out.
        assertEquals("13800000006", text(login, R.id.et_login_username));
    }
}
