/*
 * Boots the app in Robolectric and follows it screen by screen from the launcher Intent. start
 * builds each screen to the visible state. It runs the main looper for two seconds so server
 * replies and any screen switch can happen, then reads the next Intent the screen started. When a
 * screen starts nothing, print walks that screen's view tree depth first, and the whole window is
 * drawn into an ARGB bitmap.
 */
package com.dravodor.BroadBandEast.Engineer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): Robolectric hosts the app. It launches the manifest's launcher with
 * the backend stand-in running, follows each screen the app starts, then prints the texts on the
 * screen it reaches and writes target/start.png. Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Starts from seed data and a cleared preferences singleton, as every test does.
        TestServer.reset();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        // The loop ends when a screen starts nothing during its idle window, and activity then
        // holds that last screen.
        while (intent != null) {
            // The started Intent's component names the class to build, and the same Intent is
            // passed in so the screen sees its extras.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // Two seconds of main-looper time let replies arrive before the next started screen is
            // read. A screen that switches later than that is not followed.
            TestServer.idle(2000);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        print(root);
        // The size comes from the decor view that setup laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/start.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("== target/start.png");
    }

    private static void print(View view) {
        // A hidden or gone view is skipped along with its whole subtree, so only texts a user
        // could see are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, so texts print in the order they are laid out.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
