/*
 * Wraps Android's system download service as one shared instance that starts downloads and reports
 * how they end. downloadFile first checks that a downloads UI activity can be resolved. It then
 * enqueues a request that saves into the app's external files directory, stores the returned id on
 * the task, and registers a one-off receiver for that id. Every start, finish and failure goes to
 * the single listener held here, so the last setListener call decides who hears about all
 * downloads.
 */
package com.welmevo.library.model.web.downloads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;

import com.welmevo.library.control.managers.ApplicationManager;

import java.util.List;

public class DownloadManager {

    /**
     * Created on the first getManager call and returned unchanged after that.
     */
    private static DownloadManager instance;

    /**
     * One listener for all downloads; a new setListener call replaces the old one, and while it is
     * null every event is dropped.
     */
    private OnDownloadListener listener;

    private Context context;
    private android.app.DownloadManager downloadManager;

    private DownloadManager() {
        this.context = ApplicationManager.getContext();
        this.downloadManager = (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static DownloadManager getManager() {
        if (instance == null)
            instance = new DownloadManager();
        return instance;
    }

    public void setListener(OnDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Reports failure without enqueueing when no downloads UI resolves. Otherwise
     * onStartDownloading runs after enqueue, so the task already carries its download id. Any
     * exception while building or enqueueing reports failure and returns before a receiver is
     * registered.
     */
    public void downloadFile(DownloadTask task) {
        if (isDownloadManagerAvailable()) {
            try {
                android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(task.getUri());
                request.setDescription(task.getDescription());
                request.setTitle(task.getDownloadName());
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE);
                // The file lands in the subfolder task.getDirectory() of the app-specific external
                // files directory, named task.getFileName().
                request.setDestinationInExternalFilesDir(context, task.getDirectory(), task.getFileName());

                task.setDownloadID(downloadManager.enqueue(request));
                if(listener!=null)
                    listener.onStartDownloading(task);
            } catch (Exception e) {
                if(listener!=null)
                    listener.onFailDownloading(task);
                return;
            }

            // Registered only after a successful enqueue, so a receiver always has a real id to
            // match.
            DownloadCompleteReceiver receiver = new DownloadCompleteReceiver(task);
            IntentFilter filter = new IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            context.registerReceiver(receiver, filter);
        } else {
            if(listener!=null)
                listener.onFailDownloading(task);
        }
    }

    /**
     * Asks the package manager for a launcher activity with the given downloads UI component. Both
     * an empty match list and any exception count as unavailable.
     */
    private boolean isDownloadManagerAvailable() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClassName("com.android.providers.downloads.ui", "com.android.providers.downloads.ui.DownloadList");
            List<ResolveInfo> list = ApplicationManager.getContext().getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
            return list.size() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Gets every download-complete broadcast, acts only on its own task's and then unregisters.
     */
    private class DownloadCompleteReceiver extends BroadcastReceiver {

        private DownloadTask task;

        public DownloadCompleteReceiver(DownloadTask task) {
            this.task = task;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other downloads, or without an id (default -1), are ignored and the
            // receiver stays registered.
            if (intent.getLongExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, -1) != task.getDownloadID())
                return;
            // Unregistering before the status query means a later broadcast for the same id cannot
            // report a second time.
            DownloadManager.this.context.unregisterReceiver(this);

            android.app.DownloadManager.Query query = new android.app.DownloadManager.Query();
            query.setFilterById(task.getDownloadID());
            Cursor c = downloadManager.query(query);
            
            // SUCCESSFUL reports finish and FAILED reports failure. Any other status, or an empty
            // cursor, falls through to the failure report below.
            if (c.moveToFirst()) {
                int columnIndex = c.getColumnIndex(android.app.DownloadManager.COLUMN_STATUS);

                int status = c.getInt(columnIndex);
                if (status == android.app.DownloadManager.STATUS_SUCCESSFUL) {
                    c.close();
                    if(listener!=null)
                        listener.onFinishDownloading(task);
                    return;
                } else if (status == android.app.DownloadManager.STATUS_FAILED) {
                    c.close();
                    if(listener!=null)
                        listener.onFailDownloading(task);
                    return;
                }
            }
            c.close();
            if(listener!=null)
                listener.onFailDownloading(task);
        }
    }
}
