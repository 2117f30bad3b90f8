/*
 * Robolectric tests for search, lyrics, sharing, the video screen, the about pages, language
 * choice and the API version check, each run against the test server. Screens are started through
 * Launcher, the tests wait for the data the server sends, and nextStarted reads the intents the
 * screens start; sharing goes through a chooser whose inner intent carries the text. Some tests
 * change shared state: the active network, the language setting, the server host and the API
 * version property. The update test restores the host in a finally block so later tests use the
 * shared server again.
 */
package com.welmevo.inshad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmevo.inshad.R;
import com.welmevo.inshad.ServerTestCase;
import com.welmevo.inshad.control.InshadApplication;
import com.welmevo.inshad.control.audio.audioplayer.AudioPlayer;
import com.welmevo.inshad.control.audio.audioplayer.AudioPlayerStatus;
import com.welmevo.inshad.model.web.webmethods.AppWebService;
import com.welmevo.inshad.server.ReplacementServer;
import com.welmevo.inshad.start.Launcher;
import com.welmevo.inshad.view.activities.InshadAboutActivity;
import com.welmevo.inshad.view.activities.InshadLibraryActivity;
import com.welmevo.inshad.view.activities.SearchActivity;
import com.welmevo.inshad.view.activities.SearchLibraryActivity;
import com.welmevo.inshad.view.activities.UpdateAppActivity;
import com.welmevo.inshad.view.activities.YoutubePlayerActivity;
import com.welmevo.inshad.view.utils.IntentHelper;
import com.welmevo.library.control.managers.SettingsManager;
import com.welmevo.library.view.activities.About4UmmahActivity;
import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class FeaturesTest extends ServerTestCase {

    /**
     * Returns the data last loaded into the web view with a base URL, or null before any such
     * load, so waitFor can poll it until the expected HTML appears.
     */
    private static String shownPage(Activity screen, int id) {
        return shadowOf((WebView) screen.findViewById(id)).getLastLoadDataWithBaseURL() == null ? null
                : shadowOf((WebView) screen.findViewById(id)).getLastLoadDataWithBaseURL().data;
    }

    /** Shares from the screen's toolbar menu, once the screen has put the item there, and returns what is sent. */
    private static Intent shareFrom(Activity screen) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        waitFor(() -> toolbar.getMenu().findItem(R.id.action_share) != null);
        toolbar.getMenu().performIdentifierAction(R.id.action_share, 0);
        // The share action starts a chooser; its EXTRA_INTENT holds the send intent that is
        // returned.
        return nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void quickSearchListsWhatTheServerFindsAndOpensIt() {
        SearchActivity screen = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        SearchView search = (SearchView) ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        LinearLayout results = screen.findViewById(R.id.list_search_result);
        // Submitting the query asks the server; the six children are three headers, each followed
        // by one result.
        search.setQuery("نور", true);
        // Tracks: "نور"; artists: "يوسف نور"; producers: "النور للإنتاج"; each under its header.
        waitFor(() -> results.getChildCount() == 6);
        List<String> texts = Launcher.shownTexts(results);
        // Child 0 is the tracks header and child 1 its track; child 3 is the artist row under the
        // artists header.
        assertEquals("Tracks", texts.get(0));
        assertEquals("Light", texts.get(1));
        assertEquals("Yusuf Nour", texts.get(3));
        // The artist row opens artist 2; the track row then plays track 8 until the player reports
        // Playing.
        results.getChildAt(3).performClick();
        assertEquals(2, nextStarted().getIntExtra("EntityID", 0));
        results.getChildAt(1).performClick();
        waitFor(() -> AudioPlayer.getInstance().getStatus() == AudioPlayerStatus.Playing && AudioPlayer.getInstance().getCurrentTrack().getId() == 8);
        // See all hands the query on to the full search as QueryString.
        screen.findViewById(R.id.btn_see_all).performClick();
        assertEquals("نور", nextStarted().getStringExtra("QueryString"));
        // An empty query clears the results and asks nothing.
        search.setQuery("", false);
        assertEquals(0, results.getChildCount());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_see_all).getVisibility());
        // A field cleared before the answer came stays empty.
        search.setQuery("نور", false);
        search.setQuery("", false);
        // Two seconds pass, enough for a late answer to the first query to arrive, and the results
        // must still be empty.
        runFor(2000);
        assertEquals(0, results.getChildCount());
    }

    @Test
    public void tabbedSearchListsEachKindThatTheQueryFinds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchLibraryActivity.class);
        intent.putExtra("QueryString", "Dawn");
        // Started with QueryString Dawn, the first tab lists one track and the second tab one
        // result.
        Activity screen = Launcher.start(intent);
        ViewPager pager = screen.findViewById(R.id.viewpager);
        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals("Tracks", tabs.getTabAt(0).getText());
        View root = screen.getWindow().getDecorView();
        RecyclerView tracks = waitForList(root, R.id.card_RecyclerView, 1);
        pager.setCurrentItem(1);
        waitForList(root, R.id.card_RecyclerView, 1);
        pager.setCurrentItem(2);
        // No artist is called "Dawn".
        waitFor(() -> Launcher.shownTexts(root).contains("Nothing found"));
        // The track list still has its one row after moving between tabs.
        assertTrue(tracks.getAdapter().getItemCount() == 1);
    }

    @Test
    public void lyricsPageWithItsTitleAndNoNetwork() {
        Activity screen = Launcher.start(IntentHelper.getLyricsIntent(RuntimeEnvironment.getApplication(), 5));
        // The lyrics of track 5 arrive as HTML in the web view, and the toolbar title is the track
        // name followed by Lyrics.
        waitFor(() -> "<p>Peace, peace</p>".equals(shownPage(screen, R.id.webview_about)));
        waitFor(() -> "Salam Lyrics".contentEquals(((Toolbar) screen.findViewById(R.id.toolbar)).getTitle()));
        // Track 3 has no lyrics: the server refuses, and the screen says it could not load them.
        Launcher.start(IntentHelper.getLyricsIntent(RuntimeEnvironment.getApplication(), 3));
        waitFor(() -> "Could not load the data".equals(ShadowToast.getTextOfLatestToast()));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the toast is checked right after start, without waiting.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Launcher.start(IntentHelper.getLyricsIntent(RuntimeEnvironment.getApplication(), 5));
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingSendsTheTextWithItsLinkAndTracksIt() {
        Activity album = Launcher.start(IntentHelper.getAlbumIntent(RuntimeEnvironment.getApplication(), 2));
        Intent send = shareFrom(album);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The album's share text is the share phrase, the quoted name, the word Album, then the
        // album link with id 2.
        assertEquals("Play and download \"Breezes\" Album http://links.example/album?id=2", send.getStringExtra(Intent.EXTRA_TEXT));
        RecyclerView rows = waitForList(album.getWindow().getDecorView(), R.id.card_RecyclerView, 2);
        ((Toolbar) rows.getChildAt(0).findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_share, 0);
        // Each track row has its own toolbar; sharing row 0 sends that track's text and link.
        send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Play and download \"Morning Breeze\" http://links.example/track?id=4", send.getStringExtra(Intent.EXTRA_TEXT));

        Activity playlist = Launcher.start(IntentHelper.getPlaylistIntent(RuntimeEnvironment.getApplication(), 2));
        waitFor(() -> "For Children".contentEquals(((TextView) playlist.findViewById(R.id.playlist_name)).getText()));
        send = shareFrom(playlist);
        // Only the end of the playlist text is fixed by this check.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\"For Children\" Playlist http://links.example/playlist?id=2"));

        Activity producer = Launcher.start(IntentHelper.getProducerIntent(RuntimeEnvironment.getApplication(), 2));
        waitFor(() -> "Al-Fajr".contentEquals(((TextView) producer.findViewById(R.id.profile_name)).getText()));
        send = shareFrom(producer);
        assertEquals("Al-Fajr http://links.example/producer?id=2", send.getStringExtra(Intent.EXTRA_TEXT));

        Activity artist = Launcher.start(IntentHelper.getArtistIntent(RuntimeEnvironment.getApplication(), 1));
        waitFor(() -> "Ahmad Salem".contentEquals(((TextView) artist.findViewById(R.id.profile_name)).getText()));
        send = shareFrom(artist);
        assertEquals("Ahmad Salem http://links.example/artist?id=1", send.getStringExtra(Intent.EXTRA_TEXT));

        // The analytics tracker keeps its hits; the one in the Artist category must name the share
        // action with the artist's name lowercased and hyphenated.
        Map<String, String> event = ((InshadApplication) RuntimeEnvironment.getApplication()).getDefaultTracker().getHits().stream()
                .filter(hit -> "Artist".equals(hit.get("&ec"))).findFirst().get();
        assertEquals("Share ahmad-salem", event.get("&ea"));
    }

    @Test
    public void videoScreenCuesTheVideoPausesTheAudioAndListens() {
        YoutubePlayerActivity screen = Launcher.start(IntentHelper.getTrackVideoIntent(RuntimeEnvironment.getApplication(), 1));
        YouTubePlayerView player = screen.findViewById(R.id.youtube_view);
        // The player must be cued, not started, with the track's video id.
        waitFor(() -> "vid00000001".equals(player.getCuedVideoId()));
        assertEquals("The Full Moon Rose", ((TextView) screen.findViewById(R.id.title_TextView)).getText().toString());
        int[] at = new int[2];
        screen.findViewById(R.id.title_TextView).getLocationInWindow(at);
        // The title's top must lie within the window height, so the title is on screen.
        assertTrue(at[1] < screen.getWindow().getDecorView().getHeight());
        waitFor(() -> "<p>The full moon rose over us</p>".equals(shownPage(screen, R.id.lyrics_WebView)));
        screen.findViewById(R.id.share_TextView).performClick();
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://links.example/trackvideo?id=1"));
        screen.findViewById(R.id.listenTrack_TextView).performClick();
        Intent library = nextStarted();
        assertEquals(InshadLibraryActivity.class.getName(), library.getComponent().getClassName());
        // Listen opens the library with PlayedTrackID 1, and the audio then plays.
        assertEquals(1, library.getIntExtra("PlayedTrackID", 0));
        // The library starts a fresh task in place of the screens below.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                library.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        waitFor(() -> AudioPlayer.getInstance().getStatus() == AudioPlayerStatus.Playing);
    }

    @Test
    public void aboutPagesAndNoNetwork() throws Exception {
        Activity about = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), InshadAboutActivity.class));
        waitFor(() -> "<h1>Inshad</h1><p>A library of nasheeds.</p>".equals(shownPage(about, R.id.webview_about)));
        Activity publisher = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), About4UmmahActivity.class));
        waitFor(() -> "<h1>4Ummah</h1><p>The app's publisher.</p>".equals(shownPage(publisher, R.id.webview_about)));
        withServerDown(() -> {
            for (Class<?> page : new Class<?>[]{InshadAboutActivity.class, About4UmmahActivity.class}) {
                // Toasts are reset before each page so the wait sees that page's toast and not the
                // previous one.
                ShadowToast.reset();
                Launcher.start(new Intent(RuntimeEnvironment.getApplication(), page));
                waitFor(() -> "Could not load the data".equals(ShadowToast.getTextOfLatestToast()));
            }
        });
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network the about page reports no connection at once, with no wait.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Launcher.start(new Intent(RuntimeEnvironment.getApplication(), InshadAboutActivity.class));
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingTheOtherLanguageStoresItRestartsAndAsksInIt() {
        InshadLibraryActivity screen = Launcher.start(IntentHelper.getInshadLibraryIntent(RuntimeEnvironment.getApplication()));
        tapDrawerItem(screen, 3);
        // Choosing Arabic in the language dialog stores ar in settings and starts a restart intent
        // that clears the task.
        ShadowDialog.getLatestDialog().findViewById(R.id.radioButton_ar).performClick();
        assertEquals("ar", SettingsManager.getManager().getLanguage());
        Intent restart = nextStarted();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Activity again = Launcher.follow(Launcher.start(restart));
        RecyclerView home = waitForList(again.getWindow().getDecorView(), R.id.list_RecyclerView, 6);
        // After the restart, the home strips show a title in Arabic.
        waitFor(() -> Launcher.shownTexts(home).contains("الأمل"));
    }

    @Test
    public void anotherApiVersionOpensTheUpdateScreen() throws Exception {
        // A second server reporting API version 3, started with port 0, becomes the host, so the
        // library sees a version other than the one it expects.
        System.setProperty("inshad.server.apiVersion", "3");
        ReplacementServer updated = ReplacementServer.start(0);
        System.setProperty(AppWebService.HOST_SETTING, updated.getHost());
        try {
            Activity library = Launcher.start(IntentHelper.getInshadLibraryIntent(RuntimeEnvironment.getApplication()));
            // The library finishes itself and starts the update screen.
            waitFor(library::isFinishing);
            Intent update = nextStarted();
            assertEquals(UpdateAppActivity.class.getName(), update.getComponent().getClassName());
            Activity screen = Launcher.start(update);
            screen.findViewById(R.id.update_btn).performClick();
            // Update opens the store page for the app's package, and direct download opens the APK
            // file.
            assertEquals("https://play.google.com/store/apps/details?id=com.welmevo.inshad", nextStarted().getDataString());
            screen.findViewById(R.id.direct_download_btn).performClick();
            assertEquals("https://downloads.example/files/apk/app.apk", nextStarted().getDataString());
        } finally {
            // Stops the second server and restores the property and host, even after a failure, so
            // later tests talk to the shared server.
            updated.stop();
            System.clearProperty("inshad.server.apiVersion");
            System.setProperty(AppWebService.HOST_SETTING, server.getHost());
        }
    }
}
