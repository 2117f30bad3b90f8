/*
 * Asks the user to confirm a track download. The message shows the track name and its size in
 * megabytes. Confirming records an analytics event and then passes the track to the shared
 * downloader. Cancelling only dismisses the dialog.
 */
package com.welmevo.inshad.view.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welmevo.inshad.R;
import com.welmevo.inshad.control.managers.AnalyticsManager;
import com.welmevo.inshad.control.managers.TrackDownloader;
import com.welmevo.inshad.model.entities.Track;
import com.welmevo.library.control.managers.FilesManager;
import com.welmevo.library.view.dialogs.Dialog;

import java.util.Locale;

public class DownloadTrackDialog extends Dialog {
    Track track;
    public DownloadTrackDialog(Context context, Track track) {
        super(context);
        this.track = track;
    }

    @Override
    public void show() {

        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale. The size
        // is divided by FilesManager.MB, printed to two decimals, and followed by the localized
        // unit string.
        String size = String.format(Locale.ENGLISH, "%s : %.2f %s"
                , track.getName(), track.getSize() / FilesManager.MB,
                context.getString(R.string.string_MB));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(size);
        builder.setTitle(R.string.dialog_download_content);

        builder.setPositiveButton(R.string.dialog_download_position, new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The event label is built from getNames().getStringAR(), and it is recorded
                // before the download is handed off.
                AnalyticsManager.trackEvent(AnalyticsManager.EVENT_GROUP_TRACK, "Download "+track.getNames().getStringAR());
                TrackDownloader.getDownloader().downloadTrack(track);
            }
        });
        // With a null listener the negative button only closes the dialog.
        builder.setNegativeButton(R.string.dialog_download_negative, null);
        builder.show();
    }
}
