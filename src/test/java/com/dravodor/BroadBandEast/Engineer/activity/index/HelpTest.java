/*
 * Checks that the help screen's customer-service entry starts an ACTION_CALL Intent with a tel:
 * number, that back finishes the screen, and that the web screen survives setup with no extras.
 */
package com.dravodor.BroadBandEast.Engineer.activity.index;

import android.content.Intent;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void helpCallsCustomerServiceAndWebScreenOpens() throws Exception {
        TestServer.reset();
        Help help = Robolectric.buildActivity(Help.class).setup().get();
        help.findViewById(R.id.tv_customerservice).performClick();
        // Robolectric only records the started Intent, so no call is placed.
        Intent call = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10000000000", call.getDataString());
        help.findViewById(R.id.img_back).performClick();
        // isFinishing becomes true as soon as finish runs, so no wait is needed.
        assertTrue(help.isFinishing());

        // Built with no Intent extras, the web screen must still not finish itself.
        assertFalse(Robolectric.buildActivity(index_webActivity.class).setup().get().isFinishing());
    }
}
