/*
 * Shows the lyrics of one track as HTML in a web view. processIntent reads the track id from the
 * intent, blanks the page, shows progress, collapses the player panel and checks the connection.
 * When online, invokeWebMethod prepares and then requests the lyrics from GetTrackLyricsManager.
 * The reply sets the toolbar title and goes to loadData(Html), which loads the page or shows an
 * error toast and hides the progress bar. onNewIntent reuses the same path, so the screen can
 * switch to another track.
 */
package com.welmevo.inshad.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.welmevo.inshad.R;
import com.welmevo.inshad.control.managers.AnalyticsManager;
import com.welmevo.inshad.control.managers.gettingdata.GetTrackLyricsManager;
import com.welmevo.inshad.model.values.AppValues;
import com.welmevo.inshad.view.utils.IntentHelper;
import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.control.managers.WebManager;
import com.welmevo.library.model.entities.Html;
import com.welmevo.library.model.values.Values;
import com.welmevo.library.view.widgets.LibWebView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class TrackLyricsActivity extends AppBaseActivity {

    /**
     * Wraps the layout's WebView; loadData(Html) loads content through it.
     */
    private LibWebView webView;
    /**
     * Track id taken from the latest intent; invokeWebMethod reads it when the connection check
     * succeeds.
     */
    private int id;
    private ProgressBar progressbar;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_track_lyrics;
    }

    @Override
    protected Values getValues() {
        return new AppValues(this);
    }

    /**
     * Left empty; the lyrics come through processIntent instead of this id-based hook.
     */
    @Override
    protected void loadData(int entityID) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initializeToolbar(getString(R.string.action_lyrics), true);

        progressbar = (ProgressBar)findViewById(R.id.progressbar);

        try
        {
            WebView wv = (WebView) findViewById(R.id.webview_about);
            webView = new LibWebView(wv);
        }
        catch(Exception e)
        {
            finish();
        }

        processIntent(getIntent());

        AnalyticsManager.trackScreen("Track Lyrics");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        processIntent(intent);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        boolean result;
        if(id == android.R.id.home) {
            finish();
            result = true;
        }
        else
            result = super.onOptionsItemSelected(item);

        return result;
    }

    private void processIntent(Intent intent) {
        if(intent != null) {
            // Stays 0 when the intent has no track-id extra.
            id = intent.getIntExtra(IntentHelper.EXTRA_TRACK_ID, 0);

            WebManager.getManager().checkInternetConnection(new WebManager.OnCheckInternetConnectionListener() {
                @Override
                public void onInternetConnected() {
                    // The getBaseContext check stops the request when the activity has no base
                    // context.
                    if(getBaseContext() != null)
                        invokeWebMethod();
                }

                @Override
                public void onInternetDisconnected() {

                    if(getBaseContext() != null)
                        Toast.makeText(TrackLyricsActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();

                    progressbar.setVisibility(View.GONE);
                }
            });


            // The progress bar shows until loadData(Html) or the disconnected callback hides it.
            progressbar.setVisibility(View.VISIBLE);

            setToolbarTitle(getString(R.string.action_lyrics));

            WebView wv = (WebView) findViewById(R.id.webview_about);
            // Blanks the page so the previous track's lyrics are not shown while the new ones
            // load.
            wv.loadUrl("about:blank");

            slidingUpPanelView.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    /**
     * Overload taking the fetched HTML, separate from the empty loadData(int) hook. Null or a
     * missing base context gives an error toast, and the progress bar is hidden either way.
     */
    protected void loadData(final Html html) {

        if(html != null && getBaseContext() != null) {
            webView.loadData(html.getValue());
        }
        else {
            String message = getString(R.string.message_webMethod_error);
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }

        progressbar.setVisibility(View.GONE);
    }

    protected void invokeWebMethod() {
        GetTrackLyricsManager manager = new GetTrackLyricsManager(id);
        manager.setTrackLyricsListener(new GetTrackLyricsManager.OnReceiveTrackLyricsListener() {
            @Override
            public void onReceive(Html lyrics) {
                if(lyrics != null) {
                    String title;

                    String lang = ApplicationManager.getLanguage();
                    // For Arabic the label comes first, as label + " " + title; every other
                    // language gets title + " " + label.
                    if(lang.equals("ar"))
                        title = getString(R.string.action_lyrics) + " " + lyrics.getTitle();
                    else
                        title = lyrics.getTitle() + " " + getString(R.string.action_lyrics);

                    setToolbarTitle(title);

                    loadData(lyrics);
                } else {
                    // loadData reports the failure.
                    loadData(null);
                }
            }
        });

        // Prepare must run before the request, which uses the id given to the constructor.
        manager.PrepareGettingLyricsFromWeb();
        manager.RequestGettingLyricsFromWeb();
    }

    @Override
    protected void setToolbarTitle(final String title) {
        // new Handler() binds to the calling thread's Looper, so the title is set in a later
        // message on that thread rather than at once.
        Handler  handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(toolbar != null)
                    toolbar.setTitle(title);
            }
        });
    }
}
