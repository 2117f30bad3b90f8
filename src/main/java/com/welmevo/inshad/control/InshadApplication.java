package com.welmevo.inshad.control;

import android.app.Application;

import com.welmevo.inshad.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * The app: it sets up the file downloader at start and holds the analytics tracker.
 */
public class InshadApplication extends Application {
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        FileDownloader.setup(this);
    }

    /**
     * Made on first use and kept.
     */
    public synchronized Tracker getDefaultTracker() {
        if (tracker == null)
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        return tracker;
    }
}
