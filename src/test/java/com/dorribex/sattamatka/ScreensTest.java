package com.dorribex.sattamatka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static final String PORTAL = "http://app.portal.example/";

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String loadedPage(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.myWebView)).getLastLoadedUrl();
    }

    @Test
    public void oldRecordOpensOnItsPage() {
        assertEquals(PORTAL + "old_record/index.php", loadedPage(open(OldRecord.class, null)));
    }

    @Test
    public void menuIconShowsAndHidesTheMenu() {
        Activity activity = open(PlayGame.class, null);
        View menu = activity.findViewById(R.id.sv_menu_container);
        assertEquals(View.GONE, menu.getVisibility());
        activity.findViewById(R.id.menu_icon).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        activity.findViewById(R.id.menu_icon).performClick();
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void eachMenuRowFinishesTheScreenAndOpensItsSection() throws Exception {
        Object[][] rows = {
                {R.id.tr_my_profile, "my_profile"}, {R.id.tr_wallet, "wallet"},
                {R.id.tr_play_game, "select_game"}, {R.id.tr_my_bidding, "my_bidding"},
                {R.id.tr_withdrawl_amount, "withdraw_amount"}, {R.id.tr_old_records, "old_record"},
                {R.id.tr_my_wins, "my_wins"}, {R.id.tr_statement, "statement"},
                {R.id.tr_commission, "commission"}, {R.id.tr_invite, "invite"}};
        for (Object[] row : rows) {
            Activity activity = open(PlayGame.class, null);
            activity.findViewById((Integer) row[0]).performClick();
            assertTrue(activity.isFinishing());
            Intent started = shadowOf(activity).getNextStartedActivity();
            Class<? extends Activity> section = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
            assertEquals(PORTAL + row[1] + "/index.php", loadedPage(open(section, started)));
        }
    }

    @Test
    public void loaderShowsProgressUntilThePageIsLoaded() {
        Activity activity = open(PlayGame.class, null);
        WebView webView = activity.findViewById(R.id.myWebView);
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        View loader = activity.findViewById(R.id.loader_container);
        ProgressBar progressBar = activity.findViewById(R.id.progressBar);

        chrome.onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, loader.getVisibility());
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        assertEquals(40, progressBar.getProgress());

        chrome.onProgressChanged(webView, 100);
        assertEquals(View.GONE, loader.getVisibility());
        assertEquals(View.GONE, progressBar.getVisibility());
    }
}
