/*
 * Drives audio playback end to end through screens, the playback notification and deep-link
 * intents. Checks are made on the AudioPlayer singleton, on Robolectric's shadow of its
 * MediaPlayer and on the views. Each test starts a screen and taps a track, so the player fills
 * its playlist from the server's fixture tracks. It then waits on the player's status and current
 * track before acting again. The helpers reach private state: dataSource reads the player's
 * MediaPlayer field by reflection, and popupList searches the window manager's roots for a popup's
 * list.
 */
package com.welmevo.inshad.control.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welmevo.inshad.R;
import com.welmevo.inshad.ServerTestCase;
import com.welmevo.inshad.control.audio.audioplayer.AudioPlayer;
import com.welmevo.inshad.control.audio.audioplayer.AudioPlayerStatus;
import com.welmevo.inshad.control.audio.audioplayer.RepetitionStatus;
import com.welmevo.inshad.control.audio.playlist.Playlist;
import com.welmevo.inshad.control.managers.AppLinksManager;
import com.welmevo.inshad.control.services.PlaybackNotificationService;
import com.welmevo.inshad.start.Launcher;
import com.welmevo.inshad.view.activities.AlbumPlaylistActivity;
import com.welmevo.inshad.view.activities.InshadLibraryActivity;
import com.welmevo.inshad.view.activities.SplashActivity;
import com.welmevo.inshad.view.utils.IntentHelper;
import com.welmevo.library.control.managers.FilesManager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.google.firebase.appindexing.FirebaseUserActions;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

public class PlaybackTest extends ServerTestCase {
    private AudioPlayer player;

    @Before
    public void player() {
        player = AudioPlayer.getInstance();
    }

    /**
     * Both conditions are needed: status alone can still read Playing for the track before a skip,
     * so the id must match too.
     */
    private void waitForPlaying(int trackID) {
        waitFor(() -> player.getStatus() == AudioPlayerStatus.Playing && player.getCurrentTrack().getId() == trackID);
    }

    /**
     * Reads what was last handed to the player's private MediaPlayer. The field named player is
     * opened by reflection, and its Robolectric shadow gives the data source. Tests compare that
     * with DataSource.toDataSource of the expected link or path. A renamed field makes this throw
     * NoSuchFieldException.
     */
    private DataSource dataSource() throws Exception {
        Field field = AudioPlayer.class.getDeclaredField("player");
        field.setAccessible(true);
        return shadowOf((MediaPlayer) field.get(player)).getDataSource();
    }

