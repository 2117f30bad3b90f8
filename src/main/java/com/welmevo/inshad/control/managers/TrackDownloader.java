/*
 * Downloads one track's audio file and reports each stage in a system notification keyed by the
 * track id. downloadTrack first asks GetTrackURLManager for a download link. The link's callback
 * creates the target folders and starts a FileDownloader task that writes to a temporary path
 * mirroring the server path. A TrackFileDownloadListener is built for each download and reads the
 * singleton's notification manager and cached messages. It updates the notification on pending and
 * progress, then moves the finished file to the track's sound path. The shared fields are filled
 * only when the instance is obtained through getDownloader.
 */
package com.welmevo.inshad.control.managers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.welmevo.inshad.R;
import com.welmevo.inshad.control.managers.gettingdata.GetTrackURLManager;
import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.model.enums.TrackUrlUsingType;
import com.welmevo.inshad.view.activities.SplashActivity;
import com.welmevo.inshad.view.utils.IntentHelper;
import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.control.managers.FilesManager;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class TrackDownloader {
    private static TrackDownloader instance;

    private int tracksSize, currentIndex;
    private List<Track> tracks;
    private NotificationManager notificationManager;

    private String pendingMessage, progressMessage, completeMessage, errorMessage;

    private TrackDownloader(){
    }

    /**
     * Builds the single instance on the first call and caches the notification service and message
     * strings from the application context; later calls return the same object without rereading
     * resources.
     */
    public static TrackDownloader getDownloader() {
        if (instance == null) {
            Context context = ApplicationManager.getContext();
            instance = new TrackDownloader();
            instance.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            instance.pendingMessage = context.getString(R.string.downloading_pending);
            instance.completeMessage = context.getString(R.string.downloading_complete);
            instance.errorMessage = context.getString(R.string.downloading_error);
            // Filled with megabytes so far and total, for example byte counts worth 2.5 and 10
            // megabytes read "2.50 MB / 10.00 MB".
            instance.progressMessage = "%.2f MB / %.2f MB";
        }

        return instance;
    }

    /**
     * Returns at once; the download starts only when the link request answers. Each call builds
     * its own URL manager and listener, and notifications use the track id, so calls for different
     * tracks do not overwrite each other's notification.
     */
    public void downloadTrack(final Track track) {
        GetTrackURLManager manager = new GetTrackURLManager();
        manager.setTrackURLListener(new GetTrackURLManager.OnReceiveTrackURLListener() {
            @Override
            public void onReceive(String url) {
                // The URL manager passes an empty string when its request fails, so an empty value
                // means no link.
                if (!url.isEmpty()) {
                    // Final location: the internal files directory followed by the track's sound
                    // path.
                    String path = FilesManager.getManager().getInternalFilesDir() + track.getSoundPath();
                    // Only a leading http: is swapped for https:, once; any other scheme is left
                    // unchanged.
                    url = url.replaceFirst("^http:", "https:");
                    // Replaces the host URI text with the internal files directory, so <host
                    // URI>/a/b.mp3 maps to <files dir>/a/b.mp3; if the link lacks that text,
                    // tmpPath is the whole link.
                    String tmpPath = url.replace(
                            ApplicationManager.getWebValues().getHostUri(),
                            FilesManager.getManager().getInternalFilesDir());

                    // Both paths must contain a slash: with none, lastIndexOf gives -1 and
                    // substring(0, -1) throws.
                    int index = path.lastIndexOf("/");
                    int tmpIndex = tmpPath.lastIndexOf("/");

                    File folder = new File(path.substring(0, index));
                    // Parent folders are made before the task starts; the boolean result of mkdirs
                    // is ignored, and an existing folder is not an error.
                    folder.mkdirs();
                    File tmpFolder = new File(tmpPath.substring(0, tmpIndex));
                    tmpFolder.mkdirs();

                    // The listener needs both paths before completion, because completed moves
                    // tmpPath to path.
                    TrackFileDownloadListener downloadListener = new TrackFileDownloadListener(track);
                    downloadListener.setTrackPaths(path, tmpPath);

                    // The task writes to tmpPath, not the final path; the file reaches path only
                    // in the listener's completed callback.
                    FileDownloader.getImpl().create(url)
                            .setPath(tmpPath)
                            .setListener(downloadListener)
                            .setCallbackProgressTimes(300) //set callback progress times
                            .setMinIntervalUpdateSpeed(400) //set minimal interval milliseconds to update download speed
                            .setAutoRetryTimes(5000) //set auto retry times if download error occurred
                            .start();
                }
                else{
                    // With no link a task is still created with an empty link and paths and no
                    // auto-retry, so the outcome goes through the same per-track listener.
                    TrackFileDownloadListener downloadListener = new TrackFileDownloadListener(track);
                    downloadListener.setTrackPaths("", "");

                    FileDownloader.getImpl().create("")
                            .setPath("")
                            .setListener(downloadListener)
                            .setCallbackProgressTimes(300) //set callback progress times
                            .setMinIntervalUpdateSpeed(400) //set minimal interval milliseconds to update download speed
                            .start();
                }
            }
        });
        // Prepare must run before Request, which invokes the web method built here; the listener
        // is set first so an answer is never missed.
        manager.PrepareGettingURLFromWeb(track.getId(), TrackUrlUsingType.Downloading);
        manager.RequestGettingURLFromWeb();
    }

    /**
     * Inner class, so it uses the outer singleton's notificationManager and message strings. Each
     * instance serves one task and keeps one builder, so every callback edits the same
     * notification posted under track.getId().
     */
    public class TrackFileDownloadListener extends FileDownloadListener {
        private Track track;
        private NotificationCompat.Builder builder;
        private String path;
        private String tmpPath;

        public TrackFileDownloadListener(Track track) {
            this.track = track;

            // Starts as an ongoing notification the user cannot swipe away; its tap intent carries
            // 0 as the downloaded track id until completion.
            builder = new NotificationCompat.Builder(ApplicationManager.getContext());
            builder.setContentIntent(getPendingIntent(0))
                    .setContentTitle(track.getName())
                    .setSmallIcon(R.drawable.ic_file_download)
                    .setAutoCancel(false)
                    .setOngoing(true);
        }

        public void setTrackPaths(String path, String tmpPath) {
            this.path = path;
            this.tmpPath = tmpPath;
        }

        /**
         * The track id is the request code and FLAG_CANCEL_CURRENT is set, so a new intent for the
         * same track cancels the earlier one; the 0 extra set at start is replaced by the track id
         * on completion.
         */
        private PendingIntent getPendingIntent(int downloadedTrackID) {
            Intent splashIntent = new Intent(ApplicationManager.getContext(), SplashActivity.class);
            splashIntent.putExtra(IntentHelper.EXTRA_DOWNLOADED_TRACK_ID, downloadedTrackID);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(ApplicationManager.getContext());
            stackBuilder.addNextIntentWithParentStack(splashIntent);

            return stackBuilder.getPendingIntent(track.getId(), PendingIntent.FLAG_CANCEL_CURRENT);
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            builder.setContentText(pendingMessage);
            notificationManager.notify(track.getId(), builder.build());
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Determinate bar with totalBytes as maximum and soFarBytes as the current value.
            builder.setProgress(totalBytes, soFarBytes, false);
            // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale.
            builder.setContentText(String.format(Locale.ENGLISH, progressMessage,
                    (float) soFarBytes / FilesManager.MB, (float) totalBytes / FilesManager.MB));
            notificationManager.notify(track.getId(), builder.build());
        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {

        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // The file is moved before the completion notice is posted. If the move fails, the
            // notice reports an error instead.
            try {
                FilesManager.getManager().cutAndPasteFile(new File(tmpPath),
                        new File(path));
            } catch (IOException e) {
                e.printStackTrace();
                // Reuses the error callback so the notification ends as for a failed download,
                // then returns before the completion text is set.
                error(task, e);
                return;
            }

            // On success the tap intent is rebuilt with the real track id, and the notification
            // becomes dismissable, cancels on tap and drops its bar via setProgress(0, 0, false).
            builder.setContentIntent(getPendingIntent(track.getId()))
                    .setContentText(completeMessage)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setProgress(0, 0, false);
            notificationManager.notify(track.getId(), builder.build());
        }

        /**
         * No notification change here; the last pending or progress text stays shown.
         */
        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // Ends the notification as completed does, but keeps the earlier tap intent, which
            // still carries 0 as the track id.
            builder.setContentText(errorMessage)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setProgress(0, 0, false);
            notificationManager.notify(track.getId(), builder.build());
        }

        @Override
        protected void warn(BaseDownloadTask task) {

        }

        /**
         * Retries post nothing, so the notification keeps its last progress.
         */
        @Override
        protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

        }
    }
}
