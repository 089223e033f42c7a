/*
 * Checks the order-history list. An account with no orders shows the empty-hint container, while
 * one with orders loads a first page, keeps its rows when a pull-up fails or returns nothing, and
 * reloads page one on pull-down. open builds the activity, finds the pull-to-refresh view inside
 * its wrapper and waits for the first page's progress dialog to close. drag then simulates a touch
 * gesture on that view and waits for the refresh to end. The two fields hold whatever the latest
 * open built, so drag always acts on the last opened screen.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.TestServer;
import com.dravodor.BroadBandEast.Engineer.util.SpUtils;
import com.smile.applibrary.appview.PullToRefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryRecordTest {

    private PullToRefreshListView mPull;
    private HistoryRecord mHistory;

    private View open() throws Exception {
        mHistory = Robolectric.buildActivity(HistoryRecord.class).setup().get();
        // The pullListView id sits on a wrapper group; the pull-to-refresh view is its first
        // child.
        mPull = (PullToRefreshListView) ((ViewGroup) mHistory.findViewById(R.id.pullListView)).getChildAt(0);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();   // the first page's progress dialog
            }
        });
        // The returned view is the parent of the empty-hint image, the container whose visibility
        // the test checks.
        return (View) mHistory.findViewById(R.id.iv_empty_hint).getParent();
    }

    /** scrolls the list to its top or end, drags it on by dy and waits for the page that asks for */
    private void drag(float dy) throws Exception {
        ListView list = mPull.getRefreshableView();
        // Negative dy means pull up, which needs the list at its last row; positive dy needs it at
        // the top. Otherwise the gesture would scroll the list instead of starting a refresh.
        list.setSelection(dy > 0 ? 0 : list.getAdapter().getCount() - 1);
        // Idling the main looper lets the selection take effect before the touch events arrive.
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        // The gesture starts at mid-height; for dy of -200 the move and up events land 200 pixels
        // higher.
        float y = mPull.getHeight() / 2f;
        mPull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        mPull.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        mPull.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, y + dy, 0));
        // Checking isRefreshing right after ACTION_UP proves the drag crossed the refresh
        // threshold before the test waits for it to end.
        assertTrue(mPull.isRefreshing());
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !mPull.isRefreshing();
            }
        });
    }

    @Test
    public void historyPagesOnPullsAndShowsTheEmptyViewWithoutOrders() throws Exception {
        TestServer.reset();
        TestServer.login("13800000007");
        assertEquals(View.VISIBLE, open().getVisibility());

        TestServer.login("13800000008");
        View empty = open();
        assertEquals(View.GONE, empty.getVisibility());
        ListView list = mPull.getRefreshableView();
        assertEquals(3, list.getAdapter().getCount());
        // Overwriting the stored ticket invalidates the session, so the next request fails.
        SpUtils.put(mHistory, "ticket", "stale");
        drag(-200);   // up fails: the next pull-up asks page 2 again
        assertEquals(1, (int) ReflectionHelpers.getField(mHistory, "mPageIndex"));
        // Logging in again restores a valid ticket before the retry.
        TestServer.login("13800000008");
        drag(-200);   // up: page 2 is empty, the rows stay
        assertEquals(3, list.getAdapter().getCount());
        drag(200);    // down: page 1 again
        assertEquals(3, list.getAdapter().getCount());
        // The first row's order number after pull-down confirms the list was refilled from the
        // first page.
        assertEquals("订单编号：WO201", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_history_orderno)).getText());
    }
}
