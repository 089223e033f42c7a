/*
 * Puts two images and one text file into the external DCIM folder and opens the picker with no
 * extras. It checks that only image files are listed, matching extensions regardless of case
 * (b.JPG counts). Picking the PNG and pressing OK must return result code 6 with a list holding
 * just that path.
 */
package com.dravodor.BroadBandEast.Engineer.camera.cogic;

import android.os.Environment;
import android.widget.ListView;

import com.dravodor.BroadBandEast.Engineer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImgFileListActivityTest {

    @Test
    public void listsImageFilesAndReturnsThePickedOnes() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        for (String name : new String[]{"a.png", "b.JPG", "c.txt"}) {
            new File(dir, name).createNewFile();
        }
        // ImgActivity 的“从相册中选择”以不带附加数据的 Intent 打开它
        ImgFileListActivity picker = Robolectric.buildActivity(ImgFileListActivity.class).setup().get();
        ListView files = (ListView) picker.findViewById(R.id.lv_img_file);
        // Three files are created but only two are listed, because the text file is left out.
        assertEquals(2, files.getCount());
        String png = new File(dir, "a.png").getAbsolutePath();
        // The test does not fix the list order, so it looks up the PNG's position instead of
        // assuming index 0.
        int position = png.equals(files.getItemAtPosition(0)) ? 0 : 1;
        files.performItemClick(null, position, position);
        picker.findViewById(R.id.tv_img_file_ok).performClick();
        assertEquals(6, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList(png), shadowOf(picker).getResultIntent().getStringArrayListExtra("filelistAray"));
    }
}
