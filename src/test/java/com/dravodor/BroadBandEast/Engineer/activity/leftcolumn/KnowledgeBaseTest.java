/*
 * Walks the knowledge base from the home screen: the first page of entries, a keyword search, one
 * entry's detail with paged comments, and adding a solution through FeedBack. awaitRows renders
 * every adapter row and compares the chosen TextView texts with the expected list, retrying
 * through TestServer.await because pages arrive asynchronously. TestServer.pullList supplies the
 * ListView inside each screen's pull-to-refresh layout. Pull-ups are triggered by calling
 * onPullUpToRefresh directly with null instead of a touch gesture.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.TestServer;
import com.dravodor.BroadBandEast.Engineer.activity.index.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static com.dravodor.BroadBandEast.Engineer.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeBaseTest {

    /** 等列表各行的文字（textId）成为 expected */
    private static void awaitRows(final ListView list, final int textId, String... expected) throws Exception {
        // Each poll rebuilds the actual list from scratch, so both order and count must match; an
        // empty expected list matches only an empty adapter.
        final List<String> want = Arrays.asList(expected);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> rows = new ArrayList<String>();
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    // getView with a null convertView inflates a fresh row each time, so the check
                    // does not depend on which rows are on screen.
                    rows.add(text(list.getAdapter().getView(i, null, list), textId));
                }
                return rows.equals(want);
            }
        });
    }

    @Test
    public void pagesSearchesOpensEntryWithCommentPagesAndAddsSolution() throws Exception {
        TestServer.reset();
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class, TestServer.login("13800000008")).setup().get();
        home.findViewById(R.id.rl_knowledgeBase).performClick();
        KnowledgeBase base = Robolectric.buildActivity(KnowledgeBase.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView entries = TestServer.pullList(base, R.id.lv_kb_listview);
        awaitRows(entries, R.id.tv_kb_lv_descript, "光猫 LOS 灯红", "网速慢", "无法拨号 691", "IPTV 无信号", "WiFi 信号弱");

        // 上拉到下一页（没有更多）之后，按关键字搜索仍从第一页取
        base.onPullUpToRefresh(null);
        EditText search = (EditText) base.findViewById(R.id.et_search);
        search.setText("熔接");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // One row, with the earlier five gone, shows the search result replaced the list instead
        // of being appended to it.
        awaitRows(entries, R.id.tv_kb_lv_descript, "光猫 LOS 灯红");

        // Clicking the first rendered row starts KnowledgeBaseItem for that entry.
        entries.getAdapter().getView(0, null, entries).performClick();
        KnowledgeBaseItem item = Robolectric.buildActivity(KnowledgeBaseItem.class, shadowOf(base).getNextStartedActivity()).setup().get();
        ListView comments = TestServer.pullList(item, R.id.lv_kbi_listview);
        awaitRows(comments, R.id.tv_item_comment, "方法有效 1", "方法有效 2", "方法有效 3", "方法有效 4");
        assertEquals("光纤断开或弯折过度，检查皮线光缆并重新熔接。", text(item, R.id.tv_description));
        assertEquals(2, ((GridView) item.findViewById(R.id.gv_knowledgebase_item)).getAdapter().getCount());
        // A pull-up appends the next comments, so four rows become six.
        item.onPullUpToRefresh(null);
        awaitRows(comments, R.id.tv_item_comment, "方法有效 1", "方法有效 2", "方法有效 3", "方法有效 4", "方法有效 5", "方法有效 6");

        item.findViewById(R.id.bt_addsolution).performClick();
        Intent request = shadowOf(item).getNextStartedActivityForResult().intent;
        FeedBack feedBack = Robolectric.buildActivity(FeedBack.class, request).setup().get();
        // Submitting with an empty field is rejected with a toast, and the screen stays open.
        feedBack.findViewById(R.id.tv_add).performClick();
        assertEquals("请添加解决方法", ShadowToast.getTextOfLatestToast());
        TestServer.type(feedBack, R.id._et_add_solution, "重新熔接后恢复");
        feedBack.findViewById(R.id.tv_add).performClick();
        TestServer.awaitFinish(feedBack);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        shadowOf(item).receiveResult(request, shadowOf(feedBack).getResultCode(), shadowOf(feedBack).getResultIntent());
        // After the result comes back the list shows the new solution first and then the earlier
        // comments, four rows in all instead of seven, so the comments were reloaded from the
        // first page.
        awaitRows(comments, R.id.tv_item_comment, "重新熔接后恢复", "方法有效 1", "方法有效 2", "方法有效 3");
    }
}
