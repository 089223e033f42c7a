package com.dravodor.BroadBandEast.Engineer;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dravodor.BroadBandEast.Engineer.activity.login.LoginActivity;
import com.dravodor.BroadBandEast.Engineer.util.SharePreferenceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * 测试用：启动并重置后台替身（stubs 的 backend.Backend），读它发出的短信验证码，运行主线程 Looper 等回调。
 * Backend 由系统类加载器加载，各个 Robolectric 沙箱共用同一个服务、同一份数据。
 */
public class TestServer {

    /**
     * 在 server_url 的端口启动（只一次）并按数据文件重置后台替身，清掉 SharePreferenceUtil 上个测试留下的静态实例
     */
    public static void reset() throws Exception {
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
        backend().getMethod("start", int.class).invoke(null, port);
        backend().getMethod("reset").invoke(null);
        Field instance = SharePreferenceUtil.class.getDeclaredField("mSharePreferenceUtil");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * 经登录界面以种子工程师登录（密码 123456），与用户一样；返回登录后打开首页的 Intent
     */
    public static Intent login(String mobile) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_username)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.tv_login_bt).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * 后台替身最近发给这个手机号的验证码
     */
    @SuppressWarnings("unchecked")
    public static String sms(String mobile) throws Exception {
        return ((Map<String, String>) backend().getField("SMS").get(null)).get(mobile);
    }

    /**
     * 运行主线程 Looper，直到 condition 成立（最多 10 秒）
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + condition);
            }
            Thread.sleep(20);
        }
    }

    /**
     * 运行主线程 Looper 一段时间，让网络回复送到
     */
    public static void idle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static Class<?> backend() throws ClassNotFoundException {
        return Class.forName("backend.Backend", true, ClassLoader.getSystemClassLoader());
    }
}
