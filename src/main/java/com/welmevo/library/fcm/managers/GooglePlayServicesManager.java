package com.welmevo.library.fcm.managers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Singleton that keeps the last non-null context passed to getManager.
 */
public class GooglePlayServicesManager {
    // Google Play Services Variables.
    private static GooglePlayServicesManager instance;
    private static Context context;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Get Google Play Services Manager
     *
     * @param context Context
     * @return GooglePlayServicesManager
     */
    public static GooglePlayServicesManager getManager(Context context) {
        // A null context keeps the earlier one rather than clearing it.
        if (context != null) {
            GooglePlayServicesManager.context = context;
        }

        if (instance == null) {
            instance = new GooglePlayServicesManager();
        }

        return instance;
    }

    private GooglePlayServicesManager() {

    }

    /**
     * Check Google Play Services is Available
     *
     * @return boolean
     */
    public static boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability gApi = GoogleApiAvailability.getInstance();

        // Reads the static context, so getManager must have been called with a non-null context
        // first.
        int resultCode = gApi.isGooglePlayServicesAvailable(context);

        return resultCode == ConnectionResult.SUCCESS;
    }

    /**
     * Show Google Play Services Error Dialog
     *
     * @param resultCode int
     */
    public static void showGooglePlayServicesErrorDialog(Activity activity, int resultCode) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();

        // The request code comes back in the activity's onActivityResult once the user acts on the
        // dialog.
        Dialog dialog = googleApiAvailability.getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST);

        // There is no dialog for a success code or an error the user can't resolve.
        if (dialog != null)
            dialog.show();
    }
}
