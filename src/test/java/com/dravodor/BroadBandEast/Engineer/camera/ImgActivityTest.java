/*
 * Fills the real-name certification screen for a logged-in test account. Submitting is refused
 * while personal photos or ID card images are missing. Images come either from the album picker's
 * result or from the camera result, chosen through pop-up menus, and each grid keeps its own
 * images. Once both ID sides are set, submitting finishes the screen, and a later login reports
 * the submitted-auth stage.
 */
package com.dravodor.BroadBandEast.Engineer.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.TestServer;
import com.dravodor.BroadBandEast.Engineer.util.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static com.dravodor.BroadBandEast.Engineer.TestServer.pick;
import static com.dravodor.BroadBandEast.Engineer.TestServer.prompt;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImgActivityTest {

    @Test
    public void photosAndIdCardUploadThenCertificationIsSubmitted() throws Exception {
        TestServer.reset();
        TestServer.login("13800000001");
        ImgActivity img = Robolectric.buildActivity(ImgActivity.class).setup().get();
        img.findViewById(R.id.tv_customerservice).performClick();
        // Nothing has been added yet, so the first check to fail is the personal photo check.
        assertEquals("您尚未上传个人照片", prompt());

        // The album result carries only this file's path; the file is created empty.
        File file = new File(img.getFilesDir(), "a.png");
        file.createNewFile();
        // The camera result carries an 8 by 8 bitmap in the data extra, and every camera pick
        // below reuses it.
        Intent camera = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        GridView photos = (GridView) img.findViewById(R.id.gv_noScrollgridview);
        GridView certificates = (GridView) img.findViewById(R.id.gv_qualification);
        // Tapping the photo grid's first cell, its add cell, opens the pop-up window whose album
        // item is clicked next.
        photos.performItemClick(null, 0, 0);
        // 相册的照片还在上传时就拍身份证正面：两个回复各归其位
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        // Result code 6 is the one ImgFileListActivity returns with its picks, as its own test
        // asserts, and the request code comes from the intent just started.
        shadowOf(img).receiveResult(shadowOf(img).getNextStartedActivityForResult().intent, 6,
                new Intent().putStringArrayListExtra("filelistAray", new ArrayList<String>(Arrays.asList(file.getPath()))));
        img.findViewById(R.id.img_id_positivea).performClick();
        pick(img, R.id.select_picture_camera, Activity.RESULT_OK, camera);
        TestServer.idle(300);
        img.findViewById(R.id.tv_customerservice).performClick();
        // The photo is now present, so the next missing item reported is the ID card.
        assertEquals("您尚未上传身份证", prompt());
        // 拍的照片都留在自己的格子里，加号是各格子的最后一格
        for (int i = 0; i < 2; i++) {
            // Each tapped certificate cell is the trailing add cell: after the first pick it moves
            // from 0 to 1, so two picks leave two images plus the add cell.
            certificates.performItemClick(null, i, 0);
            pick(img, R.id.item_popupwindows_camera, Activity.RESULT_OK, camera);
        }
        // The photo grid holds the album image at 0 and the add cell at 1, so one camera pick
        // makes three items.
        photos.performItemClick(null, 1, 0);
        pick(img, R.id.item_popupwindows_camera, Activity.RESULT_OK, camera);
        assertEquals(3, photos.getAdapter().getCount());
        assertEquals(3, certificates.getAdapter().getCount());
        // Adding the back side completes both ID images, so the next submit can go through.
        img.findViewById(R.id.img_id_side).performClick();
        pick(img, R.id.select_picture_camera, Activity.RESULT_OK, camera);

        img.findViewById(R.id.tv_customerservice).performClick();
        TestServer.awaitFinish(img);
        // 后台替身收下了：再登录时已是“已提交实名”
        TestServer.login("13800000001");
        // The login reply replaces the stored stage, so reading it after login shows what the
        // server recorded.
        assertEquals(LoginUtils.STATUS_SUBMIT_AUTH, LoginUtils.getUserStatus(img));
    }
}
