/*
 * Shows the game-selection page in a full-screen WebView, with a side menu whose rows each finish
 * this activity and then start another screen, or a fresh copy of this one. onCreate binds the
 * views, starts the page load, and attaches a chrome client and a view client. The chrome client
 * drives a progress bar and dims the page until loading reaches 100. The view client sends clicked
 * links to this WebView or to other apps depending on the scheme, and on a load error it blanks
 * the page and offers a retry. The callbacks share the menu flag and the last recorded page
 * address and title, and the back key steps through page history before it closes the screen.
 */
package com.dorribex.sattamatka;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.Toast;

public class PlayGame extends AppCompatActivity {

    TableRow trCloseMenu, trTotalWalletAmount, trTotalCommissionAmount;
    TableRow trMyProfile, trWallet, trPlayGame, trMyBidding, trWithdrawlAmount, trOldRecords, trMyWins, trStatement, trCommission, trInvite;
    WebView mWebView;
    WebView wvWallet;
    WebView wvCommission;
    ScrollView menuContainer;
    ImageButton btnBack;
    ImageButton btnForward;
    ImageButton btnStart;
    ImageButton btnRefresh;
    ImageButton menu_icon;
    LinearLayout loaderContainer;
    ProgressBar loadingProgressBar;
    String PageTitle;
    String PageURL;
    /**
     * Loaded once when the activity is created; later pages come from clicked links and history,
     * not from this field.
     */
    String URL = "https://app.portal.example/select_game/index.php";
    /**
     * Starts false to match the menu being set to GONE in onCreate; showHideMenuItem trusts only
     * this flag, so it must follow every visibility change.
     */
    private boolean isVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_game);
        // A failed check only shows a toast and does not stop onCreate, so the page load below is
        // still attempted.
        checkConnection();



        // Back button
        btnBack = (ImageButton) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes at once, skipping any WebView history; onKeyDown handles the hardware
                // back key differently.
                PlayGame.this.finish();
            }
        });

        // Loader related here
        loaderContainer = (LinearLayout) findViewById(R.id.loader_container);
        loadingProgressBar = (ProgressBar) findViewById(R.id.progressBar);


        trMyProfile = (TableRow) findViewById(R.id.tr_my_profile);
        trWallet = (TableRow) findViewById(R.id.tr_wallet);
        trPlayGame = (TableRow) findViewById(R.id.tr_play_game);
        trMyBidding = (TableRow) findViewById(R.id.tr_my_bidding);
        trWithdrawlAmount = (TableRow) findViewById(R.id.tr_withdrawl_amount);
        trOldRecords = (TableRow) findViewById(R.id.tr_old_records);
        trMyWins = (TableRow) findViewById(R.id.tr_my_wins);
        trStatement = (TableRow) findViewById(R.id.tr_statement);
        trCommission = (TableRow) findViewById(R.id.tr_commission);
        trInvite = (TableRow) findViewById(R.id.tr_invite);

        // Side Menu
        menuContainer = (ScrollView) findViewById(R.id.sv_menu_container);
        // Starts hidden so the view agrees with isVisible.
        menuContainer.setVisibility(View.GONE);
        menu_icon = (ImageButton) findViewById(R.id.menu_icon);
        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHideMenuItem();
            }
        });

        // My Profile
        trMyProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row finishes this activity before starting its target, so this screen does
                // not stay on the back stack under the new one.
                PlayGame.this.finish();
                Intent intent = new Intent(getApplicationContext(), MyProfile.class);
                startActivity(intent);
            }
        });

        // Wallet
        trWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayGame.this.finish();
                Intent intent = new Intent(getApplicationContext(), Wallet.class);
                startActivity(intent);
            }
        });

        // Play Game
        trPlayGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reopens this same screen: the current instance finishes and the new one loads
                // the start page again with no WebView history.
                PlayGame.this.finish();
                Intent intent = new Intent(getApplicationContext(), PlayGame.class);
                startActivity(intent);
            }
        });

        // My Bidding
        trMyBidding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayGame.this.finish();
                Intent intent = new Intent(getApplicationContext(), MyBidding.class);
                startActivity(intent);
            }
        });


        // Withdrawl Amount
        trWithdrawlAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayGame.this.finish();
                Intent intent = new Intent(getApplicationContext(), WithdrawAmount.class);
                startActivity(intent);
            }
        });


        // Old Records
        trOldRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayGame.this.finish();
                Intent intent = new Intent(getApplicationContext(), OldRecord.class);
                startActivity(intent);
            }
        });


        // My Wins
        trMyWins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayGame.this.finish();
                Intent intent = new Intent(getApplicationContext(), MyWins.class);
                startActivity(intent);
            }
        });

        // Statement
        trStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayGame.this.finish();
                Intent intent = new Intent(getApplicationContext(), Statement.class);
                startActivity(intent);
            }
        });

        // Commission
        trCommission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayGame.this.finish();
                Intent intent = new Intent(getApplicationContext(), Commission.class);
                startActivity(intent);
            }
        });

        // Invite
        trInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayGame.this.finish();
                Intent intent = new Intent(getApplicationContext(), Invite.class);
                startActivity(intent);
            }
        });





        mWebView = (WebView) findViewById(R.id.myWebView);
        // WebView disables JavaScript by default, so it is enabled before the first page loads.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The load begins here, and both clients are attached later in this same onCreate.
        mWebView.loadUrl(URL);
        mWebView.setWebViewClient(new MyWebViewClient());

        // Customise ProgressBar color
        loadingProgressBar.getProgressDrawable().setColorFilter(Color.parseColor("#f1f1f1"), PorterDuff.Mode.SRC_IN);
        // With the near-white tint on the line above, this makes the bar three times as tall so it
        // shows over the dimmed page.
        loadingProgressBar.setScaleY(3f);




        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Updated on every tick, so PageURL follows a page that is still loading and not
                // only finished pages.
                PageURL = view.getUrl();
                loadingProgressBar.setProgress(newProgress);
                // Only a value of 100 hides the loader; every lower value, including the early
                // ticks of a new navigation, shows it again.
                if (newProgress == 100) {
                    // Loading done
                    loaderContainer.setVisibility(View.GONE);
                    loadingProgressBar.setVisibility(View.GONE);
                    // A 1-to-1 alpha animation with fill-after overrides the dimming animation and
                    // restores full opacity immediately.
                    AlphaAnimation alpha = new AlphaAnimation(1F, 1F);
                    alpha.setDuration(0); // Make animation instant
                    alpha.setFillAfter(true); // Tell it to persist after the animation ends
                    mWebView.startAnimation(alpha);

                }
                else
                {
                    loaderContainer.setVisibility(View.VISIBLE);
                    loadingProgressBar.setVisibility(View.VISIBLE);

                    // Dim the page while it is loading
                    AlphaAnimation alpha = new AlphaAnimation(0.6F, 0.6F);
                    // The 0.6-to-0.6 animation keeps the page at 60% opacity, and fill-after holds
                    // it there after 30000 ms until the 100% tick replaces it.
                    alpha.setDuration(30000);
                    alpha.setFillAfter(true); // Tell it to persist after the animation ends
                    mWebView.startAnimation(alpha);
                }
            }
        };
        mWebView.setWebChromeClient(webChromeClient);

    }

    /**
     * Swaps the menu between VISIBLE and GONE based only on isVisible, so each pair of taps
     * returns it to its first state.
     */
    private void showHideMenuItem() {
        // Toggle the side menu
        if (!isVisible) {
            menuContainer.setVisibility(View.VISIBLE);
            isVisible = true;
        }
        else {
            menuContainer.setVisibility(View.GONE);
            isVisible = false;
        }
    }

    /**
     * True only when the system reports an active network that is connected or connecting; with no
     * active network, getActiveNetworkInfo returns null and this gives false. Says nothing about
     * whether the server can be reached.
     */
    protected boolean isOnline()
    {
        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting())
        {
            return true;
        }
        return false;
    }

    /**
     * Only informs the user; it returns nothing that a caller could use to stop or delay loading.
     */
    public void checkConnection()
    {
        if(!isOnline()) {
            Toast.makeText(this, "You are not connected to Internet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, back moves to the previous page, and returning true
        // consumes the key so the activity stays open.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        // Once there is no history, the activity finishes and the key event still goes to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles load errors and link routing for mWebView, and records the address and title once a
     * page finishes.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Handle error
            view.loadUrl("about:blank");

            // The failing page has just been swapped for about:blank; the loader overlay is then
            // shown, and because the dialog cannot be cancelled, the user can leave it only
            // through TRY AGAIN.
            AlertDialog alertDialog = new AlertDialog.Builder(PlayGame.this).create();
            loaderContainer.setVisibility(View.VISIBLE);
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Something went wrong!\nPlease try again.");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "TRY AGAIN", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Relaunches the activity with its own starting intent and then finishes, so
                    // the retry rebuilds the screen from the start URL rather than reloading the
                    // failed address.
                    startActivity(getIntent());
                    finish();
                }
            });
            alertDialog.show();

            super.onReceivedError(view, errorCode, description, failingUrl);
        }
        /**
         * Returning true from every branch stops WebView from loading anything by itself: http,
         * https and unmatched URLs are loaded explicitly with view.loadUrl, and tel, mailto, sms
         * and referral links go out as intents.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Prefix matching is case-sensitive, so upper-case schemes miss these branches and
            // reach the final else.
            if (url.startsWith("tel:")) {     //for telephone String check
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
            } else if (url.startsWith("mailto:")) {   //for email String check
                String finalString = url.substring(7);
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The send intent puts the address in a one-element array for EXTRA_EMAIL,
                // alongside fixed subject and body texts.
                intent.setType("application/octet-stream");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{finalString});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                intent.putExtra(Intent.EXTRA_TEXT, "Body of message.");
                startActivity(intent);
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                // Web links open inside this WebView and add to the history used by the back key.
                view.loadUrl(url);  // load web
            } else if (url.startsWith("sms:")) {

                // The sms URI is handed unchanged to an app that can view it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));  // sms String check
                startActivity(intent);

            } else if (url.startsWith("referral:")) {

                Intent intent;    //Referral String check
                // Every referral link opens this one fixed web address outside the app, whatever
                // follows the prefix, and the WebView stays on its current page.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"));
                startActivity(intent);
                PageURL = view.getUrl();
            } else {

                // Any remaining scheme is still given to this WebView to load.
                view.loadUrl(url);
                PageURL = view.getUrl();

            }
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            // The progress callback and the referral and fallback branches also write PageURL, so
            // its value comes from whichever of them ran last.
            PageURL = view.getUrl();
            PageTitle = view.getTitle();
        }
    }
}
