/*
 * Checks on a background thread whether the device has a connected active network, then reports
 * the answer to a listener on the main thread. A lazily created single instance offers
 * checkInternetConnection, which runs an AsyncTask on the shared thread pool. Each check ends in
 * exactly one of the two listener callbacks.
 */
package com.welmevo.library.control.managers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

public class WebManager {

    private static WebManager instance;

    public static WebManager getManager() {
        if (instance == null) instance = new WebManager();
        return instance;
    }

    private WebManager() {
        // private constructor
    }

    public interface OnCheckInternetConnectionListener {
        void onInternetConnected();
        void onInternetDisconnected();
    }

    public void checkInternetConnection(final OnCheckInternetConnectionListener listener) {

        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {

                // Depends on ApplicationManager already holding a context, which the base services
                // set in onCreate.
                ConnectivityManager cm = (ConnectivityManager) ApplicationManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                // No active network gives a null NetworkInfo, which counts as offline.
                boolean isOnline = networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED;

                return isOnline;
            }

            @Override
            protected void onPostExecute(Boolean isOnline) {
                // With a null listener the result is computed and then dropped.
                if (listener != null) {
                    if (isOnline) listener.onInternetConnected();
                    else listener.onInternetDisconnected();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