    /**
     * Walks every root view the window manager holds and returns the first whose first child is a
     * ViewGroup whose own first child is a ListView. Returns null while no such popup is shown, so
     * callers poll it with waitFor.
     */
    private static ListView popupList() {
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            if (root instanceof ViewGroup && ((ViewGroup) root).getChildAt(0) instanceof ViewGroup
                    && ((ViewGroup) ((ViewGroup) root).getChildAt(0)).getChildAt(0) instanceof ListView)
                return (ListView) ((ViewGroup) ((ViewGroup) root).getChildAt(0)).getChildAt(0);
        }
        return null;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void trackCardStartsItsStripFromTheTappedTrack() throws Exception {
        Activity screen = Launcher.launch();
        // Six rows must be bound before the cards of row 0 can be looked up.
        RecyclerView home = waitForList(screen.getWindow().getDecorView(), R.id.list_RecyclerView, 6);
        // The second card of the latest tracks: "Dawn", track 6, streamed from the link the server gives.
        Launcher.find(home.getChildAt(0), R.id.card_parent).get(1).performClick();
        waitForPlaying(6);
        // The source is the stream link built on the host the server runs on, not a file path.
        assertEquals(DataSource.toDataSource(server.getHost() + "/files/tracks/6.mp3"), dataSource());
        SlidingUpPanelLayout panel = screen.findViewById(R.id.sliding_layout);
        // A track started from a card expands the player panel. The title is waited for on its
        // own, since it may bind after the panel moves.
        waitFor(() -> panel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
        waitFor(() -> "Dawn".equals(text(screen, R.id.txt_track_title_bar)));
        // The strip is the playlist: next plays the following card.
        player.next();
        // Track 5 is the card after track 6 in the strip.
        waitForPlaying(5);
    }

    @Test
    public void panelControlsDriveThePlayer() {
        Activity screen = Launcher.start(IntentHelper.getAlbumIntent(RuntimeEnvironment.getApplication(), 1));
        // Album 1 has three tracks, 1 to 3 in row order, which the next, previous and queue steps
        // below rely on.
        RecyclerView rows = waitForList(screen.getWindow().getDecorView(), R.id.card_RecyclerView, 3);
        tap(rows, 0);
        waitForPlaying(1);
        // The album and artist labels carry a leading and trailing space, so the exact strings
        // include them.
        waitFor(() -> " The Full Moon ".equals(text(screen, R.id.txt_track_album)));
        assertEquals(" Ahmad Salem, Yusuf Nour ", text(screen, R.id.txt_track_artists));
        // Track 1 has a video, a download and lyrics: all four menu items show.
        Toolbar toolbar = screen.findViewById(R.id.toolbar_actionbar_track);
        // Menu items 0 to 3 must all be visible for track 1; item 0 is the one that hides for
        // track 2 below.
        for (int i = 0; i < 4; i++) assertTrue(toolbar.getMenu().getItem(i).isVisible());

        // The panel's and the bar's play/pause buttons drive the same player: one pauses and the
        // other resumes.
        screen.findViewById(R.id.btn_play_pause).performClick();
        waitFor(() -> player.getStatus() == AudioPlayerStatus.Paused);
        screen.findViewById(R.id.btn_play_pause_bar).performClick();
        waitFor(() -> player.getStatus() == AudioPlayerStatus.Playing);
        screen.findViewById(R.id.btn_next).performClick();
        waitForPlaying(2);
        // Track 2 has no video.
        waitFor(() -> !toolbar.getMenu().getItem(0).isVisible());
        screen.findViewById(R.id.btn_previous).performClick();
        waitForPlaying(1);

        // Three taps walk the whole cycle and leave it at NoRepeat. The last step of this test
        // needs that, so that next past track 3 stops instead of wrapping.
        RepetitionStatus[] cycle = {RepetitionStatus.PlaylistRepeat, RepetitionStatus.TrackRepeat, RepetitionStatus.NoRepeat};
        for (RepetitionStatus status : cycle) {
            screen.findViewById(R.id.btn_repeat).performClick();
            waitFor(() -> player.getRepetitionStatus() == status);
        }

        SeekBar seekBar = screen.findViewById(R.id.seekbar_audio_player);
        // setProgress alone doesn't call onStopTrackingTouch, so the seek only happens when that
        // callback is fired by hand. Progress 500 is expected to land at 120000 ms or later, half
        // of the 4:00 (240000 ms) track.
        seekBar.setProgress(500);
        screen.findViewById(R.id.seekbar_audio_player);
        ((SeekBar.OnSeekBarChangeListener) shadowOf(seekBar).getOnSeekBarChangeListener()).onStopTrackingTouch(seekBar);
        waitFor(() -> player.getCurrentPosition() >= 120000);
        // Played time is matched by the prefix 2:0, since playback may have run a few seconds past
        // 2:00.
        waitFor(() -> text(screen, R.id.txt_track_played_time).startsWith("2:0"));
        assertEquals("4:00", text(screen, R.id.txt_track_total_time));

        // The queue pops up over the screen, in a window of its own.
        screen.findViewById(R.id.btn_tracks_playlist).performClick();
        // A one-slot array lets the lambda store the list it found, since a lambda can't assign a
        // local variable.
        ListView[] queue = new ListView[1];
        waitFor(() -> (queue[0] = popupList()) != null && queue[0].getChildCount() == 3);
        assertTrue(Launcher.shownTexts(queue[0].getChildAt(2)).contains("My Mother"));
        // Position and id 2 pick the third row, which holds track 3.
        queue[0].performItemClick(queue[0].getChildAt(2), 2, 2);
        waitForPlaying(3);

        screen.findViewById(R.id.txt_track_album).performClick();
        // nextStarted reads Robolectric's record of started activities, so the album screen is
        // checked without being run.
        Intent album = nextStarted();
        assertEquals(AlbumPlaylistActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(1, album.getIntExtra("EntityID", 0));

        // Next after the last track, with no repeat, ends the playlist.
        screen.findViewById(R.id.btn_next).performClick();
        waitFor(() -> player.getStatus() == AudioPlayerStatus.Stopped);
        // Unlike the unreadable stream in the shared-track test, the end of the playlist clears
        // the current track.
        assertNull(player.getCurrentTrack());
    }

    @Test
    public void notificationFollowsThePlayerAndDrivesIt() throws Exception {
        Activity screen = Launcher.start(IntentHelper.getPlaylistIntent(RuntimeEnvironment.getApplication(), 1));
        RecyclerView rows = waitForList(screen.getWindow().getDecorView(), R.id.card_RecyclerView, 3);
        tap(rows, 0);
        // The first row of playlist 1 is track 5, and the row after it is track 1.
        waitForPlaying(5);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted asynchronously, so its presence is polled before it is read.
        waitFor(() -> shadowOf(notifications).getNotification(PlaybackNotificationService.NOTIFICATION_ID) != null);
        Context context = RuntimeEnvironment.getApplication();
        // RemoteViews are inflated into real views so that their buttons can be clicked. The test
        // reuses this first inflation for later taps and expects its buttons to keep reaching the
        // player.
        View shown = shadowOf(notifications).getNotification(PlaybackNotificationService.NOTIFICATION_ID).contentView.apply(context, null);
        assertEquals("Salam", ((TextView) shown.findViewById(R.id.txt_track_title)).getText().toString());

        shown.findViewById(R.id.btn_track_next).performClick();
        waitForPlaying(1);
        // Each check inflates the latest notification again, since the first inflated view still
        // shows the old title.
        waitFor(() -> "The Full Moon Rose".equals(((TextView) shadowOf(notifications).getNotification(PlaybackNotificationService.NOTIFICATION_ID)
                .contentView.apply(context, null).findViewById(R.id.txt_track_title)).getText().toString()));
        shown.findViewById(R.id.btn_track_play_pause).performClick();
        waitFor(() -> player.getStatus() == AudioPlayerStatus.Paused);

        Notification notification = shadowOf(notifications).getNotification(PlaybackNotificationService.NOTIFICATION_ID);
        notification.contentIntent.send();
        Intent tapped = nextStarted();
        assertEquals(SplashActivity.class.getName(), tapped.getComponent().getClassName());
        // The tap targets the splash screen and carries the id of the track playing now, 1 after
        // the skip, not the track the notification first showed.
        assertEquals(1, tapped.getIntExtra("PlayedTrackID", 0));
        // Following the splash must end on the library screen, whose player panel then shows that
        // track.
        Activity library = Launcher.follow(Launcher.start(tapped));
        assertEquals(InshadLibraryActivity.class, library.getClass());
        SlidingUpPanelLayout panel = library.findViewById(R.id.sliding_layout);
        // The player panel shows the track that plays.
        waitFor(() -> panel.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN
                && "The Full Moon Rose".equals(text(library, R.id.txt_track_title_bar)));

        shown.findViewById(R.id.btn_notify_dismiss).performClick();
        // Dismiss removes the notification altogether.
        waitFor(() -> shadowOf(notifications).getNotification(PlaybackNotificationService.NOTIFICATION_ID) == null);
    }

    @Test
    public void sharedTrackStreamsAndDownloadedTrackPlaysItsFileOffline() throws Exception {
        ActivityController<InshadLibraryActivity> shared = Robolectric.buildActivity(InshadLibraryActivity.class,
                IntentHelper.getInshadLibraryIntent(RuntimeEnvironment.getApplication(), "SharedTrackID", 4)).setup();
        // Setting up the library with a SharedTrackID extra plays that track at once, streamed
        // from the server's link.
        waitForPlaying(4);
        assertEquals(DataSource.toDataSource(server.getHost() + "/files/tracks/4.mp3"), dataSource());
        // Turning the screen doesn't start the shared track again.
        Playlist playing = player.getPlaylist();
        shared.recreate();
        runFor(1500);
        // assertSame checks identity: recreate rebuilds the activity as a configuration change
        // does, and after 1.5 s the playlist object must be the very same one.
        assertSame(playing, player.getPlaylist());

        File file = new File(FilesManager.getManager().getInternalFilesDir() + "/Inshad/Tracks/8.mp3");
        file.getParentFile().mkdirs();
        // An empty file at the download path is enough, because the check is on the path the
        // player is given.
        file.createNewFile();
        Launcher.start(IntentHelper.getInshadLibraryIntent(RuntimeEnvironment.getApplication(), "DownloadedTrackID", 8));
        waitForPlaying(8);
        // With a file on disk, the player gets its path rather than a stream link.
        assertEquals(DataSource.toDataSource(file.getPath()), dataSource());

        // A stream that can't be read stops the player, which says so.
        ShadowMediaPlayer.addException(DataSource.toDataSource(server.getHost() + "/files/tracks/2.mp3"), new IOException("unreadable"));
        Launcher.start(IntentHelper.getInshadLibraryIntent(RuntimeEnvironment.getApplication(), "SharedTrackID", 2));
        // addException makes Robolectric's MediaPlayer throw for that exact link only. The player
        // ends Stopped but still holds track 2 as current.
        waitFor(() -> player.getStatus() == AudioPlayerStatus.Stopped && player.getCurrentTrack() != null && player.getCurrentTrack().getId() == 2);
    }

    @Test
    public void aScreenEndsTheIndexingOfTheTrackItStartedIndexing() {
        Activity screen = Launcher.start(IntentHelper.getAlbumIntent(RuntimeEnvironment.getApplication(), 1));
        tap(waitForList(screen.getWindow().getDecorView(), R.id.card_RecyclerView, 3), 0);
        waitForPlaying(1);
        // A second album screen is set up while track 1 plays, and the test waits for an indexing
        // action ending in track 1's link to be started.
        ActivityController<AlbumPlaylistActivity> other = Robolectric.buildActivity(AlbumPlaylistActivity.class,
                IntentHelper.getAlbumIntent(RuntimeEnvironment.getApplication(), 2)).setup();
        String link = AppLinksManager.getTrackUrl(1);
        waitFor(() -> FirebaseUserActions.getInstance().getStarted().stream().anyMatch(action -> action.endsWith(link)));
        player.next();
        waitForPlaying(2);
        // After the player has moved to track 2, pausing and stopping the second screen must leave
        // no started action for track 1's link.
        other.pause().stop();
        assertTrue(FirebaseUserActions.getInstance().getStarted().stream().noneMatch(action -> action.endsWith(link)));
    }
}
