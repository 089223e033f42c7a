/*
 * Covers the spare-parts flow in two scenarios. In the first, an engineer at the card-apply stage
 * fills in address and phone and pays, failing first and then succeeding, which moves the stored
 * user status forward. In the second, stock has shipped; the engineer confirms receipt, orders
 * supplementary parts from the shop screen and sees the audit state. result clicks a row and
 * answers the screen it started with one extra. await waits for a view to be visible and, when a
 * toast is given, for the latest toast to match.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.TestServer;
import com.dravodor.BroadBandEast.Engineer.activity.index.IndexActivity;
import com.dravodor.BroadBandEast.Engineer.util.LoginUtils;

import org.junit.After;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SparePartsTest {

    private static final String ADDRESS = "北京市-朝阳区-望京阜通大街8号-阜通大街营业厅";

    /**
     * 点 id，把 extra 作为它打开的页面的结果交回
     */
    private static void result(Activity activity, int id, String extra, String value) {
        activity.findViewById(id).performClick();
        // The reply reuses the exact intent started for result so Robolectric delivers it to that
        // pending request; the code is always RESULT_OK.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra(extra, value));
    }

    private static void await(final Activity activity, final int id, final String toast) throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A null toast means only visibility counts; otherwise a button that stays visible
                // cannot end the wait before the expected toast appears.
                return activity.findViewById(id).getVisibility() == View.VISIBLE && (toast == null || toast.equals(ShadowToast.getTextOfLatestToast()));
            }
        });
    }

    @After
    public void unpaid() {
        // PayTask.paid is static and outlives a test, so it is put back to false after each one.
        PayTask.paid = false;
    }

    @Test
    public void stageTwoCardApplyAnswersUnpaidThenTestPaidMovesToStageThree() throws Exception {
        TestServer.reset();
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class, TestServer.login("13800000003")).setup().get();
        home.findViewById(R.id.layout_bottom_status).findViewById(R.id.tv_button).performClick();
        ApplyForSpareParts apply = Robolectric.buildActivity(ApplyForSpareParts.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The receipt address starts from the profile and is then replaced by the address the
        // picker returns.
        assertEquals("北京市朝阳区建国路1号", text(apply, R.id.tv_address));
        result(apply, R.id.rl_applysp_receipt_address, "address", ADDRESS);
        assertEquals(ADDRESS, text(apply, R.id.tv_address));

        apply.findViewById(R.id.rl__contact_information).performClick();
        Intent intent = shadowOf(apply).getNextStartedActivityForResult().intent;
        ContactInformation contact = Robolectric.buildActivity(ContactInformation.class, intent).setup().get();
        // Clicking the phone icon and saving sends back a result with no usable phone, as the
        // toast after the pay click shows.
        contact.findViewById(R.id.cf_img_phone).performClick();
        contact.findViewById(R.id.tv_incomeofcash_save).performClick();
        shadowOf(apply).receiveResult(intent, shadowOf(contact).getResultCode(), shadowOf(contact).getResultIntent());
        apply.findViewById(R.id.bt_pay).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        result(apply, R.id.rl__contact_information, "phone", "13912345678");
        apply.findViewById(R.id.bt_pay).performClick();
        // With paid still false the payment fails and the stored status stays at
        // STATUS_WAIT_APPLY.
        await(apply, R.id.bt_pay, "支付失败");
        assertEquals(LoginUtils.STATUS_WAIT_APPLY, LoginUtils.getUserStatus(apply));
        // Choosing the Alipay option and setting PayTask.paid makes the next attempt succeed.
        apply.findViewById(R.id.rb_alipaytopay).performClick();
        PayTask.paid = true;
        apply.findViewById(R.id.bt_pay).performClick();
        await(apply, R.id.bt_pay, "支付成功");
        assertEquals(LoginUtils.STATUS_APPLY_IMG, LoginUtils.getUserStatus(apply));
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
    }

    @Test
    public void shippedRestockLogisticsReceiptThenSupplementFromShop() throws Exception {
        TestServer.reset();
        TestServer.login("13800000007");
        SpareParts parts = Robolectric.buildActivity(SpareParts.class).setup().get();
        // ll_logistic becoming visible marks the shipped state, and the replenishment-success
        // block shows alongside it.
        await(parts, R.id.ll_logistic, null);
        assertEquals(View.VISIBLE, parts.findViewById(R.id.ll_replenishment_success).getVisibility());
        // Items sit in nested lists: a group row of lv_lookother holds its own lv_spareparts_itme
        // list.
        View modems = row((ListView) parts.findViewById(R.id.lv_lookother), 2, 0);
        View modem = row((ListView) modems.findViewById(R.id.lv_spareparts_itme), 1, 0);
        assertEquals("光猫 千兆光猫 x2", text(modems, R.id.tv_head_name) + " " + text(modem, R.id.tv_stock_name) + " " + text(modem, R.id.tv_stock_count));
        parts.findViewById(R.id.tv_logistics_information).performClick();
        assertEquals(LogisticsInformation.class.getName(), shadowOf(parts).getNextStartedActivity().getComponent().getClassName());

        // Confirming receipt reloads the stock list, where an item row now reads x4 and the
        // supplementary button appears.
        parts.findViewById(R.id.tv_confirm_receipt).performClick();
        await(parts, R.id.bt_supplementary_sp, "确认收货成功");
        modems = row((ListView) parts.findViewById(R.id.lv_lookother), 2, 0);
        assertEquals("x4", text(row((ListView) modems.findViewById(R.id.lv_spareparts_itme), 2, 1), R.id.tv_stock_count));

        parts.findViewById(R.id.bt_supplementary_sp).performClick();
        Intent shopIntent = shadowOf(parts).getNextStartedActivityForResult().intent;
        SupplementarySpareParts shop = Robolectric.buildActivity(SupplementarySpareParts.class, shopIntent).setup().get();
        ExpandableListView list = (ExpandableListView) shop.findViewById(R.id.list_material_consumption);
        assertEquals("光猫", text(row(list, 6, 0), R.id.tv_sp_itmename));
        // getChildAt indexes the list's child views with group headers included, so child 1 is an
        // item row under the first header.
        modem = list.getChildAt(1);
        // Six taps go past the available stock and raise the warning; since one removal leaves 4,
        // the sixth tap was the one refused.
        for (int i = 0; i < 6; i++) {
            modem.findViewById(R.id.iv_add).performClick();
        }
        assertEquals("没有那么多的库存量哦", ShadowToast.getTextOfLatestToast());
        modem.findViewById(R.id.iv_remove).performClick();
        assertEquals("4 1", ((EditText) modem.findViewById(R.id.et_count)).getText() + " " + text(modem, R.id.tv_total));
        list.getChildAt(5).findViewById(R.id.iv_add).performClick();   // 目录的最后一件
        // Idling the main looper for one second lets delayed work posted there run before the
        // total price is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("625.0", text(shop, R.id.tv_count_price));

        assertEquals("13800000007 ", text(shop, R.id.tv_sp_phone) + " " + text(shop, R.id.tv_sp_address));   // 资料里没有地址：只有提示
        result(shop, R.id.rl_sp_phone, "inphone", "13912345678");
        result(shop, R.id.rl_receipt_address, "address", ADDRESS);
        assertEquals("13912345678 " + ADDRESS, text(shop, R.id.tv_sp_phone) + " " + text(shop, R.id.tv_sp_address));
        shop.findViewById(R.id.tv_tijiao).performClick();
        TestServer.awaitFinish(shop);
        assertEquals("申请成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // The stored request carries the two chosen items with counts 4 and 1, matching the taps
        // above.
        assertTrue(TestServer.stored().contains("\"supplyItems\":[{\"id\":\"1\",\"count\":4},{\"id\":\"4\",\"count\":1}]"));
        // Handing the shop's result back to SpareParts leads it into the audit state, where the
        // supplementary button is hidden.
        shadowOf(parts).receiveResult(shopIntent, shadowOf(shop).getResultCode(), shadowOf(shop).getResultIntent());
        await(parts, R.id.ll_audit, null);
        assertEquals(View.GONE, parts.findViewById(R.id.bt_supplementary_sp).getVisibility());
    }
}
