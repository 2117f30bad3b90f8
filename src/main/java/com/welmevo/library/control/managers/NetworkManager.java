/*
 * Lazily created singleton that reports connectivity through the platform ConnectivityManager,
 * using ApplicationManager's context.
 */
package com.welmevo.library.control.managers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkManager
{
    private static NetworkManager instance = null;

    public static NetworkManager getManager() {
        if (instance == null)
            instance = new NetworkManager();
        return instance;
    }

    private NetworkManager() { }

    public boolean isNetworkAvailable()
    {
        boolean result = false;
        try
        {
            ConnectivityManager cm = (ConnectivityManager)
                    ApplicationManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // A connecting network counts as available; no active network gives false. Any
            // exception, such as a null context before init, is logged and also gives false.
            if (netInfo != null && netInfo.isConnectedOrConnecting())
                result = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }
}
