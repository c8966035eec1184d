/*
 * Starts the app through the package manager's launch intent and checks that it lands on PlayGame
 * with the game-selection page loaded and JavaScript enabled in its WebView, printing the screen
 * and page it reached.
 */
package com.dorribex.sattamatka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the app as the launcher does: the README's start command
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensPlayGameOnItsPage() throws Exception {
        // The launch intent comes from the manifest's launcher entry, so this fails if that entry
        // moves to another activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dorribex.sattamatka");
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The launch intent itself is passed in, so the screen starts just as it would from the
        // launcher.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        WebView webView = activity.findViewById(R.id.myWebView);
        String page = shadowOf(webView).getLastLoadedUrl();
        System.out.println("Started " + screen.getSimpleName() + " on " + page);

        assertEquals(PlayGame.class, screen);
        assertEquals("https://app.portal.example/select_game/index.php", page);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }
}
