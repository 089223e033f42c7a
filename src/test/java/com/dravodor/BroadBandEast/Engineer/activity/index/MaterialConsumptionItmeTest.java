/*
 * Robolectric tests for the materials screen of an order in progress. acceptOrder logs in, accepts
 * order 101 from the home page and waits until the server records it, because the completion pages
 * are built with no intent and read the order in progress. opens checks that a tap starts the
 * expected screen and that the screen stays open when started with that intent. The second test
 * follows item counts from the materials list, through the sheet screen, to the tool list
 * TestServer stores on the order.
 */
package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.TestServer;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static com.dravodor.BroadBandEast.Engineer.TestServer.row;
import static com.dravodor.BroadBandEast.Engineer.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MaterialConsumptionItmeTest {

    /**
     * Taps view id, takes the next started intent, checks its target class, then launches that
     * class with it. A screen that finishes at once, for example because an extra it needs is
     * missing, fails the isFinishing check.
     */
    private static Intent opens(Activity activity, int id, Class<? extends Activity> screen) {
        activity.findViewById(id).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(screen, intent).setup().get().isFinishing());
        return intent;
    }

    /** 以 13800000008 登录，在首页接下新工单 101：它成了进行中的工单 */
    private static void acceptOrder() throws Exception {
        TestServer.reset();
        final IndexActivity home = Robolectric.buildActivity(IndexActivity.class, TestServer.login("13800000008")).setup().get();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The button must exist and the static order entity must already hold 101 before
                // the tap, or the click has no order to accept.
                return home.findViewById(R.id.tv_order_get) != null && "101".equals(IndexActivity.mOrderEntity.getOrderid());
            }
        });
        home.findViewById(R.id.tv_order_get).performClick();
        // Blocks until stored order 0 has status 14, the state the rest of the test takes as in
        // progress.
        TestServer.awaitStored("orders", 0, "status", "14");
    }

    @Test
    public void confirmCompletionAndOrderTwoOpenCollectInfoMaterialsOfTheOrderAndHelp() throws Exception {
        acceptOrder();
        // Both pages are built without an intent, so every button below is checked against the
        // same accepted order.
        for (Class<? extends Activity> page : new Class[]{ConfirmCompletion.class, OrderTwo.class}) {
            Activity activity = Robolectric.buildActivity(page).setup().get();
            opens(activity, R.id.bt_porders, CaijiXinxi.class);
            // The materials screen gets the order id as the extra orderid, and it must match the
            // order accepted above.
            assertEquals("101", opens(activity, R.id.bt_ziliaoxiaofei, MaterialConsumptionItme.class).getStringExtra("orderid"));
            opens(activity, R.id.img_help, Help.class);
        }
    }

    @Test
    public void toolStockByCategoryCountedIntoSheetSubmittedToTheOrderInProgress() throws Exception {
        acceptOrder();
        ConfirmCompletion completion = Robolectric.buildActivity(ConfirmCompletion.class).setup().get();
        completion.findViewById(R.id.bt_ziliaoxiaofei).performClick();
        MaterialConsumptionItme materials = Robolectric.buildActivity(MaterialConsumptionItme.class,
                shadowOf(completion).getNextStartedActivity()).setup().get();
        ListView list = (ListView) materials.findViewById(R.id.list_material_consumption);
        assertEquals("光猫 千兆光猫", text(row(list, 4, 0), R.id.tv_material_title) + " " + text(list.getChildAt(0), R.id.tv_material_name));
        // Rows 0 and 1 are both in the first category, so only row 0 shows the category title; row
        // 2 starts a new category and shows it again.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_material_title).getVisibility());
        assertEquals("线材 皮线光缆", text(list.getChildAt(2), R.id.tv_material_title) + " " + text(list.getChildAt(2), R.id.tv_material_name));

        // Minus on a row at zero leaves the count at 0, so it cannot go negative.
        list.getChildAt(1).findViewById(R.id.tv_material_sub).performClick();
        assertEquals("0", text(row(list, 4, 1), R.id.tv_material_count));
        // Two taps on row 0 and one each on rows 1 and 3. Row 2 stays at zero.
        for (int i : new int[]{0, 0, 1, 3}) {
            row(list, 4, i).findViewById(R.id.tv_material_add).performClick();
        }
        // Runs a second of main-looper time so work posted by the taps runs before counts and the
        // total are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2", text(row(list, 4, 0), R.id.tv_material_count));
        assertEquals("415.0", text(materials, R.id.tv_count_price));

        materials.findViewById(R.id.tv_tijiao).performClick();
        CCDan sheet = Robolectric.buildActivity(CCDan.class, shadowOf(materials).getNextStartedActivity()).setup().get();
        ListView lines = (ListView) sheet.findViewById(R.id.lv_details_from);
        View line = row(lines, 4, 0);
        assertEquals("千兆光猫 2 台 300.0", text(line, R.id.tv_form_name) + " " + text(line, R.id.tv_form_number) + " " + text(line, R.id.tv_form_units) + " " + text(line, R.id.tv_form_totalprice));
        assertEquals("90.0", text(lines.getChildAt(1), R.id.tv_form_totalprice));
        assertEquals("超五类网线 25.0", text(lines.getChildAt(3), R.id.tv_form_name) + " " + text(lines.getChildAt(3), R.id.tv_form_totalprice));
        assertEquals("总金额：415.0元", text(sheet, R.id.tv_total_money));
        sheet.findViewById(R.id.img_commit_consumption).performClick();
        // Waits for the sheet to finish after the submit reply; only then are the toast and the
        // stored order checked.
        TestServer.awaitFinish(sheet);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        StringBuilder used = new StringBuilder();
        for (JsonElement e : TestServer.stored("orders", 0).getAsJsonArray("toolSpendList")) {
            used.append(e.getAsJsonObject().get("name").getAsString()).append(e.getAsJsonObject().get("count").getAsInt()).append(' ');
        }
        // Only materials with a count above zero are stored, in list order, each name followed by
        // its count.
        assertEquals("千兆光猫2 百兆光猫1 超五类网线1 ", used.toString());
    }
}
