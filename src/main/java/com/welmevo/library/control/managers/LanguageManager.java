package com.welmevo.library.control.managers;

import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;

/**
 * Facts about the language the app shows, as ApplicationManager holds it.
 */
public class LanguageManager {

    private static LanguageManager instance;

    public static LanguageManager getManager() {
        if (instance == null) instance = new LanguageManager();
        return instance;
    }

    private LanguageManager() {
        // private constructor
    }

    /**
     * True when the app's language is written right to left, e.g. Arabic.
     */
    public boolean isRTL() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(ApplicationManager.getLocale()) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }
}
