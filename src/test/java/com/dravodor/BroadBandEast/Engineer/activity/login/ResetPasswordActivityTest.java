/*
 * Follows the forgotten-password path from login. The reset screen checks the phone format and the
 * presence of the SMS code before moving on. The next screen checks that both new-password fields
 * match before submitting. After the server confirms, logging in with the old password fails and
 * logging in with the new one succeeds, which shows that the stored password changed.
 */
package com.dravodor.BroadBandEast.Engineer.activity.login;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.dravodor.BroadBandEast.Engineer.TestServer.prompt;
import static com.dravodor.BroadBandEast.Engineer.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    /** 以这个密码登录，是否进了首页 */
    private static boolean login(String password) throws Exception {
        // Each call builds its own login screen, so its finishing state does not carry over from
        // earlier attempts.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_username, "13800000006");
        type(login, R.id.et_login_password, password);
        login.findViewById(R.id.tv_login_bt).performClick();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Either outcome ends the wait: success finishes the screen, and refusal sets a
                // prompt.
                return login.isFinishing() || prompt() != null;
            }
        });
        // Only finishing counts as success; a prompt without finishing means the password was
        // refused.
        return login.isFinishing();
    }

    @Test
    public void codeThenNewPasswordTwiceReplacesTheOldOne() throws Exception {
        TestServer.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_porget_password).performClick();
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // Ten digits fail the local phone format check, so the prompt is there as soon as the
        // click returns.
        type(reset, R.id.et_login_username, "1380000000");
        reset.findViewById(R.id.tv_login_get_code).performClick();
        assertEquals("手机号格式错误", prompt());

        type(reset, R.id.et_login_username, "13800000006");
        reset.findViewById(R.id.tv_login_get_code).performClick();
        // Waiting for the recorded SMS makes sure the code request reached the server before next
        // is tapped.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return TestServer.sms("13800000006") != null;
            }
        });
        reset.findViewById(R.id.tv_next).performClick();
        // Tapping next with an empty code field is refused with a prompt and starts nothing.
        assertEquals("请输入验证码", prompt());
        assertNull(shadowOf(reset).getNextStartedActivity());
        type(reset, R.id.et_login_code, TestServer.sms("13800000006"));
        reset.findViewById(R.id.tv_next).performClick();
        // The new-password screen is built from the intent the reset screen started after the code
        // was entered.
        final PorgetPassword porget = Robolectric.buildActivity(PorgetPassword.class,
                shadowOf(reset).getNextStartedActivity()).setup().get();
        type(porget, R.id.et_reset_passwoid, "654321");
        // The confirmation differs from the new password only in its last digit and must still be
        // refused locally.
        type(porget, R.id.et_again_reset_password, "654320");
        porget.findViewById(R.id.tv_reset_submit).performClick();
        assertEquals("两次输入密码不一致", prompt());

        type(porget, R.id.et_again_reset_password, "654321");
        porget.findViewById(R.id.tv_reset_submit).performClick();
        // The submit reply is asynchronous, so the test waits for the success toast before
        // checking navigation.
        TestServer.awaitToast("修改成功");
        assertEquals(LoginActivity.class.getName(), shadowOf(porget).getNextStartedActivity().getComponent().getClassName());
        // The old password is tried first; afterwards the new password must let the login screen
        // finish.
        assertFalse(login("123456"));
        assertTrue(login("654321"));
    }
}
