/*
 * Adds a knowledge-base entry from start to finish. The list screen starts the entry form for a
 * result. The form refuses to save without a fault description, takes a camera photo through the
 * popup, saves to the server and finishes. Its result is then handed back to the list by hand,
 * which must then show the new entry first.
 */
package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.TestServer;
import com.dravodor.BroadBandEast.Engineer.activity.leftcolumn.KnowledgeBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CaijiXinxiTest {

    /** 等知识库第一行的标题成为 title */
    private static void awaitFirstEntry(Activity base, final String title) throws Exception {
        // Row 0 is rendered through the adapter and not read from laid-out children, so the check
        // needs no layout. The count test comes first, because getView(0) on an empty adapter
        // would fail.
        final ListView list = TestServer.pullList(base, R.id.lv_kb_listview);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > 0
                        && title.equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_kb_lv_descript)).getText());
            }
        });
    }

    @Test
    public void savesDescriptionCommentsAndPhotosAsNewKnowledgeEntry() throws Exception {
        TestServer.reset();
        TestServer.login("13800000008");
        KnowledgeBase base = Robolectric.buildActivity(KnowledgeBase.class).setup().get();
        // Waiting for the first seeded entry makes sure the first load is done before anything is
        // added.
        awaitFirstEntry(base, "光猫 LOS 灯红");
        base.findViewById(R.id.img_add).performClick();
        // This request Intent both builds the form and later carries its result back to the list.
        Intent request = shadowOf(base).getNextStartedActivityForResult().intent;
        CaijiXinxi caiji = Robolectric.buildActivity(CaijiXinxi.class, request).setup().get();
        TestServer.type(caiji, R.id.et_comments, "已紧固");
        caiji.findViewById(R.id.tv_baocun).performClick();
        // With only comments filled, the refusal happens during the click, so the toast is read
        // without waiting.
        assertEquals("请添加故障描述", ShadowToast.getTextOfLatestToast());
        TestServer.type(caiji, R.id.et_fault_description, "分光器端口松动");

        // 添加现场照片：拍照后上传
        GridView photos = (GridView) caiji.findViewById(R.id.gv_caiji);
        // Clicking the first cell of the photo grid opens the popup that pick then uses.
        photos.performItemClick(null, 0, 0);
        TestServer.pick(caiji, R.id.select_picture_camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // One photo gives a count of 2, so the grid keeps one cell beside the photos.
        assertEquals(2, photos.getAdapter().getCount());

        caiji.findViewById(R.id.tv_baocun).performClick();
        TestServer.awaitFinish(caiji);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Activities built apart from each other do not pass results on their own, so the form's
        // result code and Intent are delivered to the list here.
        shadowOf(base).receiveResult(request, shadowOf(caiji).getResultCode(), shadowOf(caiji).getResultIntent());
        // The new description replacing the seeded one at row 0 shows that the list reloaded and
        // puts new entries first.
        awaitFirstEntry(base, "分光器端口松动");
    }
}
