/*
 * Tests the parts list reached from the home side menu, and the parts request screen opened from
 * it. partsList builds the home page from a login intent, taps the parts entry, and waits until
 * the list shows either the add button or the audit bar. The user's restock state decides which
 * one appears. The tests then follow a shipped restock through receipt, and a new request through
 * the stock cap, phone edit and address pick, to the review hint.
 */
package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.TestServer;
import com.dravodor.BroadBandEast.Engineer.activity.leftcolumn.EditPhone;
import com.dravodor.BroadBandEast.Engineer.activity.leftcolumn.LogisticsInformation;
import com.dravodor.BroadBandEast.Engineer.map.AddServerAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.dravodor.BroadBandEast.Engineer.TestServer.row;
import static com.dravodor.BroadBandEast.Engineer.TestServer.text;
import static com.dravodor.BroadBandEast.Engineer.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PartsListActivityTest {

    /**
     * 从首页侧栏打开备件列表，等它显示申请按钮或审核栏
     */
    private static PartsListActivity partsList(Intent home) throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, home).setup().get();
        index.findViewById(R.id.rl_spareparts).performClick();
        final PartsListActivity list = Robolectric.buildActivity(PartsListActivity.class, shadowOf(index).getNextStartedActivity()).setup().get();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Either view may be the one shown, depending on the account's restock state, so
                // the wait accepts both.
                return list.findViewById(R.id.tv_add).isShown() || list.findViewById(R.id.ll_audit).isShown();
            }
        });
        return list;
    }

    private static void confirm(Activity list, int button) throws Exception {
        // Taps confirm-receipt, answers the dialog with button, then idles 300 ms so any server
        // reply is handled before the next check.
        list.findViewById(R.id.tv_Confirm).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        TestServer.idle(300);
    }

    @Test
    public void shippedRestockShowsLogisticsThenReceiptShowsStockAndAddButton() throws Exception {
        TestServer.reset();
        // This account starts with a shipped restock, so the list shows the success hint and the
        // logistics row.
        PartsListActivity list = partsList(TestServer.login("13800000007"));
        assertEquals("申请补货成功！", text(list, R.id.tv_title_hint));
        assertEquals(View.VISIBLE, list.findViewById(R.id.lv_logistics).getVisibility());
        list.findViewById(R.id.tv_logistics).performClick();
        assertEquals(LogisticsInformation.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // Declining the receipt keeps the audit bar; accepting it replaces the bar with the stock
        // list and the add button.
        confirm(list, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_audit).getVisibility());
        confirm(list, DialogInterface.BUTTON_POSITIVE);
        ListView stock = (ListView) list.findViewById(R.id.lv_use);
        // After receipt the stock list shows the category title, the item name and a count with
        // its unit.
        assertEquals("光猫 千兆光猫 2台", text(row(stock, 3, 0), R.id.tv_item_title) + " " + text(stock.getChildAt(0), R.id.tv_item_name) + " " + text(stock.getChildAt(0), R.id.tv_item_num));
        assertEquals("百兆光猫 4台", text(stock.getChildAt(1), R.id.tv_item_name) + " " + text(stock.getChildAt(1), R.id.tv_item_num));
        assertEquals(View.GONE, list.findViewById(R.id.ll_audit).getVisibility());
        list.findViewById(R.id.tv_add).performClick();
        assertEquals(AddPartsActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void requestPartsCappedByStockWithPhoneAndAddressThenListShowsReview() throws Exception {
        TestServer.reset();
        Intent home = TestServer.login("13800000008");
        PartsListActivity list = partsList(home);
        list.findViewById(R.id.tv_add).performClick();
        AddPartsActivity add = Robolectric.buildActivity(AddPartsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ListView parts = (ListView) add.findViewById(R.id.lv_use);
        // Called only for its wait, so that the parts list has its rows before getChildAt is used
        // below.
        row(parts, 4, 0);
        assertEquals("13800000008", text(add, R.id.tv_phone_number));
        // Submitting with no part chosen is refused with a toast before any request is sent.
        add.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择配件", ShadowToast.getTextOfLatestToast());

        // Seven taps on row 0 leave its count at 5, so adding is capped there; with one of row 2
        // the total comes to 1040.0.
        for (int i = 0; i < 7; i++) {
            parts.getChildAt(0).findViewById(R.id.iv_item_add).performClick();
        }
        parts.getChildAt(2).findViewById(R.id.iv_item_add).performClick();
        assertEquals("5", text(row(parts, 4, 0), R.id.tv_item_num));
        assertEquals("共1040.0元", text(add, R.id.tv_total_money));

        add.findViewById(R.id.tv_phone_number).performClick();
        // The phone screen is opened for a result; its result code and intent are handed back to
        // the request screen by hand.
        Intent phoneIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        EditPhone phone = Robolectric.buildActivity(EditPhone.class, phoneIntent).setup().get();
        type(phone, R.id.et_inphone, "13912345678");
        phone.findViewById(R.id.tv_preservation_phone).performClick();
        shadowOf(add).receiveResult(phoneIntent, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        add.findViewById(R.id.tv_address).performClick();
        Intent map = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(AddServerAddressActivity.class.getName(), map.getComponent().getClassName());
        // Any RESULT_OK intent with an address extra stands for the map screen's reply; the
        // request screen shows that text as is.
        shadowOf(add).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("address", "北京市-朝阳区-望京阜通大街8号-阜通大街营业厅"));
        assertEquals("13912345678 北京市-朝阳区-望京阜通大街8号-阜通大街营业厅", text(add, R.id.tv_phone_number) + " " + text(add, R.id.tv_address));

        add.findViewById(R.id.tv_submit).performClick();
        TestServer.awaitFinish(add);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        // Reopening the list from the same login intent now shows the under-review hint for the
        // request just sent.
        assertEquals("您的补货清单正在审核中！", text(partsList(home), R.id.tv_title_hint));
    }
}
