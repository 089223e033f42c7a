/*
 * Checks the network helpers against the test server. The NetWork listener and the BaseNetWork
 * callback both write into the same two fields. reply() waits for either of them and then clears
 * the flag so the next call can be awaited. The tests cover a failed login's message, sending the
 * ticket and refusing a stale one, decrypting an encrypted province list, and paging the message
 * centre.
 */
package com.dravodor.BroadBandEast.Engineer.network;

import android.content.Context;

import com.dravodor.BroadBandEast.Engineer.TestServer;
import com.dravodor.BroadBandEast.Engineer.bean.MessageCenterBean;
import com.dravodor.BroadBandEast.Engineer.bean.PublicEncryptionBean;
import com.dravodor.BroadBandEast.Engineer.bean.RegisterBean;
import com.dravodor.BroadBandEast.Engineer.bean.RequestBean;
import com.dravodor.BroadBandEast.Engineer.bean.ResultBean;
import com.dravodor.BroadBandEast.Engineer.city.model.ProvinceModel;
import com.dravodor.BroadBandEast.Engineer.util.Encryption;
import com.dravodor.BroadBandEast.Engineer.util.SharedUtil;
import com.dravodor.BroadBandEast.Engineer.util.SocketListener;
import com.dravodor.BroadBandEast.Engineer.util.VolleySocket;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetWorkTest {
    private Context mContext;
    /** 最近一次回调：是否成功（还没到时为 null）与交回的 obj */
    private Boolean mSucceed;
    /**
     * This holds whatever the last callback passed. The fail callback wraps its message, so index
     * 0 is the text in both styles.
     */
    private Object[] mObj;

    /**
     * Both callbacks set mObj before mSucceed, so once reply() sees the flag, the payload is
     * already in place.
     */
    private final NetWork.NetWorkListener mListener = new NetWork.NetWorkListener() {
        @Override
        public void resultSuccess(Object... obj) {
            mObj = obj;
            mSucceed = true;
        }

        @Override
        public void resultFail(Object... obj) {
            mObj = obj;
            mSucceed = false;
        }
    };

    private final BaseNetWork.NetWorkCallBack mCallBack = new BaseNetWork.NetWorkCallBack() {
        @Override
        public void onNetWorkSuccess(int requestCode, Object... obj) {
            mObj = obj;
            mSucceed = true;
        }

        @Override
        public void onNetWorkFail(int requestCode, String ErrorMessage, Object... obj) {
            // Only the error message is kept, so failure checks read it at index 0, just as with
            // the NetWork listener.
            mObj = new Object[]{ErrorMessage};
            mSucceed = false;
        }
    };

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        mContext = RuntimeEnvironment.getApplication();
    }

    /** 等回调到来，返回是否成功 */
    private boolean reply() throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mSucceed != null;
            }
        });
        // The flag is read after the wait, so it is not null. Setting it back to null lets the
        // next reply() wait for a fresh callback.
        boolean succeed = mSucceed;
        mSucceed = null;
        return succeed;
    }

    /** 像 LoginActivity 一样登录并存下 ticket */
    private void login(String mobile) throws Exception {
        new NetWork(mContext, mListener).getLogin(mobile, "123456");
        assertTrue(reply());
        // The login reply's first object is JSON text parsed into RegisterBean, and its ticket is
        // stored under the ticket key for later calls.
        SharedUtil.setString(mContext, "ticket", new Gson().fromJson(mObj[0].toString(), RegisterBean.class).getTicket());
    }

    @Test
    public void failedReplyHandsItsMessageToTheFailCallback() throws Exception {
        // A wrong password must reach the fail callback, carrying the server's message as its
        // first object.
        new NetWork(mContext, mListener).getLogin("13800000008", "wrong-password");
        assertFalse(reply());
        assertEquals("手机号或密码错误", mObj[0]);
    }

    @Test
    public void ticketIsSentAndAStaleOneRefused() throws Exception {
        login("13800000008");
        // This call depends on the ticket stored by login; the reply bean must belong to the same
        // mobile number.
        new NewNetWork(mContext, mCallBack).getUserInfo(4);
        assertTrue(reply());
        assertEquals("13800000008", ((RegisterBean) mObj[0]).getMobile());

        // Overwriting the stored ticket makes the server refuse the next call with the
        // expired-login message.
        SharedUtil.setString(mContext, "ticket", "stale");
        new NewNetWork(mContext, mCallBack).getUserInfo(4);
        assertFalse(reply());
        assertEquals("登录已失效，请重新登录", mObj[0]);
    }

    @Test
    public void encryptedReplyDecryptsIntoTheListTheCallerParses() throws Exception {
        RequestBean request = new RequestBean();
        request.setContext(mContext);
        request.setUrl("http://server.example/api/engineer/baseData/getProvinceList");
        request.setListener(new SocketListener() {
            @Override
            public void response(ResultBean resultBean) {
                mObj = new Object[]{resultBean.getStr_result()};
                mSucceed = resultBean.isSucceed();
            }
        });
        // VolleySocket hands back the raw reply string, and the test decrypts its message field
        // with the fixed key itself.
        VolleySocket.getStringRequest(request);
        assertTrue(reply());
        Gson gson = new Gson();
        PublicEncryptionBean bean = gson.fromJson(mObj[0].toString(), PublicEncryptionBean.class);
        List<ProvinceModel> provinces = gson.fromJson(Encryption.decrypt(bean.getMessage(), "CHANGEME"),
                new TypeToken<List<ProvinceModel>>() {
                }.getType());
        // The decrypted JSON parses into two provinces, with Beijing first.
        assertEquals(2, provinces.size());
        assertEquals("北京市", provinces.get(0).getName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pagingHandsBackThePageAskedFor() throws Exception {
        login("13800000008");
        // 17 条消息，每页 15 条，第 2 页是最早的 2 条
        new NewNetWork(mContext, mCallBack).getMessageCenter(1, 15, 2, BaseNetWork.PullDownType.up);
        assertTrue(reply());
        // The pull direction is passed back as the first object and the page list as the second.
        assertEquals(BaseNetWork.PullDownType.up, mObj[0]);
        List<MessageCenterBean> page = (List<MessageCenterBean>) mObj[1];
        assertEquals(2, page.size());
        // The page starts at id 2, so within the page the newer message comes first.
        assertEquals(Long.valueOf(2), page.get(0).getId());
    }
}
