/*
 * Walks the registration flow, which starts from the login screen. The agreement dialog shown on
 * open sends the user back to login on cancel and closes on agree. After that, asking for a code
 * is refused until a password is typed. Once a password is present, the request triggers an SMS
 * and a countdown on the button. Entering the code the test server recorded completes registration
 * and returns to login, and the new number can then log in to the home screen.
 */
package com.dravodor.BroadBandEast.Engineer.activity.login;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.TestServer;
import com.dravodor.BroadBandEast.Engineer.activity.index.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.dravodor.BroadBandEast.Engineer.TestServer.prompt;
import static com.dravodor.BroadBandEast.Engineer.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /** 从登录界面点“注册”打开 */
    private static RegisterActivity open() {
        // The register screen is built from the intent the login screen actually started, so the
        // test also checks where the register link points.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        // Building with that intent lets the screen read whatever extras the login screen
        // attached.
        return Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    @Test
    public void agreementThenCodeCountdownThenRegisterAndLogin() throws Exception {
        TestServer.reset();
        // 协议对话框：取消回到登录
        RegisterActivity register = open();
        // The agreement dialog is the latest dialog shown during setup, so it is the one the
        // register screen opened itself.
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.bt_emd_cancel).performClick();
        assertTrue(register.isFinishing());
        // Cancelling both finishes the register screen and starts the login screen again.
        assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        // 打开时显示协议页，同意后关闭
        RegisterActivity activity = open();
        agreement = ShadowDialog.getLatestDialog();
        // The agreement page address is the configured server URL followed by the agreement path,
        // loaded into the dialog's own web view.
        assertEquals(activity.getString(R.string.server_url) + "/agreement.example/api/engineer/h5/regAgreement",
                shadowOf((WebView) agreement.findViewById(R.id.wv_engineer_agreement_dialog)).getLastLoadedUrl());
        agreement.findViewById(R.id.bt_emd_agree).performClick();
        // Agreeing closes only the dialog and leaves the register screen running.
        assertFalse(agreement.isShowing());
        assertFalse(activity.isFinishing());

        type(activity, R.id.et_login_username, "13912345678");
        activity.findViewById(R.id.tv_login_get_code).performClick();
        // With a phone number but no password, the code request is refused locally with a password
        // prompt.
        assertEquals("请输入密码", prompt());

        type(activity, R.id.et_login_password, "123456");
        final TextView getCode = (TextView) activity.findViewById(R.id.tv_login_get_code);
        getCode.performClick();
        // The button is disabled as soon as it is tapped, before any server reply arrives.
        assertFalse(getCode.isEnabled());
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The wait ends only when the server has recorded an SMS for this number and the
                // button shows the countdown starting at 60.
                return TestServer.sms("13912345678") != null && "重新获取(60)".equals(getCode.getText().toString());
            }
        });

        // The typed code is whatever the server recorded for this number, so the test never
        // depends on a fixed code.
        type(activity, R.id.et_login_code, TestServer.sms("13912345678"));
        activity.findViewById(R.id.tv_register_bt).performClick();
        TestServer.awaitFinish(activity);
        assertEquals("注册成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // TestServer.login returns the intent started after logging in, and for the new account it
        // must be the home screen.
        assertEquals(IndexActivity.class.getName(), TestServer.login("13912345678").getComponent().getClassName());
    }
}
