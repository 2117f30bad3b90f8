/*
 * Reads and writes three string settings (country, last update date and language) through the
 * shared SettingsAdapter, each under its own fixed key. The single instance holds no state of its
 * own. Each getter fetches a Setting by key and returns its value, or a fallback when nothing is
 * stored. Each setter passes the key and the new value to the adapter.
 */
package com.welmevo.library.control.managers;

import com.welmevo.library.model.database.adapters.SettingsAdapter;
import com.welmevo.library.model.entities.Setting;

public class SettingsManager {

    public static final String SETTING_USER_COUNTRY = "CITY";
    private static final String SETTING_LAST_UPDATE = "LAST_UPDATE";
    private static final String SETTING_LANGUAGE = "LANGUAGE";

    private static SettingsManager instance;

    /**
     * Creates the instance on first call and returns that same object afterwards.
     */
    public static SettingsManager getManager() {
        if (instance == null) instance = new SettingsManager();
        return instance;
    }

    private SettingsManager() {
        // private constructor
    }

    public String getCountry() {
        Setting setting = SettingsAdapter.getAdapter().getSetting(SETTING_USER_COUNTRY);
        return setting != null ? setting.getValue() : null;
    }

    public void setCountry(String countryId) {
        // String.valueOf turns a null countryId into the text "null", so getCountry would then
        // return that text rather than null.
        SettingsAdapter.getAdapter().setSetting(SETTING_USER_COUNTRY, String.valueOf(countryId));
    }

    public String getLastUpdateDate() {
        Setting setting = SettingsAdapter.getAdapter().getSetting(SETTING_LAST_UPDATE);
        // Falls back to "0" when no update date has been stored yet, while the other getters
        // return null.
        return setting != null ? setting.getValue() : "0";
    }

    public void setLastUpdateDate(String lastUpdate) {
        SettingsAdapter.getAdapter().setSetting(SETTING_LAST_UPDATE, lastUpdate);
    }

    public String getLanguage() {
        Setting setting = SettingsAdapter.getAdapter().getSetting(SETTING_LANGUAGE);
        return setting != null ? setting.getValue() : null;
    }

    public void setLanguage(String language) {
        SettingsAdapter.getAdapter().setSetting(SETTING_LANGUAGE, language);
    }
}
