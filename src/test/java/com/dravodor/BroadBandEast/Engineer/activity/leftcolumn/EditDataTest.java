/*
 * Drives the profile-editing screen end to end under Robolectric. It opens the screen from the
 * home side menu, replaces the avatar through the camera and crop results, and edits name, gender
 * and service address through their child screens and dialog. It then saves and logs in again to
 * check that the saved profile comes back and shows on the home screen. Child screens are answered
 * with receiveResult using the same request intent the screen started, which is how Robolectric
 * routes a result to the pending request.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.TestServer;
import com.dravodor.BroadBandEast.Engineer.activity.index.IndexActivity;
import com.dravodor.BroadBandEast.Engineer.activity.login.LoginActivity;
import com.dravodor.BroadBandEast.Engineer.bean.RegisterBean;
import com.dravodor.BroadBandEast.Engineer.map.AddServerAddressActivity;
import com.dravodor.BroadBandEast.Engineer.util.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static com.dravodor.BroadBandEast.Engineer.TestServer.text;
import static com.dravodor.BroadBandEast.Engineer.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditDataTest {

    /** 图片已从网址载入（占位的是 ColorDrawable） */
    private static Callable<Boolean> loaded(final Activity activity, final int id) {
        // Returned as a Callable rather than a boolean so TestServer.await can re-check the view
        // each time it polls while the image is still loading.
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) activity.findViewById(id)).getDrawable() instanceof BitmapDrawable;
            }
        };
    }

    /**
     * Clicks the side-menu row and builds EditData from the intent that click started;
     * getNextStartedActivity consumes that intent, so every reopening needs a fresh click.
     */
    private static EditData openFromSideMenu(IndexActivity home) {
        home.findViewById(R.id.ll_lml_editdata).performClick();
        return Robolectric.buildActivity(EditData.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void editsAvatarNameGenderAddressSavesThenLogsOut() throws Exception {
        TestServer.reset();
        // The login intent is what IndexActivity is built from; the asserts below pin the profile
        // loaded for this account before any edit.
        EditData edit = openFromSideMenu(Robolectric.buildActivity(IndexActivity.class, TestServer.login("13800000003")).setup().get());
        assertEquals("孙三", text(edit, R.id.tv_ed_name));
        assertEquals("男", text(edit, R.id.tv_ed_sex));
        assertEquals("北京市朝阳区建国路1号", text(edit, R.id.tv_ed_serviceaddress));

        // 头像：拍照、裁剪（裁剪程序把图写到 output）、上传
        edit.findViewById(R.id.rl_edit_hand).performClick();
        // The avatar row shows a popup window, not a dialog, so the camera choice is looked up
        // through the application's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.select_picture_camera).performClick();
        Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The camera result carries the 8x8 bitmap in the data extra, and EditData answers it by
        // starting a crop request.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        // EditData reads the cropped picture from the path named in the output extra, so the PNG
        // must exist there before the crop result is delivered.
        FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra("output")).getPath());
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Upload and image reload finish off the main thread, so the test waits until the avatar
        // view holds a bitmap.
        TestServer.await(loaded(edit, R.id.img_hand));

        edit.findViewById(R.id.rl_ed_name).performClick();
        Intent nameRequest = shadowOf(edit).getNextStartedActivityForResult().intent;
        EditName name = Robolectric.buildActivity(EditName.class, nameRequest).setup().get();
        type(name, R.id.et_edit_name, "孙小三");
        name.findViewById(R.id.tv_preservation_name).performClick();
        // EditName's own result code and intent are handed back, so the new name reaches EditData
        // only through what EditName put in its result.
        shadowOf(edit).receiveResult(nameRequest, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());

        // 性别：取消不改，再选女
        edit.findViewById(R.id.rl_ed_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_sex_cancel).performClick();
        assertEquals("男", text(edit, R.id.tv_ed_sex));
        edit.findViewById(R.id.rl_ed_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_woman).performClick();
        assertEquals("女", text(edit, R.id.tv_ed_sex));

        // 服务地址：地图页选中一行，交回地址与经纬度
        edit.findViewById(R.id.rl_ed_serviceaddress).performClick();
        Intent map = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(AddServerAddressActivity.class.getName(), map.getComponent().getClassName());
        // The map screen's reply is supplied directly: an address extra and a jingwei extra
        // holding latitude and longitude as comma-separated text.
        shadowOf(edit).receiveResult(map, Activity.RESULT_OK,
                new Intent().putExtra("address", "北京市-海淀区-中关村-科学院南路2号").putExtra("jingwei", "39.98,116.31"));

        edit.findViewById(R.id.tv_editdata_save).performClick();
        // Saving goes through the server, so the test waits for EditData to finish before reading
        // the toast.
        TestServer.awaitFinish(edit);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // 再次登录：资料来自后台，首页与侧栏显示新的姓名、头像
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class, TestServer.login("13800000003")).setup().get();
        // The profile is read back after a second login; gender 0 here pairs with the option
        // chosen in the dialog above, and the avatar path ends with the file name the upload
        // stored.
        RegisterBean user = LoginUtils.getUserInfo(home);
        assertEquals(0, user.getGender());
        assertEquals("北京市-海淀区-中关村-科学院南路2号", user.getResidentAddress());
        assertEquals("39.98,116.31", user.getResidentGeoLoaction());
        assertTrue(user.getAvatar().endsWith("/files/u1001.png"));
        assertEquals("孙小三", text(home, R.id.tv_name));
        TestServer.await(loaded(home, R.id.iv_head));
        TestServer.await(loaded(home, R.id.img_user_portrait));

        // Reopening and saving without touching the address checks that the stored latitude and
        // longitude are kept, not cleared.
        EditData again = openFromSideMenu(home);
        assertEquals("女", text(again, R.id.tv_ed_sex));
        // 不改地址再保存：经纬度留着
        again.findViewById(R.id.tv_editdata_save).performClick();
        TestServer.awaitFinish(again);
        assertEquals("39.98,116.31", LoginUtils.getUserInfo(home).getResidentGeoLoaction());
        again = openFromSideMenu(home);
        // Logout must start LoginActivity and finish both the edit screen and the home screen
        // behind it.
        again.findViewById(R.id.bt_ed_exitlogin).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing() && home.isFinishing());
    }
}
