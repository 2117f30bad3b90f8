package com.welmevo.library.model.web.downloads;

import android.net.Uri;

/**
 * One file for the platform download service: where it comes from, what the notification says,
 * and where it goes under the app's external files dir. Two tasks are equal when they fetch the
 * same uri into the same file.
 */
public class DownloadTask {
    private Uri uri;
    private String downloadName;
    private String description;
    private String directory;
    private String fileName;
    private long downloadID;

    public DownloadTask(Uri uri, String downloadName, String description, String directory, String fileName) {
        this.uri = uri;
        this.downloadName = downloadName;
        this.description = description;
        this.directory = directory;
        this.fileName = fileName;
    }

    public Uri getUri() {
        return uri;
    }

    public String getDownloadName() {
        return downloadName;
    }

    public String getDescription() {
        return description;
    }

    public String getDirectory() {
        return directory;
    }

    public String getFileName() {
        return fileName;
    }

    public long getDownloadID() {
        return downloadID;
    }

    public void setDownloadID(long downloadID) {
        this.downloadID = downloadID;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof DownloadTask)) return false;
        DownloadTask other = (DownloadTask) object;
        return uri.equals(other.uri) && fileName.equals(other.fileName);
    }

    @Override
    public int hashCode() {
        return uri.hashCode() * 31 + fileName.hashCode();
    }
}
