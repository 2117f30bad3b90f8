/*
 * Converts between Hijri and Gregorian dates through the Julian day number, using integer
 * arithmetic only, and formats both kinds of date as text. The Hijri-to-Gregorian direction yields
 * a local-time Date at midnight, shifted back by the date's adjust days. The Gregorian-to-Hijri
 * direction reads the local-time day, month and year of a Date. subtract, the weekday in
 * hijriDateToString and the comparisons in IslamicDate all go through islamicDateToGregorianDate.
 */
package com.welmevo.calendar;

import android.annotation.SuppressLint;
import android.content.Context;

import com.welmevo.library.R;
import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.control.managers.SettingsManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class IslamicCalendar {

    public static Date islamicDateToGregorianDate(IslamicDate date) {
        int gregorianDay;
        int gregorianMonth;
        int gregorianYear;

        int year = date.getYear();
        int month = date.getMonth();
        int day = date.getDay();

        // Julian day number of the Hijri date
        int leap = (year * 11 + 3) / 30;
        // Leap days follow an 11-in-30-year rule. Example: year 1445, month 1, day 1 gives leap
        // 529 and julian 2460145, which the branch below turns into year 2023, month 7, day 19.
        int julian = ((year * 354) + (month * 30) - (month - 1) / 2 + day + 1948440 - 385) + leap;
        // Day 2299161 is the first day of the Gregorian calendar (15 October 1582). Earlier day
        // numbers are converted with Julian calendar rules instead.
        if (julian > 2299160) {
            // Gregorian calendar period
            int norm = julian + 68569;
            int base = (4 * norm) / 146097;
            norm -= (146097 * base + 3) / 4;
            int extra = (4000 * (norm + 1)) / 1461001;
            norm -= (1461 * extra) / 4 - 31;
            // The intermediate month counts March as 1 through February as 12. The carry step then
            // moves 11 and 12 to January and February of the next year; in the example, 5 becomes
            // 7.
            gregorianMonth = (80 * norm) / 2447;
            gregorianDay = norm - (2447 * gregorianMonth) / 80;
            int carry = gregorianMonth / 11;
            gregorianMonth += 2 - 12 * carry;
            gregorianYear = 100 * (base - 49) + extra + carry;
        } else {
            // Julian calendar period
            julian += 1402;
            int base = (julian - 1) / 1461;
            int extra = julian - 1461 * base;
            int out = (extra - 1) / 365 - extra / 1461;
            extra = extra - 365 * out + 30;
            gregorianMonth = (80 * extra) / 2447;
            gregorianDay = extra - (2447 * gregorianMonth) / 80;
            extra = gregorianMonth / 11;
            gregorianMonth += 2 - 12 * extra;
            gregorianYear = 4 * base + out + extra - 4716;
        }
        // getInstance starts from the current moment in the default time zone. Every field down to
        // milliseconds is overwritten, so the result is local midnight of the computed day.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, gregorianYear);
        c.set(Calendar.MONTH, gregorianMonth - 1);
        c.set(Calendar.DAY_OF_MONTH, gregorianDay);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Subtracting adjust undoes the shift that IslamicDate(int adjust) applied, so an adjusted
        // "today" maps back to today's Gregorian date.
        if (date.getAdjust() != 0) {
            c.add(Calendar.DAY_OF_MONTH, date.getAdjust() * -1);
        }

        return c.getTime();
    }

    public static IslamicDate GregorianDateToIslamicDate(Date date) {
        // The deprecated Date getters return local-time fields, with months counted from 0 and
        // years offset by 1900.
        int gregorianDay = date.getDate();
        int gregorianMonth = date.getMonth() + 1;
        int gregorianYear = date.getYear() + 1900;

        int newyear, newmonth, newday;
        int julian;

        // Julian day number; dates after 14 October 1582 use the Gregorian formula
        if ((gregorianYear > 1582) || ((gregorianYear == 1582) && (gregorianMonth > 10)) || ((gregorianYear == 1582) && (gregorianMonth == 10) && (gregorianDay > 14))) {
            julian = ((1461 * (gregorianYear + 4800 + (gregorianMonth - 14) / 12)) / 4) + ((367 * (gregorianMonth - 2 - 12 * ((gregorianMonth - 14) / 12))) / 12) - ((3 * ((gregorianYear + 4900 + (gregorianMonth - 14) / 12) / 100)) / 4) + gregorianDay - 32075;
        } else {
            julian = 367 * gregorianYear - (7 * (gregorianYear + 5001 + ((gregorianMonth - 9) / 7))) / 4 + (275 * gregorianMonth) / 9 + gregorianDay + 1729777;
        }

        // The day is rebased to count within 30-year cycles of 10631 days. Example: julian 2460145
        // gives cycle 49 and 1772 days into it, then j 5, month 1, day 1 and year 1445.
        julian = julian - 1948440 + 10632;
        newyear = (julian - 1) / 10631;
        julian = (julian - (10631 * newyear)) + 354;
        int j = (((10985 - julian) / 5316) * ((50 * julian) / 17719)) + ((julian / 5670) * ((43 * julian) / 15238));
        julian = (julian - (((30 - j) / 15) * ((17719 * j) / 50))) - ((j / 16) * ((15238 * j) / 43)) + 29;
        newmonth = (24 * julian) / 709;
        newday = julian - ((709 * newmonth) / 24);
        newyear = (30 * newyear) + j - 30;
        return new IslamicDate(newyear, newmonth, newday);
    }

    /**
     * Both dates become local midnights, and the difference is split the same way as in
     * CountDownCounter.calculate. The IslamicDate setters store month 0 as 1 and store any day
     * count outside 1 to 30 as 1.
     */
    public static IslamicDate subtract(IslamicDate end, IslamicDate start) {
        Date endDate = islamicDateToGregorianDate(end);
        Date startDate = islamicDateToGregorianDate(start);
        long duration = endDate.getTime() - startDate.getTime();
        int seconds = (int) (duration / 1000) % 60;
        int minutes = (int) ((duration / (1000 * 60)) % 60);
        int hours = (int) ((duration / (1000 * 60 * 60)) % 24);
        int days = (int) ((duration / (1000 * 60 * 60 * 24)) % 365);
        return new IslamicDate(0, 0, days, hours, minutes, seconds, 0);
    }

    /**
     * Pads the day to two digits and takes the month name from the lunar_months resource at index
     * month minus 1. A format other than the three constants returns an empty string, and a null
     * format throws NullPointerException from the string switch.
     */
    public static String hijriDateToString(IslamicDate date, String dateFormat) {
        String s = "";
        Context context = ApplicationManager.getContext();
        String[] months = context.getResources().getStringArray(R.array.lunar_months);
        String day;
        if (date.getDay() < 10)
            day = "0" + date.getDay();
        else
            day = "" + date.getDay();

        switch (dateFormat) {
            case DateManager.DATE_FORMAT_2:
                s = day + " " + months[date.getMonth() - 1];
                break;
            case DateManager.DATE_FORMAT_3:
                s = day + " " + months[date.getMonth() - 1] + " " + date.getYear();
                break;
            case DateManager.DATE_FORMAT_4:
                // The weekday comes from the Gregorian equivalent and is named in the locale of
                // the language setting.
                String lang = SettingsManager.getManager().getLanguage();
                @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat(
                        "EEEE", new Locale(lang));
                String dayOfWeek = format.format(islamicDateToGregorianDate(date));
                s = dayOfWeek + " " + day + " " + months[date.getMonth() - 1] + " " + date.getYear();
                break;
        }
        return s;
    }

    @SuppressLint("DefaultLocale")
    public static String gregorianDatetoString(Date date) {
        int day = date.getDate();
        String dateString;
        if (day < 10)
            dateString = "0" + day;
        else
            dateString = "" + day;
        dateString += "/";
        int month = date.getMonth() + 1;
        if (month < 10)
            dateString += "0" + month;
        else
            dateString += "" + month;
        dateString += "/" + (date.getYear() + 1900);
        return dateString;
    }
}
