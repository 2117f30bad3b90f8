/*
 * Downloads a whole album from its screen's toolbar. The confirm dialog totals the album's track
 * sizes, then each track downloads on its own. The two tracks with links land at their full sizes,
 * and the third fails with its own notification.
 */
package com.welmevo.inshad.control.managers;

import static com.welmevo.inshad.control.managers.DownloadTest.notification;
import static com.welmevo.inshad.control.managers.DownloadTest.soundFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Notification;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.welmevo.inshad.R;
import com.welmevo.inshad.ServerTestCase;
import com.welmevo.inshad.start.Launcher;
import com.welmevo.inshad.view.utils.IntentHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class DownloadAlbumTest extends ServerTestCase {

    @Test
    public void wholeAlbumAndTheTrackWithoutALink() {
        Activity screen = Launcher.start(IntentHelper.getAlbumIntent(RuntimeEnvironment.getApplication(), 1));
        waitForList(screen.getWindow().getDecorView(), R.id.card_RecyclerView, 3);
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The download item is polled, as it may not be in the toolbar menu yet when the rows
        // appear.
        waitFor(() -> toolbar.getMenu().findItem(R.id.action_download_track) != null);
        toolbar.getMenu().performIdentifierAction(R.id.action_download_track, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // 1.5 + 2 + 1 MB
        assertEquals("The Full Moon : 4.50 MB", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // 1572864 and 2097152 bytes are 1.5 and 2 times 1048576, the sizes the dialog counts for
        // tracks 1 and 2.
        waitFor(() -> soundFile(1).length() == 1572864 && soundFile(2).length() == 2097152);
        // Track 3 can't be downloaded: the server gives no link, the download ends in an error.
        waitFor(() -> notification(3) != null && "Download failed".equals(notification(3).extras.getString(Notification.EXTRA_TEXT)));
        // A failed download leaves no file behind.
        assertFalse(soundFile(3).exists());
    }
}
