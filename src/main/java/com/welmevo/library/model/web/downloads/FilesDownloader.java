/*
 * Base for downloaders that show their state in notifications. It loads the notification manager
 * and the localized pending, complete and error texts once at construction, and holds an optional
 * listener for completion or error.
 */
package com.welmevo.library.model.web.downloads;

import android.app.NotificationManager;
import android.content.Context;

import com.welmevo.library.R;
import com.welmevo.library.control.managers.ApplicationManager;

public abstract class FilesDownloader {
    /**
     * 1024 × 1024. For example, 5242880 bytes divided by this gives 5.0 MB.
     */
    public static final float BYTES_TO_MB = 1048576;

    protected Context context;
    protected NotificationManager notificationManager;

    protected String pendingMessage;
    protected String completeMessage;
    protected String errorMessage;
    protected String progressMessage;

    protected OnDownloadFileListener onDownloadFileListener;

    protected FilesDownloader() {
        this.context = ApplicationManager.getContext();
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        this.pendingMessage = context.getString(R.string.downloading_pending);
        this.completeMessage = context.getString(R.string.downloading_complete);
        this.errorMessage = context.getString(R.string.downloading_error);
        // Takes two MB values with two decimals, e.g. 1.5 and 5.0 give "1.50 MB / 5.00 MB".
        this.progressMessage = "%.2f MB / %.2f MB";
    }

    public void setOnDownloadFileListener(OnDownloadFileListener onDownloadFileListener) {
        this.onDownloadFileListener = onDownloadFileListener;
    }

    public interface OnDownloadFileListener {
        void onComplete();

        void onError();
    }
}
