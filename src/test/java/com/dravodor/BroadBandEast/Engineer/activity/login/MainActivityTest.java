/*
 * Checks the linked province, city and district wheels. On start the district wheel centres its
 * default entry, and confirm reports that choice with its postal code. Dragging a higher wheel
 * refreshes the wheels below it. The test detects this by waiting for the district wheel's centre
 * text, because the refresh is not visible immediately.
 */
package com.dravodor.BroadBandEast.Engineer.activity.login;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity mActivity;

    /** 手指在滚轮上往上拖一项，等下一级滚轮正中显示 next */
    private void turn(int wheelId, int nextId, final String next) throws Exception {
        // Wheels update asynchronously after a drag, so the result is polled instead of being read
        // right after the drag.
        TestServer.drag(mActivity.findViewById(wheelId));
        awaitCentre(nextId, next);
    }

    /** 七项可见的滚轮，正中一项是第 5 个子视图 */
    private void awaitCentre(final int wheelId, final String item) throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewGroup wheel = (ViewGroup) mActivity.findViewById(wheelId);
                // The child count check keeps getChildAt(4) from returning null before five rows
                // exist, which would make the cast and getText fail.
                return wheel.getChildCount() > 4 && ((TextView) wheel.getChildAt(4)).getText().toString().equals(item);
            }
        });
    }

    private String confirm() {
        mActivity.findViewById(R.id.tv_confirm).performClick();
        // Confirm writes the selection into the result view synchronously, so the text is read
        // right after the click.
        return TestServer.text(mActivity, R.id.tv_result);
    }

    @Test
    public void wheelsFollowEachOtherAndConfirmShowsSelection() throws Exception {
        TestServer.reset();
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitCentre(R.id.id_district, "朝阳区");
        assertEquals("当前选中:北京市,北京市,朝阳区,100020", confirm());

        // Only the district wheel is watched, even when the province or city wheel is turned,
        // because its centre changes only after the wheels above have refreshed.
        turn(R.id.id_province, R.id.id_district, "天河区");
        turn(R.id.id_city, R.id.id_district, "南山区");
        turn(R.id.id_district, R.id.id_district, "福田区");
        assertEquals("当前选中:广东省,深圳市,福田区,518033", confirm());
    }
}
