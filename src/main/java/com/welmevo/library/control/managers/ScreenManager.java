package com.welmevo.library.control.managers;

import android.util.DisplayMetrics;

/**
 * The size of the current display, which changes with the orientation.
 */
public class ScreenManager {

    private static ScreenManager instance;

    public static ScreenManager getManager() {
        if (instance == null) instance = new ScreenManager();
        return instance;
    }

    private ScreenManager() {
        // private constructor
    }

    private DisplayMetrics getDisplayMetrics() {
        return ApplicationManager.getContext().getResources().getDisplayMetrics();
    }

    /**
     * In px, e.g. 1080 in portrait and 1920 in landscape on a 1080x1920 phone.
     */
    public int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * The physical width of the display in inches.
     */
    public double getRealDeviceWidthInInch() {
        DisplayMetrics metrics = getDisplayMetrics();
        return metrics.widthPixels / (double) metrics.xdpi;
    }
}
