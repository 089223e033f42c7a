/*
 * Checks the evaluation screen. The profile name and rating are there as soon as setup returns.
 * The comment list fills after a server reply and is read by rendering rows through the adapter,
 * with no layout needed.
 */
package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.dravodor.BroadBandEast.Engineer.TestServer.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DetailedEvaluationTest {

    @Test
    public void reviewsShowTheProfileAndEveryCustomersComment() throws Exception {
        TestServer.reset();
        TestServer.login("13800000008");
        DetailedEvaluation page = Robolectric.buildActivity(DetailedEvaluation.class).setup().get();
        assertEquals("冯八", text(page, R.id.tv_engineer_name));
        // A delta of 0 means the rating must match exactly.
        assertEquals(4.5f, ((RatingBar) page.findViewById(R.id.rbv_de)).getRating(), 0);
        final ListView list = (ListView) page.findViewById(R.id.lv_comment);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter may be null until the reply arrives, so it is checked before the
                // count.
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        });
        // A null convertView makes getView inflate a fresh row, so this works even though the list
        // has laid out no children.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("王先生", text(first, R.id.tv_evaluation_name));
        assertEquals("上门准时，很专业", text(first, R.id.tv_evaluation_comment));
        assertEquals(5f, ((RatingBar) first.findViewById(R.id.rb_evaluation_star)).getRating(), 0);
        // Only the second row's name is checked, which confirms the order the server sent.
        assertEquals("李女士", text(list.getAdapter().getView(1, null, list), R.id.tv_evaluation_name));
    }
}
