/*
 * Provides shared date formatters, created lazily, and the current Hijri date for the user's
 * country. Each formatter is built once, made non-lenient and then returned on every call, so all
 * callers share the same instance. getCurrentIslamicDate reads the country setting, looks up that
 * country's lunar day adjustment and builds today's IslamicDate from it.
 */
package com.welmevo.calendar;

import android.annotation.SuppressLint;

import com.welmevo.library.control.managers.SettingsManager;
import com.welmevo.library.model.database.adapters.CountryAdapter;
import com.welmevo.library.model.entities.Country;

import java.text.SimpleDateFormat;
import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public class DateManager {

    private static DateManager instance = null;
    private static final String WEB_DATE_TIME_FORMAT = "dd/MM/yyyy HH:mm";
    /**
     * DATE_FORMAT_2 to DATE_FORMAT_4 are the keys that hijriDateToString switches on.
     * DATE_FORMAT_1 also drives the shared date-time formatter.
     */
    public static final String DATE_FORMAT_1 = "dd.MM.yyyy, HH:mm";
    public static final String DATE_FORMAT_2 = "dd MMMM";
    public static final String DATE_FORMAT_3 = "dd MMMM yyyy";
    public static final String DATE_FORMAT_4 = "EEEE dd MMMM yyyy";
    private SimpleDateFormat dateTimeFormatter;
    private SimpleDateFormat webDateTimeFormatter;

    public static DateManager getManager() {
        if (instance == null)
            instance = new DateManager();
        return instance;
    }

    private DateManager() {
    }

    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat getDateTimeFormatter() {
        if (dateTimeFormatter == null) {
            dateTimeFormatter = new SimpleDateFormat(DATE_FORMAT_1, Locale.ENGLISH);
            // Non-lenient parsing rejects out-of-range fields such as "32.01.2024, 10:00" instead
            // of rolling them into the next month.
            dateTimeFormatter.setLenient(false);
        }
        return dateTimeFormatter;
    }

    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat getWebDateTimeFormatter() {
        if (webDateTimeFormatter == null) {
            webDateTimeFormatter = new SimpleDateFormat(WEB_DATE_TIME_FORMAT, Locale.ENGLISH);
            webDateTimeFormatter.setLenient(false);
        }
        return webDateTimeFormatter;
    }

    public static IslamicDate getCurrentIslamicDate() {
        String countryCode = SettingsManager.getManager().getCountry();
        // When no country has been chosen, the lookup falls back to "SA".
        if (countryCode == null)
            countryCode = "SA";
        Country country = CountryAdapter.getAdapter().getCountryByCode(countryCode);
        // The adjustment is a day count that IslamicDate adds to today's Gregorian date before
        // converting it.
        int adjustLunarDay = country.getAdjustLunarDay();
        return new IslamicDate(adjustLunarDay);
    }
}
