/*
 * Checks what reaches the app from outside and what it reports. A refreshed push token is posted
 * to the replacement server. A push message becomes a notification whose tap opens a linked
 * screen. Three shapes of shared link resolve through the manifest into the right screens.
 * Telemetry goes to the analytics tracker, crash reporting and indexing. Link tests start the
 * activity Android resolves for a VIEW intent and read back the intents it started, while push and
 * telemetry tests read the notification manager's shadow and the tracker's recorded hits.
 */
package com.welmevo.inshad.control.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.welmevo.inshad.ServerTestCase;
import com.welmevo.inshad.control.InshadApplication;
import com.welmevo.inshad.start.Launcher;
import com.welmevo.inshad.view.activities.AlbumPlaylistActivity;
import com.welmevo.inshad.view.activities.ArtistActivity;
import com.welmevo.inshad.view.activities.InshadLibraryActivity;
import com.welmevo.inshad.view.activities.ProducerActivity;
import com.welmevo.inshad.view.activities.PublicPlaylistActivity;
import com.welmevo.inshad.view.activities.YoutubePlayerActivity;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import io.fabric.sdk.android.Fabric;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushAndLinksTest extends ServerTestCase {

    /** The intents SplashActivity starts for a link that Android hands it through the manifest's filters. */
    private static List<Intent> open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager picks the activity whose manifest filter matches
        // the link, so the filters themselves are exercised. If none matches, resolveActivity
        // returns null and this throws.
        view.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.getComponentName());
        Launcher.start(view);
        // Idling the main looper for two seconds lets posted and delayed starts run before the
        // started intents are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return Launcher.startedIntents();
    }

    @Test
    public void tokenReachesTheServerOnARefresh() {
        Robolectric.buildService(AppFirebaseInstanceIdService.class).create().get().onTokenRefresh();
        // The post is asynchronous, so the server's token list is polled for the token the service
        // just sent.
        waitFor(() -> server.getTokens().contains(FirebaseInstanceId.getInstance().getToken()));
    }

    @Test
    public void pushShowsItsNotificationAndItsTapOpensTheLinkAndIsTracked() throws Exception {
        Map<String, String> data = new HashMap<>();
        // ID doubles as the notification id read back below. Title and Text are JSON with one
        // string per language, and the test expects the English ones shown.
        data.put("ID", "5");
        data.put("Title", "{\"StringAR\":\"ألبوم جديد\",\"StringEN\":\"New album\"}");
        data.put("Text", "{\"StringAR\":\"استمع الآن\",\"StringEN\":\"Listen now\"}");
        data.put("Icon", "/images/notifications/5.png");
        // ClickAction is a shared link, and its album id 3 must reach the opened screen.
        data.put("ClickAction", "http://links.example/album?id=3");
        AppFirebaseMessagingService service = Robolectric.buildService(AppFirebaseMessagingService.class).create().get();
        // FCM hands messages to the service on a worker thread.
        Thread delivery = new Thread(() -> service.onMessageReceived(new RemoteMessage(data)));
        delivery.start();
        // join makes sure onMessageReceived has returned before the notification is looked up.
        delivery.join();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(5);
        assertEquals("New album", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Listen now", notification.extras.getString(Notification.EXTRA_TEXT));
        // The Icon path must yield a large icon on the notification.
        assertNotNull(notification.getLargeIcon());

        notification.contentIntent.send();
        // The content intent starts the splash screen, and following it must end on the album
        // screen the link named.
        Activity album = Launcher.follow(Launcher.start(nextStarted()));
        assertEquals(AlbumPlaylistActivity.class, album.getClass());
        assertEquals(3, album.getIntent().getIntExtra("EntityID", 0));
        // In Analytics hits, &ec is the event category and &ea the event action, here Click
        // followed by the message ID.
        assertTrue(((InshadApplication) RuntimeEnvironment.getApplication()).getDefaultTracker().getHits().stream()
                .anyMatch(hit -> "Notification".equals(hit.get("&ec")) && "Click 5".equals(hit.get("&ea"))));
    }

    @Test
    public void everyLinkShapeOpensItsScreenAboveTheLibrary() {
        // Each action word of a link, paired with the screen it must open on top of the library.
        String[][] links = {{"track", InshadLibraryActivity.class.getName()}, {"trackvideo", YoutubePlayerActivity.class.getName()},
                {"album", AlbumPlaylistActivity.class.getName()}, {"playlist", PublicPlaylistActivity.class.getName()},
                {"artist", ArtistActivity.class.getName()}, {"producer", ProducerActivity.class.getName()}};
        for (String[] link : links) {
            // Three shapes of the same link: id in the query, id in the path, or the web page
            // form. All 18 combinations must behave alike.
            for (String shape : new String[]{"http://links.example/%s?id=2", "https://links.example/%s/2",
                    "http://media-portal.example/Inshad/%s.aspx?id=2"}) {
                List<Intent> intents = open(String.format(shape, link[0]));
                // Two intents in order: the library first, then the target above it.
                assertEquals(2, intents.size());
                assertEquals(InshadLibraryActivity.class.getName(), intents.get(0).getComponent().getClassName());
                assertEquals(link[1], intents.get(1).getComponent().getClassName());
                Intent target = intents.get(1);
                // The id travels in a different extra per screen: SharedTrackID for track, TrackID
                // for trackvideo, EntityID for the rest.
                assertEquals(2, link[0].equals("track") ? target.getIntExtra("SharedTrackID", 0)
                        : link[0].equals("trackvideo") ? target.getIntExtra("TrackID", 0) : target.getIntExtra("EntityID", 0));
            }
        }
        // An unknown action, or a link without an id, opens the library alone.
        assertEquals(1, open("http://links.example/tracks?id=2").size());
        assertEquals(1, open("http://links.example/album").size());
    }

    @Test
    public void telemetryReachesTheTrackerCrashReportingAndIndexing() {
        Activity splash = Launcher.start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // Crash reporting must already be initialized once the splash screen from the launcher
        // intent is up.
        assertTrue(Fabric.isInitialized());
        Launcher.follow(splash);
        Object[][] screens = {{ArtistActivity.class, "artist"}, {ProducerActivity.class, "producer"},
                {AlbumPlaylistActivity.class, "album"}, {PublicPlaylistActivity.class, "playlist"}};
        for (Object[] screen : screens) {
            String link = "http://links.example/" + screen[1] + "?id=1";
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> viewed = Robolectric.buildActivity((Class<? extends Activity>) screen[0],
                    new Intent(RuntimeEnvironment.getApplication(), (Class<?>) screen[0]).putExtra("EntityID", 1)).setup();
            // Each entity screen starts an indexing action for its own link once set up, and
            // pausing and stopping it must end that action.
            waitFor(() -> FirebaseUserActions.getInstance().getStarted().stream().anyMatch(action -> action.endsWith(link)));
            viewed.pause().stop();
            assertTrue(FirebaseUserActions.getInstance().getStarted().stream().noneMatch(action -> action.endsWith(link)));
        }
        List<Map<String, String>> hits = ((InshadApplication) RuntimeEnvironment.getApplication()).getDefaultTracker().getHits();
        // &cd is the Analytics screen-name key; three of the screens visited here must each have
        // sent a hit under their name.
        assertTrue(hits.stream().anyMatch(hit -> "Splash".equals(hit.get("&cd"))));
        assertTrue(hits.stream().anyMatch(hit -> "Inshad Store".equals(hit.get("&cd"))));
        assertTrue(hits.stream().anyMatch(hit -> "Artist".equals(hit.get("&cd"))));
    }
}
