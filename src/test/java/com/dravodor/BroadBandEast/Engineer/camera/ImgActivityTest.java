package com.dravodor.BroadBandEast.Engineer.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.TestServer;
import com.dravodor.BroadBandEast.Engineer.util.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImgActivityTest {

    private static String prompt() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt_information)).getText().toString();
    }

    /** 在弹出窗里点 button，交回结果（相机：一张小图；图片选择：一个文件），等上传完 */
    private static void pick(Activity activity, int button, int resultCode, Intent data) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, resultCode, data);
        final Dialog progress = ShadowDialog.getLatestDialog();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !progress.isShowing();
            }
        });
    }

    @Test
    public void photosAndIdCardUploadThenCertificationIsSubmitted() throws Exception {
        TestServer.reset();
        TestServer.login("13800000001");
        final ImgActivity img = Robolectric.buildActivity(ImgActivity.class).setup().get();
        img.findViewById(R.id.tv_customerservice).performClick();
        assertEquals("您尚未上传个人照片", prompt());

        File file = new File(img.getFilesDir(), "a.png");
        file.createNewFile();
        Intent camera = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        ((GridView) img.findViewById(R.id.gv_noScrollgridview)).performItemClick(null, 0, 0);
        pick(img, R.id.item_popupwindows_Photo, 6,
                new Intent().putStringArrayListExtra("filelistAray", new ArrayList<String>(Arrays.asList(file.getPath()))));
        ((GridView) img.findViewById(R.id.gv_qualification)).performItemClick(null, 0, 0);
        pick(img, R.id.item_popupwindows_camera, Activity.RESULT_OK, camera);
        // 身份证经 Utils.SubmitFileSta 上传，地址由 EventBus 送回
        img.findViewById(R.id.img_id_positivea).performClick();
        pick(img, R.id.select_picture_camera, Activity.RESULT_OK, camera);
        img.findViewById(R.id.tv_customerservice).performClick();
        assertEquals("您尚未上传身份证", prompt());
        img.findViewById(R.id.img_id_side).performClick();
        pick(img, R.id.select_picture_camera, Activity.RESULT_OK, camera);

        img.findViewById(R.id.tv_customerservice).performClick();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return img.isFinishing();
            }
        });
        // 后台替身收下了：再登录时已是“已提交实名”
        TestServer.login("13800000001");
        assertEquals(LoginUtils.STATUS_SUBMIT_AUTH, LoginUtils.getUserStatus(img));
    }
}
