package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.dravodor.BroadBandEast.Engineer.TestServer.row;
import static com.dravodor.BroadBandEast.Engineer.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MaterialConsumptionItmeTest {

    private static void opens(Activity activity, int id, Class<? extends Activity> screen) {
        activity.findViewById(id).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(screen, intent).setup().get().isFinishing());
    }

    @Test
    public void confirmCompletionAndOrderTwoOpenCollectInfoMaterialsAndHelp() throws Exception {
        TestServer.reset();
        TestServer.login("13800000008");
        for (Class<? extends Activity> page : new Class[]{ConfirmCompletion.class, OrderTwo.class}) {
            Activity activity = Robolectric.buildActivity(page).setup().get();
            opens(activity, R.id.bt_porders, CaijiXinxi.class);
            opens(activity, R.id.bt_ziliaoxiaofei, MaterialConsumptionItme.class);
            opens(activity, R.id.img_help, Help.class);
        }
    }

    @Test
    public void toolStockByCategoryCountedIntoSheetSubmittedToOrder() throws Exception {
        TestServer.reset();
        TestServer.login("13800000008");
        Intent intent = new Intent().putExtra("orderid", "101");
        MaterialConsumptionItme materials = Robolectric.buildActivity(MaterialConsumptionItme.class, intent).setup().get();
        ListView list = (ListView) materials.findViewById(R.id.list_material_consumption);
        assertEquals("光猫 千兆光猫", text(row(list, 4, 0), R.id.tv_material_title) + " " + text(list.getChildAt(0), R.id.tv_material_name));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_material_title).getVisibility());
        assertEquals("线材 皮线光缆", text(list.getChildAt(2), R.id.tv_material_title) + " " + text(list.getChildAt(2), R.id.tv_material_name));

        list.getChildAt(1).findViewById(R.id.tv_material_sub).performClick();
        assertEquals("0", text(row(list, 4, 1), R.id.tv_material_count));
        for (int i : new int[]{0, 0, 1}) {
            row(list, 4, i).findViewById(R.id.tv_material_add).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2", text(row(list, 4, 0), R.id.tv_material_count));
        assertEquals("390.0", text(materials, R.id.tv_count_price));

        materials.findViewById(R.id.tv_tijiao).performClick();
        CCDan sheet = Robolectric.buildActivity(CCDan.class, shadowOf(materials).getNextStartedActivity()).setup().get();
        ListView lines = (ListView) sheet.findViewById(R.id.lv_details_from);
        View line = row(lines, 3, 0);
        assertEquals("千兆光猫 2 台 300.0", text(line, R.id.tv_form_name) + " " + text(line, R.id.tv_form_number) + " " + text(line, R.id.tv_form_units) + " " + text(line, R.id.tv_form_totalprice));
        assertEquals("90.0", text(lines.getChildAt(1), R.id.tv_form_totalprice));
        assertEquals("总金额：390.0元", text(sheet, R.id.tv_total_money));
        sheet.findViewById(R.id.img_commit_consumption).performClick();
        TestServer.awaitFinish(sheet);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        PartsListActivity stock = Robolectric.buildActivity(PartsListActivity.class).setup().get();
        assertEquals("1台", text(row((ListView) stock.findViewById(R.id.lv_use), 4, 0), R.id.tv_item_num));
    }
}
