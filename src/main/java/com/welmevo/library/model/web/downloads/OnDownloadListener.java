/*
 * Callbacks the download manager invokes when a task starts, finishes or fails.
 */
package com.welmevo.library.model.web.downloads;

public interface OnDownloadListener {
    public void onStartDownloading(DownloadTask task);
    public void onFinishDownloading(DownloadTask task);
    public void onFailDownloading(DownloadTask task);
}
