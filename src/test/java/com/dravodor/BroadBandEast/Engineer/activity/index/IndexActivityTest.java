/*
 * Drives the home screen through each stage of an engineer against seeded backend data. Each seed
 * mobile logs in an engineer at a different stage. home builds IndexActivity from the Intent that
 * login returns and waits for the bottom card that the server refresh puts in. A card is
 * identified by its class's simple name, and open gives the simple name of the screen a click
 * started. Writes are confirmed with awaitStored. mController is paused and resumed around child
 * screens to trigger the refreshes that come from resuming.
 */
package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.TestServer;
import com.dravodor.BroadBandEast.Engineer.bean.RegisterBean;
import com.dravodor.BroadBandEast.Engineer.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    /**
     * This holds the current home's lifecycle. Every home call replaces it, and tests use it to
     * pause and resume home.
     */
    private ActivityController<IndexActivity> mController;
    private IndexActivity mHome;

    /** logs in as a seed engineer, opens home and waits for the card its refresh from the server draws */
    private void home(String mobile, final String card) throws Exception {
        // Only create runs here, so the card made during create can be captured before start and
        // resume send the refresh request.
        mController = Robolectric.buildActivity(IndexActivity.class, TestServer.login(mobile)).create();
        mHome = mController.get();
        // Remembered so that await accepts only a different view object. A card of the wanted
        // class drawn before the refresh does not count.
        View login = card();
        mController.start().postCreate(null).resume().visible();
        await(login, card);
    }

    /** waits for a card other than the old one, of the class named */
    private void await(final View old, final String card) throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Identity is compared first. A new object of the same class counts as a change,
                // and so does any card of the named class that replaced the old one.
                return card() != old && card().getClass().getSimpleName().equals(card);
            }
        });
    }

    private View card() {
        // Each state replaces the first child of layout_bottom_status.
        return ((ViewGroup) mHome.findViewById(R.id.layout_bottom_status)).getChildAt(0);
    }

    private String text(int id) {
        View view = mHome.findViewById(id);
        // Gives null when the current card has no view with this id, so a wait can keep polling
        // while cards change.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** waits until the home screen's view shows text, or holds a loaded image when text is null */
    private void await(final int id, final String text) throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // With a null text, only a BitmapDrawable ends the wait. Any other drawable, or
                // none, keeps polling.
                return text == null ? ((ImageView) mHome.findViewById(id)).getDrawable() instanceof BitmapDrawable : text.equals(text(id));
            }
        });
    }

    /** clicks the view; the screen it started, or null */
    private Intent click(int id) {
        mHome.findViewById(id).performClick();
        // getNextStartedActivity takes the Intent out of the queue, so each click sees only
        // screens started since the last read. It gives null if nothing started.
        return shadowOf(mHome).getNextStartedActivity();
    }

    private String open(int id) {
        // This throws NullPointerException if the click started nothing. For example,
        // "com.dravodor.BroadBandEast.Engineer.activity.index.Help" gives "Help".
        String screen = click(id).getComponent().getClassName();
        return screen.substring(screen.lastIndexOf('.') + 1);
    }

    @Test
    public void homeShowsProfileAndTheCardOfEachStageAndLeavesOnTheSecondBack() throws Exception {
        TestServer.reset();
        // Each home call logs in another seed engineer and replaces mController. The previous home
        // is left as it was.
        home("13800000001", "NoAuthView");
        assertEquals("RealNameAuthentication", open(R.id.tv_button));
        home("13800000002", "SubmitAuthView");
        home("13800000003", "GetComponentView");
        assertEquals("ApplyForSpareParts", open(R.id.tv_button));
        home("13800000004", "AuthComponentView");
        home("13800000005", "ConfirmReceiptView");
        assertEquals("LogisticsInformation", open(R.id.tv_message));
        // At this stage the button starts no screen. It shows a confirm dialog, whose positive
        // button is pressed next.
        assertNull(click(R.id.tv_button));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming, the card moves on to the bank-card stage. Index 4 is this engineer's
        // 0-based place in the seeded engineers array.
        await(card(), "BankCardBindView");
        TestServer.awaitStored("engineers", 4, "toolApplyStatus", "4");
        assertEquals("CollectionAccount", open(R.id.tv_button));
        home("13800000007", "OffWorkView");

        // on duty: the server's first new order (101) comes back through getWork
        home("13800000008", "NewSystemOrderView");
        assertEquals("13900000001", text(R.id.tv_phone_number));
        assertEquals("冯八", text(R.id.tv_name));
        assertEquals("L2", text(R.id.tv_lv));
        assertEquals(4.5f, ((RatingBar) mHome.findViewById(R.id.iv_star)).getRating(), 0);
        assertEquals("3", text(R.id.tv_order_num));
        assertEquals("1280", text(R.id.tv_total));
        // A null text makes this wait for the avatar bitmap to load.
        await(R.id.iv_head, null);
        assertEquals("MessageCenter", open(R.id.main_titlebar_message));
        assertEquals("DetailedEvaluation", open(R.id.tv_comment_detail));

        // The same event is used twice. The first press only shows the toast and keeps the screen,
        // and the second press finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        mHome.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出IT侠", ShadowToast.getTextOfLatestToast());
        assertFalse(mHome.isFinishing());
        mHome.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(mHome.isFinishing());
    }

    @Test
    public void sideMenuShowsTheServersAvatarAndPhoneAndOpensEachScreen() throws Exception {
        TestServer.reset();
        home("13800000003", "GetComponentView");
        // The click is refused with a toast and starts nothing, so the result is null.
        assertNull(click(R.id.rl_accountmanagement));
        assertEquals("请先申请备品备件", ShadowToast.getTextOfLatestToast());
        home("13800000006", "BankCardBindView");
        assertEquals("NoBindBank", open(R.id.rl_accountmanagement));

        home("13800000008", "NewSystemOrderView");
        DrawerLayout drawer = (DrawerLayout) mHome.findViewById(R.id.layout_main_drawerlayout);
        View menu = mHome.findViewById(R.id.layout_main_left);
        mHome.findViewById(R.id.main_titlebar_menu).performClick();
        // Robolectric draws no frames: step the drawer's slide by hand
        for (int i = 0; i < 50 && !drawer.isDrawerOpen(menu); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(menu));
        await(R.id.img_user_portrait, null);
        // The side menu shows the phone with its middle four digits masked.
        assertEquals("138****0008", text(R.id.tv_user_phone));

        Intent edit = click(R.id.ll_lml_editdata);
        // The edit entry passes the profile as a serializable RegisterBean under "registerBean".
        assertEquals("13800000008", ((RegisterBean) edit.getSerializableExtra("registerBean")).getMobile());
        assertEquals("AccountManagement", open(R.id.rl_accountmanagement));
        assertEquals("PartsListActivity", open(R.id.rl_spareparts));
        assertEquals("HistoryRecord", open(R.id.rl_historyrecord));
        assertEquals("KnowledgeBase", open(R.id.rl_knowledgeBase));
        assertEquals("TechnologyForum", open(R.id.rl_technologyorum));
        assertEquals("Setting", open(R.id.rl_setting));
    }

    @Test
    public void dutyToggleAsksForACardFirstThenSwitchesDutyOnTheServer() throws Exception {
        TestServer.reset();
        home("13800000006", "BankCardBindView");
        // Without a bound card, the toggle only shows a toast and the card stays.
        click(R.id.layout_working);
        assertEquals("请先绑定银行卡", ShadowToast.getTextOfLatestToast());

        home("13800000007", "OffWorkView");
        assertEquals("下班", text(R.id.tv_working));
        click(R.id.layout_working);
        // The card and label switch during the click, before the server answers. The stored
        // onlineStatus follows later: "0" after going on duty and "1" after going off.
        assertEquals("OnWorkView", card().getClass().getSimpleName());
        assertEquals("上班", text(R.id.tv_working));
        TestServer.awaitStored("engineers", 6, "onlineStatus", "0");
        click(R.id.layout_working);
        assertEquals("OffWorkView", card().getClass().getSimpleName());
        assertEquals("下班", text(R.id.tv_working));
        TestServer.awaitStored("engineers", 6, "onlineStatus", "1");

        // a switch the server refuses (the ticket went stale) is put back; the tap's two requests,
        // the switch and the on-duty card's order fetch, both answer with a toast before the test ends
        SpUtils.put(mHome, "ticket", "stale");
        // The count is taken before the tap. The switch reply and the order fetch of the on-duty
        // card each add one toast, so waiting for two more ensures both replies came back.
        final int toasts = ShadowToast.shownToastCount();
        click(R.id.layout_working);
        // The card turns on-duty during the click and goes back to OffWorkView when the refusal
        // arrives.
        await(card(), "OffWorkView");
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() == toasts + 2;
            }
        });
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("下班", text(R.id.tv_working));
    }

    /** taps the photo grid's last cell, picks camera or album in the popup and hands back a photo */
    private void addPicture(AddOrderPictureActivity screen, boolean camera) throws Exception {
        GridView grid = (GridView) screen.findViewById(R.id.gridview);
        // The last cell is the add cell. Rendering it through the adapter and clicking its
        // item_img opens the picture-source popup.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.item_img).performClick();
        Intent data = new Intent();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The camera answers with the bitmap in the "data" extra, and the album answers with a
        // file Uri to a PNG written into the cache directory.
        if (camera) {
            data.putExtra("data", photo);
        } else {
            File file = new File(screen.getCacheDir(), "album.png");
            FileOutputStream out = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            data.setData(Uri.fromFile(file));
        }
        TestServer.pick(screen, camera ? R.id.select_picture_camera : R.id.select_picture_album, Activity.RESULT_OK, data);
    }

    @Test
    public void workOrderGoesFromNewThroughMaterialsAndPhotosToFinished() throws Exception {
        TestServer.reset();
        home("13800000008", "NewSystemOrderView");
        click(R.id.tv_order_cancel);
        await(R.id.tv_phone_number, "13900000002");   // waiting again, then the next new order
        // Cancelling clears the mobile stored on the first order to an empty string.
        assertEquals("", TestServer.stored("orders", 0).get("mobile").getAsString());
        click(R.id.tv_order_get);
        await(R.id.tv_work_finish, "签到");
        // Index 1 is the order that was accepted. Its status is stored as a string after each
        // step.
        TestServer.awaitStored("orders", 1, "status", "14");
        click(R.id.tv_work_finish);
        await(R.id.tv_work_finish, "确认完工");
        TestServer.awaitStored("orders", 1, "status", "18");

        // materials used: the engineer's stock, at most what remains of each
        mController.pause();
        AddOrderUseActivity use = Robolectric.buildActivity(AddOrderUseActivity.class, click(R.id.tv_get_materiel)).setup().get();
        final ListView parts = (ListView) use.findViewById(R.id.lv_use);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list shows the engineer's four stock items.
                return parts.getAdapter().getCount() == 4;
            }
        });
        use.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择物料消耗", ShadowToast.getTextOfLatestToast());
        // Four taps on row 0 stop at 3, the remaining stock. The row is rendered again on every
        // tap so it reads the adapter's current count.
        for (int i = 0; i < 4; i++) {
            parts.getAdapter().getView(0, null, parts).findViewById(R.id.iv_item_add).performClick();
        }
        assertEquals("3", ((TextView) parts.getAdapter().getView(0, null, parts).findViewById(R.id.tv_item_num)).getText());
        // Only row 0 is chosen, so 450.0 for 3 units means 150.0 each.
        assertEquals("共450.0元", ((TextView) use.findViewById(R.id.tv_total_money)).getText());
        use.findViewById(R.id.tv_submit).performClick();
        TestServer.awaitFinish(use);
        // All 3 units were used, so the first stock item's remainCount in storage drops to 0.
        assertEquals(0, TestServer.stored("engineers", 7).getAsJsonArray("stock").get(0).getAsJsonObject().get("remainCount").getAsInt());
        mController.resume();
        // Resuming refreshes the card, and the button label changes once usage is recorded.
        await(R.id.tv_get_materiel, "修改物料消耗");
        assertEquals("千兆光猫", ((TextView) card().findViewById(R.id.tv_name)).getText());
        mController.pause();
        // opened again with the recorded counts, the total shows at once
        final AddOrderUseActivity again = Robolectric.buildActivity(AddOrderUseActivity.class, click(R.id.tv_get_materiel)).setup().get();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "共450.0元".equals(TestServer.text(again, R.id.tv_total_money));
            }
        });

        // site photos from camera and album, at most 8, with a description
        AddOrderPictureActivity photos = Robolectric.buildActivity(AddOrderPictureActivity.class, click(R.id.tv_get_picture)).setup().get();
        photos.findViewById(R.id.tv_save).performClick();
        assertEquals("请添加现场照片", ShadowToast.getTextOfLatestToast());
        // One album photo and seven camera photos make eight, the maximum.
        addPicture(photos, false);
        for (int i = 0; i < 7; i++) {
            addPicture(photos, true);
        }
        GridView grid = (GridView) photos.findViewById(R.id.gridview);
        // At eight photos the grid holds only photos.
        assertEquals(8, grid.getAdapter().getCount());   // the add cell is gone
        // Deleting the first photo brings the add cell back, so the count stays at 8.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_delete).performClick();
        assertEquals(8, grid.getAdapter().getCount());   // 7 photos and the add cell again
        addPicture(photos, true);
        TestServer.type(photos, R.id.et_content, "光猫损坏");
        TestServer.type(photos, R.id.et_detail, "已更换千兆光猫");
        photos.findViewById(R.id.tv_save).performClick();
        TestServer.awaitFinish(photos);
        // Eight photos and the detail text reach the stored order, and the description shows on
        // the card after the resume below.
        assertEquals(8, TestServer.stored("orders", 1).getAsJsonArray("knowlegePhotos").size());
        assertEquals("已更换千兆光猫", TestServer.stored("orders", 1).get("comments").getAsString());
        mController.resume();
        await(R.id.tv_knowlegeDescription, "光猫损坏");
        // The card's own grid shows all eight photos.
        assertEquals(8, ((GridView) mHome.findViewById(R.id.gridview)).getAdapter().getCount());

        // finished; back on the home screen the profile is refreshed from the server
        click(R.id.tv_work_finish);
        // Finishing changes the card and stores status "20" for the order.
        await(card(), "WaitPayOrderView");
        TestServer.awaitStored("orders", 1, "status", "20");
        // A pause and resume refreshes the profile, so the finished-order count goes from 3 to 4.
        mController.pause().resume();
        await(R.id.tv_order_num, "4");
    }

    @Test
    public void callIconCallsTheCustomerOnceThePermissionIsGranted() throws Exception {
        TestServer.reset();
        home("13800000008", "NewSystemOrderView");
        // The first tap only asks for CALL_PHONE and starts nothing.
        click(R.id.iv_call_phone);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(mHome).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Once the permission is granted, the same tap starts the call at once.
        Intent call = click(R.id.iv_call_phone);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
    }
}
