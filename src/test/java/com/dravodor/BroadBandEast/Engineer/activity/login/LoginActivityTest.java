/*
 * Drives one scripted login session against the test server. A malformed phone number is refused
 * locally, and a wrong password gets the server's error prompt and no navigation. The agreement
 * link and the password eye toggle are exercised next. A correct login then opens the home screen
 * and stores the status, the ticket and the push alias, and a fresh screen shows the saved phone
 * number. All steps share the server state reset at the start, so their order matters.
 */
package com.dravodor.BroadBandEast.Engineer.activity.login;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.TestServer;
import com.dravodor.BroadBandEast.Engineer.activity.index.EngineerAgreement;
import com.dravodor.BroadBandEast.Engineer.activity.index.IndexActivity;
import com.dravodor.BroadBandEast.Engineer.util.LoginUtils;
import com.dravodor.BroadBandEast.Engineer.util.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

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
public class LoginActivityTest {

    private LoginActivity mActivity;

    /**
     * Fills both fields and taps login. The result can arrive later, so callers wait on the prompt
     * or on the screen finishing rather than asserting at once.
     */
    private void login(String phone, String password) {
        type(mActivity, R.id.et_login_username, phone);
        type(mActivity, R.id.et_login_password, password);
        mActivity.findViewById(R.id.tv_login_bt).performClick();
    }

    @Test
    public void loginRefusesShortPhoneShowsServerErrorThenOpensHome() throws Exception {
        TestServer.reset();
        mActivity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // Seven digits fail the local format check, so the prompt is already set when the click
        // returns and no server wait is needed.
        login("1380000", "123456");
        assertEquals("手机号的格式不对", prompt());

        login("13800000006", "654321");
        // The refusal comes back from the server asynchronously, so the test polls until the
        // prompt matches the server's message.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "手机号或密码错误".equals(prompt());
            }
        });
        // A failed login must start no activity at all; the next assertion relies on the queue
        // still being empty.
        assertNull(shadowOf(mActivity).getNextStartedActivity());

        mActivity.findViewById(R.id.tv_agreement).performClick();
        assertEquals(EngineerAgreement.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());

        // 眼睛按钮显示、再隐藏密码
        EditText password = (EditText) mActivity.findViewById(R.id.et_login_password);
        // The first tap removes the password transformation so the text is visible, and the second
        // tap puts it back.
        mActivity.findViewById(R.id.iv_login_show_pwd).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        mActivity.findViewById(R.id.iv_login_show_pwd).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        login("13800000006", "123456");
        // A successful login finishes the screen, so once it is finishing, the reply has been
        // handled and the home intent has been recorded.
        TestServer.awaitFinish(mActivity);
        Intent home = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
        // The test server's account for this number has no bound card, so the saved stage must be
        // no-bind-card.
        assertEquals(LoginUtils.STATUS_NO_BIND_CARD, LoginUtils.getUserStatus(mActivity));
        String ticket = SharePreferenceUtil.getInstance(mActivity).getUserInfo().getTicket();
        // The ticket is read from the stored user info; its length and its match with
        // LoginUtils.getTicket show that both stores got the same value.
        assertEquals(36, ticket.length());
        assertEquals(ticket, LoginUtils.getTicket(mActivity));
        // The first jpush log entry must carry the phone number as its alias, which shows the
        // alias was set from the login.
        assertTrue(ShadowLog.getLogsForTag("jpush").get(0).msg.contains("alias=13800000006"));

        // 下次登录时手机号已填好
        mActivity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A new screen pre-fills the phone field from what the successful login saved.
        assertEquals("13800000006", text(mActivity, R.id.et_login_username));
    }
}
