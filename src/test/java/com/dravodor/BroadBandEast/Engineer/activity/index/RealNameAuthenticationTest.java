/*
 * Tests the real-name form: the order in which it refuses missing parts, removing photos by long
 * press, and what it submits. pick answers the pending camera or album chooser with a small bitmap
 * through TestServer.pick. Each pick uploads at once, and the server names the files in upload
 * order, u1001 to u1007 across the seven picks. stored reads a submitted field back out of the
 * server's saved text with a regular expression.
 */
package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.dravodor.BroadBandEast.Engineer.TestServer.prompt;
import static com.dravodor.BroadBandEast.Engineer.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // 与启动命令一样：BitmapFactory.decodeFile 要 surefire 的 --add-opens
public class RealNameAuthenticationTest {

    /** 后台替身存下的一项（首个匹配） */
    private static String stored(String key) throws Exception {
        // Takes the first match only and stops at the next double quote; it returns null when the
        // key was never stored.
        Matcher m = Pattern.compile("\"" + key + "\":\"([^\"]*)\"").matcher(TestServer.stored());
        return m.find() ? m.group(1) : null;
    }

    /** 在弹出的拍照/相册里选，交回一张小图，等它上传完 */
    private static void pick(Activity activity, boolean camera) throws Exception {
        // The camera result carries the bitmap in the data extra. The album result instead points
        // at a PNG written to the app's files dir, so both decode paths are exercised.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Intent data = new Intent().putExtra("data", photo);
        if (!camera) {
            File file = new File(activity.getFilesDir(), "album.png");
            FileOutputStream out = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            data = new Intent().setData(Uri.fromFile(file));
        }
        TestServer.pick(activity, camera ? R.id.select_picture_camera : R.id.select_picture_album, Activity.RESULT_OK, data);
    }

    @Test
    public void refusesMissingPartsRemovesLongPressedPhotoAndSubmits() throws Exception {
        TestServer.reset();
        Intent homeIntent = TestServer.login("13800000001");
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class, homeIntent).setup().get();
        assertEquals("您尚未实名认证", text(home, R.id.tv_title));
        home.findViewById(R.id.tv_button).performClick();
        RealNameAuthentication auth = Robolectric.buildActivity(RealNameAuthentication.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        auth.findViewById(R.id.tv_customerservice).performClick();
        // The form checks personal photos first, so with nothing uploaded that is the first
        // prompt.
        assertEquals("您尚未上传个人照片", prompt());

        GridView photos = (GridView) auth.findViewById(R.id.gv_noScrollgridview);
        photos.performItemClick(null, 0, 0);
        pick(auth, true);
        photos.performItemClick(null, 1, 1);
        pick(auth, false);
        // Two photos plus the trailing add cell give 3 grid items.
        assertEquals(3, photos.getAdapter().getCount());
        // Long-pressing photo 0 and confirming removes it, leaving one photo and the add cell.
        photos.getOnItemLongClickListener().onItemLongClick(photos, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, photos.getAdapter().getCount());
        photos.getOnItemLongClickListener().onItemLongClick(photos, null, 1, 1);   // 添加格：不问删除
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        GridView certificates = (GridView) auth.findViewById(R.id.gv_qualification);
        certificates.performItemClick(null, 0, 0);
        pick(auth, true);
        certificates.performItemClick(null, 1, 1);
        pick(auth, true);
        certificates.getOnItemLongClickListener().onItemLongClick(certificates, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        certificates.getOnItemLongClickListener().onItemLongClick(certificates, null, 1, 1);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // A front ID image alone is not enough; the back is still required.
        auth.findViewById(R.id.img_id_positivea).performClick();
        pick(auth, true);
        auth.findViewById(R.id.tv_customerservice).performClick();
        assertEquals("您尚未上传身份证", prompt());
        auth.findViewById(R.id.img_id_side).performClick();
        pick(auth, true);
        // 长按删掉身份证正面：空图回来，提交又要身份证
        auth.findViewById(R.id.img_id_positivea).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After removal the front slot shows the add-picture resource again.
        assertEquals(R.mipmap.icon_addpic_unfocused, shadowOf(((ImageView) auth.findViewById(R.id.img_id_positivea)).getDrawable()).getCreatedFromResId());
        auth.findViewById(R.id.tv_customerservice).performClick();
        assertEquals("您尚未上传身份证", prompt());
        auth.findViewById(R.id.img_id_positivea).performClick();
        pick(auth, true);

        auth.findViewById(R.id.tv_customerservice).performClick();
        TestServer.awaitFinish(auth);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // 长按删掉的照片（u1001）和证书（u1003）不再提交；身份证反面在前
        assertEquals(server("u1002"), stored("personPictures"));
        assertEquals(server("u1004"), stored("certificatePictures"));
        assertEquals(server("u1006") + "," + server("u1007"), stored("idcardPictures"));
        // A freshly built home page now shows the submitted title instead of the not-verified one.
        home = Robolectric.buildActivity(IndexActivity.class, homeIntent).setup().get();
        assertEquals("提交成功", text(home, R.id.tv_title));
    }

    private static String server(String file) {
        // Joins the app's server_url string resource with the files path, giving the URL the form
        // submits for an uploaded file.
        return RuntimeEnvironment.getApplication().getString(R.string.server_url) + "/files/" + file + ".png";
    }
}
