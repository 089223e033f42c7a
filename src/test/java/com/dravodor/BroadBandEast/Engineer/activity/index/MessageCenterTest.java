/*
 * Tests the message list's paging and deletion against TestServer. The test sets mList once; the
 * await, first and delete helpers all read it. Rows are built straight from the adapter, so checks
 * do not depend on which rows are laid out on screen.
 */
package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.TestServer;
import com.dravodor.BroadBandEast.Engineer.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static com.dravodor.BroadBandEast.Engineer.TestServer.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    private ListView mList;

    /**
     * Polls through TestServer.await until the adapter holds exactly rows items.
     */
    private void await(final int rows) throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mList.getAdapter().getCount() == rows;
            }
        });
    }

    private String first() {
        // Builds a fresh view for adapter position 0 and reads its description text.
        return text(mList.getAdapter().getView(0, null, mList), R.id.tv_mc_lv_describe);
    }

    /** taps the first row's delete icon and answers the question with the given button */
    private void delete(int button) {
        mList.getAdapter().getView(0, null, mList).findViewById(R.id.img_mc_lv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    @Test
    public void messagesComePageByPageAndAreDeletedOnlyOnceConfirmed() throws Exception {
        TestServer.reset();
        TestServer.login("13800000008");
        MessageCenter center = Robolectric.buildActivity(MessageCenter.class).setup().get();
        mList = TestServer.pullList(center, R.id.mc_listview);
        // The first page holds 15 rows and starts at message 17, so the newest message comes
        // first.
        await(15);
        assertEquals("第17条消息", first());
        assertEquals("备件通知", ((TextView) mList.getAdapter().getView(0, null, mList).findViewById(R.id.tv_mc_lv_name)).getText());
        // a pull-up that fails (the ticket went stale) leaves page 2 to the next one
        Object ticket = SpUtils.get(center, "ticket", "");
        // Swapping in a bad ticket makes the next pull-up fail with the expired-login toast. The
        // ticket is put back afterwards so the retry succeeds.
        SpUtils.put(center, "ticket", "stale");
        center.onPullUpToRefresh(null);
        TestServer.awaitToast("登录已失效，请重新登录");
        SpUtils.put(center, "ticket", ticket);
        center.onPullUpToRefresh(null);
        // The retry loads page 2, which adds the last two messages: 15 + 2 = 17.
        await(17);

        // The negative button leaves the row in place, which idling 300 ms and reading the same
        // first message confirms.
        delete(DialogInterface.BUTTON_NEGATIVE);
        TestServer.idle(300);
        assertEquals("第17条消息", first());
        // The neutral button deletes the row, and the count drops to 16.
        delete(DialogInterface.BUTTON_NEUTRAL);
        await(16);
        assertEquals("第16条消息", first());

        // the stand-in dropped it: the first page, pulled again, starts with the next one
        center.onPullDownToRefresh(null);
        // After the delete, a pull-down reloads the first page with 15 rows starting at message
        // 16, so the server dropped the message too.
        await(15);
        assertEquals("第16条消息", first());
    }
}
