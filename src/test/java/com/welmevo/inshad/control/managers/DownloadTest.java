/*
 * Downloads single tracks from an album row's own menu. The confirm dialog names the track and its
 * size, and the file lands in the app's track folder. A per-track notification shows progress,
 * then success or failure. soundFile and notification are shared with DownloadAlbumTest.
 */
package com.welmevo.inshad.control.managers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.welmevo.inshad.R;
import com.welmevo.inshad.ServerTestCase;
import com.welmevo.inshad.start.Launcher;
import com.welmevo.inshad.view.activities.SplashActivity;
import com.welmevo.inshad.view.utils.IntentHelper;
import com.welmevo.library.control.managers.FilesManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class DownloadTest extends ServerTestCase {

    /**
     * Where a downloaded track is written, by track id; the playback tests play a file from this
     * same path.
     */
    static File soundFile(int trackID) {
        return new File(FilesManager.getManager().getInternalFilesDir() + "/Inshad/Tracks/" + trackID + ".mp3");
    }

    /**
     * Download notifications use the track id as their id; this returns null until one is posted.
     */
    static Notification notification(int id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id);
    }

    @Test
    public void oneTrackFromItsRowMenu() {
        Activity screen = Launcher.start(IntentHelper.getAlbumIntent(RuntimeEnvironment.getApplication(), 1));
        RecyclerView rows = waitForList(screen.getWindow().getDecorView(), R.id.card_RecyclerView, 3);
        // Each row has its own toolbar menu, and row 0 is track 1.
        Toolbar menu = rows.getChildAt(0).findViewById(R.id.toolbar);
        menu.getMenu().performIdentifierAction(R.id.action_download_track, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("The Full Moon Rose : 1.50 MB", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> soundFile(1).length() == 1572864);
        // Progress texts contain MB, so the wait lasts until the final text replaces them. The
        // empty default keeps contains from failing while there is no text.
        waitFor(() -> notification(1) != null && !notification(1).extras.getString(Notification.EXTRA_TEXT, "").contains("MB"));
        assertEquals("Download complete", notification(1).extras.getString(Notification.EXTRA_TEXT));
        // Robolectric records the intents inside the PendingIntent, so the tap target is checked
        // without sending it.
        Intent tap = shadowOf(notification(1).contentIntent).getSavedIntents()[0];
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(1, tap.getIntExtra("DownloadedTrackID", 0));
    }

    @Test
    public void aTrackWhoseLinkCantBeFetchedEndsInAnError() throws Exception {
        Activity screen = Launcher.start(IntentHelper.getAlbumIntent(RuntimeEnvironment.getApplication(), 1));
        RecyclerView rows = waitForList(screen.getWindow().getDecorView(), R.id.card_RecyclerView, 3);
        ((Toolbar) rows.getChildAt(1).findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_download_track, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the confirm tap runs with the server down, so fetching the link for track 2 fails,
        // and the server is up again afterwards either way.
        withServerDown(() -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> notification(2) != null && "Download failed".equals(notification(2).extras.getString(Notification.EXTRA_TEXT)));
        });
        assertEquals(false, soundFile(2).exists());
    }
}
