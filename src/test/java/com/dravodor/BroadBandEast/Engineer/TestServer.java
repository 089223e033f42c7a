/*
 * Helpers that tests share. They reach backend.Backend only through reflection, because it lives
 * outside Robolectric's sandbox class loaders. The waiting helpers alternate draining the main
 * looper with 20 ms sleeps, since replies come from other threads. Until the looper runs, posted
 * callbacks stay queued. The view helpers find views, type text, click and drag as a user would.
 * stored and awaitStored read back what the app wrote, as JSON under the Backend class's monitor.
 */
package com.dravodor.BroadBandEast.Engineer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.activity.login.LoginActivity;
import com.dravodor.BroadBandEast.Engineer.util.SharePreferenceUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.smile.applibrary.appview.PullToRefresh.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        // URI.getPort gives -1 when server_url names no port.
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
        // start is invoked on every reset. The int.class signature must match Backend's method, or
        // getMethod throws NoSuchMethodException.
        backend().getMethod("start", int.class).invoke(null, port);
        backend().getMethod("reset").invoke(null);
        // The field is private static. Setting it to null keeps nothing cached by an earlier test
        // in the same JVM. If the field is renamed, getDeclaredField throws.
        Field instance = SharePreferenceUtil.class.getDeclaredField("mSharePreferenceUtil");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * 经登录界面以种子工程师登录（密码 123456），与用户一样；返回登录后打开首页的 Intent
     */
    public static Intent login(String mobile) throws Exception {
        // setup takes the login screen to visible, so its views and click listeners exist before
        // typing.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_username, mobile);
        type(login, R.id.et_login_password, "123456");
        login.findViewById(R.id.tv_login_bt).performClick();
        // The screen finishes only after the server answers, so this wait lets the reply arrive
        // before the started Intent is read.
        awaitFinish(login);
        // This is null if login finished without starting a screen, for example on a refused
        // password.
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * 后台替身最近发给这个手机号的验证码
     */
    @SuppressWarnings("unchecked")
    public static String sms(String mobile) throws Exception {
        // SMS is a public static map from mobile to its latest code. Map.get gives null for a
        // number that never got one.
        return ((Map<String, String>) backend().getField("SMS").get(null)).get(mobile);
    }

    /**
     * 运行主线程 Looper，直到 condition 成立（最多 10 秒）
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time. Each pass first runs all queued main-looper work, then
        // tests the condition, so tasks already posted always run before it is checked.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // The message uses the Callable's toString, which for these anonymous classes is
                // only the class name.
                throw new AssertionError("timed out waiting for " + condition);
            }
            // The sleep gives background network threads time to post their replies.
            Thread.sleep(20);
        }
    }

    /**
     * 运行主线程 Looper 一段时间，让网络回复送到
     */
    public static void idle(long millis) throws Exception {
        // Unlike await, this always uses the whole time. With millis of 0 or less, the looper is
        // not run at all.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** 等 screen 关闭 */
    public static void awaitFinish(final Activity screen) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }

    /** 等最近的 Toast 是 text */
    public static void awaitToast(final String text) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getTextOfLatestToast is null before any toast. text.equals(null) is false, so
                // the wait goes on.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** 最近的对话框里的提示（PromptInformation 的 tv_prompt_information），它不是提示框时为 null */
    public static String prompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // findViewById gives null when the latest dialog lacks this id, so any other dialog yields
        // null, as does no dialog at all.
        TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.tv_prompt_information);
        return text == null ? null : text.getText().toString();
    }

    /** view 里 id 所指 TextView 的文字 */
    public static String text(View view, int id) {
        // This throws NullPointerException if the id is absent and ClassCastException if the view
        // is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** 界面里 id 所指 TextView 的文字 */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 在界面里 id 所指的输入框填入 text */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** 列表有 rows 行之后的第 i 行 */
    public static View row(final ListView list, final int rows, int i) throws Exception {
        // The wait needs exactly rows items. A list that grows past rows never matches and times
        // out.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == rows;
            }
        });
        // Robolectric lays out no list rows by itself. populateItems creates the child views, and
        // getChildAt counts only those, so it gives null when i is out of range.
        shadowOf(list).populateItems();
        return list.getChildAt(i);
    }

    /** 界面里 id 所指的 PullToRefreshListView 包着的 ListView */
    public static ListView pullList(Activity activity, int id) {
        // The id names a container whose first child is the PullToRefreshListView, and
        // getRefreshableView unwraps the plain ListView inside it.
        return ((PullToRefreshListView) ((ViewGroup) activity.findViewById(id)).getChildAt(0)).getRefreshableView();
    }

    /** 手指在滚轮上往上拖一项 */
    public static void drag(View wheel) {
        // The first child's height h counts as one item. The finger goes down at y = 2h and moves
        // and lifts at y = h, over one second, so it moves up exactly one item. With h = 40, it
        // goes down at 80 and comes up at 40.
        int h = ((ViewGroup) wheel).getChildAt(0).getHeight();
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 2 * h, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, h, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, h, 0));
    }

    /** 在弹出窗里点 button，把 data 作为它打开的界面的结果交回，等上传的进度框关上 */
    public static void pick(Activity activity, int button, int resultCode, Intent data) throws Exception {
        // The popup must already be showing. Its button starts a screen for a result, and that
        // request Intent is handed straight back with resultCode and data, as the camera or album
        // would do.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, resultCode, data);
        // The dialog waited on is whichever is latest right after the result arrives.
        final Dialog progress = ShadowDialog.getLatestDialog();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !progress.isShowing();
            }
        });
    }

    /** 后台替身存下的全部数据（backend.Backend.data 的 JSON 文本），在 Backend 类的锁内读 */
    public static String stored() throws Exception {
        Class<?> backend = backend();
        Field data = backend.getDeclaredField("data");
        data.setAccessible(true);
        // Holding the Backend Class object's monitor keeps this read out of any code synchronized
        // on that class.
        synchronized (backend) {
            return data.get(null).toString();
        }
    }

    /** 后台替身存下的一个工程师或工单（backend.Backend.data 里 list 的第 index 项） */
    public static JsonObject stored(String list, int index) throws Exception {
        // Each call reads and parses the whole store again, so every result is a new snapshot. An
        // index past the end throws IndexOutOfBoundsException.
        return JsonParser.parseString(stored()).getAsJsonObject().getAsJsonArray(list).get(index).getAsJsonObject();
    }

    /** 等后台替身存下的这一项（工程师的在其 user 里）的 key 是 value */
    public static void awaitStored(final String list, final int index, final String key, final String value) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                JsonObject o = stored(list, index);
                // Having a user object picks where to look: engineers keep fields under user,
                // orders keep them at the top level. Values compare as strings, so a stored number
                // 14 matches "14".
                return value.equals((o.has("user") ? o.getAsJsonObject("user") : o).get(key).getAsString());
            }
        });
    }

    private static Class<?> backend() throws ClassNotFoundException {
        // Each sandbox has its own class loader. The system loader returns the one Backend class
        // loaded outside them all, initialized on the first call.
        return Class.forName("backend.Backend", true, ClassLoader.getSystemClassLoader());
    }
}
