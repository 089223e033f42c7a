/*
 * Robolectric test that drives the home screen's bottom status card for a user awaiting receipt of
 * parts. It opens the logistics page from the card and checks the carrier header and timeline
 * rows. It then answers the card's confirmation dialog twice: cancelling must leave the user
 * status unchanged, and accepting must move it to STATUS_NO_BIND_CARD and change the card's button
 * text. The status must still hold after a fresh login with the same number.
 */
package com.dravodor.BroadBandEast.Engineer.view.mainview;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.TestServer;
import com.dravodor.BroadBandEast.Engineer.activity.index.IndexActivity;
import com.dravodor.BroadBandEast.Engineer.activity.leftcolumn.LogisticsInformation;
import com.dravodor.BroadBandEast.Engineer.util.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static com.dravodor.BroadBandEast.Engineer.TestServer.row;
import static com.dravodor.BroadBandEast.Engineer.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfirmReceiptViewTest {

    /**
     * Clicks the card's tv_button, then presses the given button of the latest dialog; the cast
     * requires that click to have opened a support AlertDialog.
     */
    private static void confirm(View card, int button) {
        card.findViewById(R.id.tv_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    @Test
    public void stageFourCardShowsLogisticsAndConfirmsReceiptToStageFive() throws Exception {
        TestServer.reset();
        final IndexActivity home = Robolectric.buildActivity(IndexActivity.class, TestServer.login("13800000005")).setup().get();
        TestServer.idle(300);
        View card = home.findViewById(R.id.layout_bottom_status);
        assertEquals("恭喜您申请通过！", text(card, R.id.tv_title));

        card.findViewById(R.id.tv_message).performClick();
        // Robolectric only records the intent from the click and does not start the activity, so
        // the test builds LogisticsInformation itself from that intent.
        LogisticsInformation logistics = Robolectric.buildActivity(LogisticsInformation.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView timeline = (ListView) logistics.findViewById(R.id.lv_li_listview);
        View first = row(timeline, 2, 0);
        assertEquals("顺达快递 SD1000 4000000000 运输中", text(logistics, R.id.tv_transport_name) + " " + text(logistics, R.id.tv_transport_number)
                + " " + text(logistics, R.id.tv_transport_phone) + " " + text(logistics, R.id.tv_transport_status));
        assertEquals("2024-03-02 09:00 已从北京仓发出", text(first, R.id.tv_lsl_date) + " " + text(first, R.id.tv_lsl_describe));
        assertEquals("已揽件", text(timeline.getChildAt(1), R.id.tv_lsl_describe));

        // Cancelling must send nothing that changes state, so after the wait the stored status is
        // still STATUS_WAIT_CONFIRM_RECEIPT.
        confirm(card, DialogInterface.BUTTON_NEGATIVE);
        TestServer.idle(300);
        assertEquals(LoginUtils.STATUS_WAIT_CONFIRM_RECEIPT, LoginUtils.getUserStatus(home));
        confirm(card, DialogInterface.BUTTON_POSITIVE);
        // The accepted confirmation is awaited as a condition on the stored status rather than a
        // fixed idle time.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LoginUtils.getUserStatus(home) == LoginUtils.STATUS_NO_BIND_CARD;
            }
        });
        assertEquals("账户管理", text(home.findViewById(R.id.layout_bottom_status), R.id.tv_button));
        // The login's return value is dropped; only its effect on the stored status is checked.
        TestServer.login("13800000005");
        assertEquals(LoginUtils.STATUS_NO_BIND_CARD, LoginUtils.getUserStatus(home));
    }
}
