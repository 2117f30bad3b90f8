/*
 * Sends screen views and events to the analytics tracker held by InshadApplication. Each tracking
 * method has two overloads: one takes the Application and casts it directly, while the other looks
 * the application up through ApplicationManager and does nothing when none is set.
 * formatEventActionText builds the action strings, and onFcmNotificationClickListener combines
 * these pieces to record a notification tap.
 */
package com.welmevo.inshad.control.managers;

import android.app.Application;

import com.welmevo.inshad.control.InshadApplication;
import com.welmevo.library.control.managers.ApplicationManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

public class AnalyticsManager {

    public static final String EVENT_GROUP_ALBUM = "Album";
    public static final String EVENT_GROUP_TRACK = "Track";
    public static final String EVENT_GROUP_ARTIST = "Artist";
    public static final String EVENT_GROUP_PRODUCER = "Producer";
    public static final String EVENT_GROUP_PUBLIC_PLAYLIST = "Public Playlist";
    public static final String EVENT_GROUP_NOTIFICATION = "Notification";

    public static final String EVENT_NAME_SHARE = "Share";
    public static final String EVENT_NAME_SHARE_VIDEO = "Share Video";
    public static final String EVENT_NAME_CLICK = "Click";

    /**
     * The given application must be an InshadApplication, or the cast throws ClassCastException.
     */
    public static void trackScreen(Application application, String screenLabel) {
        Tracker tracker = ((InshadApplication) application).getDefaultTracker();
        // The screen name is set on the tracker before sending, so this hit and later hits from
        // the same tracker carry it.
        tracker.setScreenName(screenLabel);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void trackScreen(String screenLabel) {
        InshadApplication application = ((InshadApplication) ApplicationManager.getApplication());
        // Casting null succeeds, so this check is the only thing that skips tracking when
        // ApplicationManager holds no application.
        if (application != null) {
            Tracker tracker = application.getDefaultTracker();
            tracker.setScreenName(screenLabel);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    public static void trackEvent(Application application, String eventCategory, String eventAction) {
        Tracker tracker = ((InshadApplication) application).getDefaultTracker();
        tracker.send(new HitBuilders.EventBuilder().setCategory(eventCategory).setAction(eventAction).build());
    }

    public static void trackEvent(String eventCategory, String eventAction) {
        InshadApplication application = ((InshadApplication) ApplicationManager.getApplication());
        if (application != null) {
            Tracker tracker = application.getDefaultTracker();
            tracker.send(new HitBuilders.EventBuilder().setCategory(eventCategory).setAction(eventAction).build());
        }
    }

    public static String formatEventActionText(String eventName, String trackedEntityName) {
        // Locale.ENGLISH keeps the output independent of the device locale, e.g. ("Share", "Album
        // X") gives "Share Album X".
        return String.format(Locale.ENGLISH, "%s %s", eventName, trackedEntityName);
    }

    public static String formatEventActionText(String eventName, int trackedEntityID) {
        // For example ("Click", 12) gives "Click 12", with Western digits whatever the device
        // locale.
        return String.format(Locale.ENGLISH, "%s %d", eventName, trackedEntityID);
    }

    public static void onFcmNotificationClickListener(int notificationID) {
        // Records the tap under the "Notification" category, with an action such as "Click 12" for
        // notification 12.
        trackEvent(AnalyticsManager.EVENT_GROUP_NOTIFICATION, AnalyticsManager.formatEventActionText(AnalyticsManager.EVENT_NAME_CLICK, notificationID));
    }
}
