/*
 * Drives PlayGame and its section screens under Robolectric, checking the menu toggle, menu
 * navigation, the loading indicator, back handling, link routing, page-error recovery and the
 * offline warning. Each test builds a fresh activity through open, acts on its views or on the
 * WebView clients taken from the shadow, and reads results back through shadows: the last loaded
 * URL, started intents, dialogs and toasts. Section screens are reached by following the intent a
 * menu row starts.
 */
package com.dorribex.sattamatka;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Root that every expected page URL is built from, as PORTAL plus a section path plus
     * "index.php".
     */
    private static final String PORTAL = "https://app.portal.example/";

    /**
     * Runs the full setup lifecycle, so by the time the activity is returned its views exist and
     * its first page load has been requested.
     */
    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Reads the last URL handed to the myWebView WebView, which is how every test observes
     * navigation without a real network.
     */
    private static String loadedPage(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.myWebView)).getLastLoadedUrl();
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
        // Pairs each menu row id with the path segment its section must load, for example
        // tr_wallet gives PORTAL plus "wallet/index.php".
        Object[][] rows = {
                {R.id.tr_my_profile, "my_profile"}, {R.id.tr_wallet, "wallet"},
                {R.id.tr_play_game, "select_game"}, {R.id.tr_my_bidding, "my_bidding"},
                {R.id.tr_withdrawl_amount, "withdraw_amount"}, {R.id.tr_old_records, "old_record"},
                {R.id.tr_my_wins, "my_wins"}, {R.id.tr_statement, "statement"},
                {R.id.tr_commission, "commission"}, {R.id.tr_invite, "invite"}};
        for (Object[] row : rows) {
            // A fresh PlayGame is built for every row because clicking a row finishes the screen
            // it was clicked on.
            Activity activity = open(PlayGame.class, null);
            activity.findViewById((Integer) row[0]).performClick();
            assertTrue(activity.isFinishing());
            Intent started = shadowOf(activity).getNextStartedActivity();
            // The section class is taken from the started intent rather than the table, so the
            // check covers whichever screen the row actually launches.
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

        // Progress is pushed straight into the chrome client; below 100 the loader and bar stay
        // visible and the bar mirrors the value.
        chrome.onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, loader.getVisibility());
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        assertEquals(40, progressBar.getProgress());

        // At 100 both the loader container and the bar are expected to be hidden.
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.GONE, loader.getVisibility());
        assertEquals(View.GONE, progressBar.getVisibility());
    }

    @Test
    public void backButtonClosesTheScreen() {
        Activity activity = open(PlayGame.class, null);
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyGoesBackThroughThePagesThenClosesTheScreen() {
        Activity activity = open(PlayGame.class, null);
        WebView webView = activity.findViewById(R.id.myWebView);
        // Two pushed entries give the WebView one step it can go back.
        shadowOf(webView).pushEntryToHistory(PORTAL + "select_game/index.php");
        shadowOf(webView).pushEntryToHistory(PORTAL + "wallet/index.php");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // A key other than back must leave the screen open.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(back);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // With no step left the goBack count stays at 1 and the back key finishes the screen
        // instead.
        activity.dispatchKeyEvent(back);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksOpenTheirAppsOrLoadInTheWebView() {
        Activity activity = open(PlayGame.class, null);
        WebView webView = activity.findViewById(R.id.myWebView);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        ShadowActivity screen = shadowOf(activity);

        // tel, mailto and sms links are each expected to be taken over and turned into a dial,
        // send or view intent, with mailto's address moved into EXTRA_EMAIL.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:5551234"));
        Intent dial = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5551234", dial.getDataString());

        client.shouldOverrideUrlLoading(webView, "mailto:help@app.portal.example");
        Intent mail = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"help@app.portal.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        client.shouldOverrideUrlLoading(webView, "sms:5551234");
        Intent sms = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:5551234", sms.getDataString());

        // Portal pages and the custom-scheme send link are loaded in the WebView itself, and none
        // of them may start an activity.
        for (String link : new String[]{PORTAL + "wallet/index.php", PORTAL, "whatsapp://send"}) {
            client.shouldOverrideUrlLoading(webView, link);
            assertEquals(link, shadowOf(webView).getLastLoadedUrl());
        }
        assertNull(screen.getNextStartedActivity());

        // An unrecognised scheme starts a view intent, and the WebView keeps the last URL from the
        // loop above.
        client.shouldOverrideUrlLoading(webView, "referral:ABC123");
        assertEquals(Intent.ACTION_VIEW, screen.getNextStartedActivity().getAction());
        assertEquals("whatsapp://send", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageErrorBlanksThePageAndOffersToTryAgain() {
        Activity activity = open(PlayGame.class, null);
        WebView webView = activity.findViewById(R.id.myWebView);
        // Progress is first driven to 100 so the loader is hidden, making its reappearance after
        // the error observable.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);

        shadowOf(webView).getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", PORTAL);
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loader_container).getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Something went wrong!\nPlease try again.", shadowOf(dialog).getMessage().toString());
        // The dialog cannot be dismissed, leaving the positive button as the only way out.
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Work posted by the button click runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // filterEquals compares action, data, type, class and categories, so this confirms the
        // retry restarts the same screen; the null check after it proves only one start happened.
        assertTrue(activity.getIntent().filterEquals(shadowOf(activity).getNextStartedActivity()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openingAScreenOfflineWarnsOfIt() {
        open(PlayGame.class, null);
        // Robolectric reports an active network by default, so no warning is expected.
        assertEquals(0, ShadowToast.shownToastCount());

        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info is what makes the screens see themselves as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (Class<? extends Activity> screen : Arrays.asList(PlayGame.class, OldRecord.class)) {
            // Toasts are reset per screen so the text checked belongs to the screen just opened.
            ShadowToast.reset();
            open(screen, null);
            assertEquals("You are not connected to Internet", ShadowToast.getTextOfLatestToast());
        }
    }
}
