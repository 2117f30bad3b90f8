/*
 * Keeps one process-wide CheckApiVersionListener in a static field, for notice that the API
 * version needs an update; each call to the setter replaces the previous listener.
 */
package com.welmevo.library.http.Retrofit;

public abstract class StandardWebService {
    public static CheckApiVersionListener checkApiVersionListener;

    public static void setCheckApiVersionListener(CheckApiVersionListener checkApiVersionListener) {
        StandardWebService.checkApiVersionListener = checkApiVersionListener;
    }

    public interface CheckApiVersionListener {
        void onApiVersionNeedUpdate();
    }
}
