/*
 * Starts the forum screen against a freshly reset test server. It checks that the screen's web
 * view asked for the forum page under the configured server address, then fetches that page to
 * confirm real content came back. Finally it checks that tapping the back image closes the screen.
 */
package com.dravodor.BroadBandEast.Engineer.activity.leftcolumn;

import android.webkit.WebView;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TechnologyForumTest {

    @Test
    public void forumPageLoadsThroughTheServerSetting() throws Exception {
        TestServer.reset();
        TechnologyForum forum = Robolectric.buildActivity(TechnologyForum.class).setup().get();
        // The URL is read from the Robolectric WebView shadow, so it is the address the activity
        // requested; the shadow does not load any page.
        String url = shadowOf((WebView) forum.findViewById(R.id.wv_forum)).getLastLoadedUrl();
        assertEquals(forum.getString(R.string.server_url) + "/forum.example/", url);
        // A Scanner with the \A delimiter returns the whole stream as one token, so the check
        // searches the full page body.
        assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("话题中心"));
        forum.findViewById(R.id.img_back).performClick();
        assertTrue(forum.isFinishing());
    }
}
