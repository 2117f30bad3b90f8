/*
 * Holds a Hijri year, month and day together with a time of day and a day adjustment, and orders
 * and hashes dates by their Gregorian equivalent. Constructors accept today's date shifted by an
 * adjustment, explicit fields, or a fixed-width string. The month, day, hour and minute setters
 * replace out-of-range values. Comparison, equality and hashing all convert through
 * islamicDateToGregorianDate, which works at day precision, so two dates on the same day but at
 * different times compare equal.
 */
package com.welmevo.calendar;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

@SuppressWarnings("WeakerAccess")
public class IslamicDate implements Serializable, Comparable<IslamicDate> {

    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private int millisecond;
    private int adjust;
    /**
     * Captured at construction, so the constructors that read it take the time of day from the
     * moment the object is created.
     */
    private Calendar calendar = Calendar.getInstance();

    public IslamicDate() {
        this(0);
    }

    public IslamicDate(int adjust) {
        this.adjust = adjust;
        // Calendar is lenient by default, so a day past the month's end rolls over; for example,
        // day 30 plus 3 in a 31-day month becomes the 2nd of the next month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + adjust);
        IslamicDate date = IslamicCalendar.GregorianDateToIslamicDate(calendar.getTime());
        this.setYear(date.getYear());
        this.setMonth(date.getMonth());
        this.setDay(date.getDay());
        this.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        this.setMinute(calendar.get(Calendar.MINUTE));
        this.setSecond(calendar.get(Calendar.SECOND));
        this.setMillisecond(calendar.get(Calendar.MILLISECOND));
    }

    /**
     * Hour, minute, second and millisecond come from the creation moment, and adjust stays 0.
     */
    public IslamicDate(int year, int month, int day) {
        this.setYear(year);
        this.setMonth(month);
        this.setDay(day);
        this.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        this.setMinute(calendar.get(Calendar.MINUTE));
        this.setSecond(calendar.get(Calendar.SECOND));
        this.setMillisecond(calendar.get(Calendar.MILLISECOND));
    }

    public IslamicDate(int year, int month, int day, int hour, int minute, int second,
                       int millisecond) {
        this.setYear(year);
        this.setMonth(month);
        this.setDay(day);
        this.setHour(hour);
        this.setMinute(minute);
        this.setSecond(second);
        this.setMillisecond(millisecond);
    }

    // Parses "dd.MM.yyyy, HH:mm"
    public IslamicDate(String date) {
        // Positions are fixed: "01.01.1445, 08:15" gives year 1445, month 1, day 1, hour 8 and
        // minute 15. A shorter string throws StringIndexOutOfBoundsException, and non-digits throw
        // NumberFormatException.
        this(Integer.parseInt(date.substring(6, 10)),
                Integer.parseInt(date.substring(3, 5)),
                Integer.parseInt(date.substring(0, 2)),
                Integer.parseInt(date.substring(12, 14)),
                Integer.parseInt(date.substring(15, 17)),
                0, 0);
    }

    /**
     * Returns local midnight of the Gregorian equivalent minus adjust days; the stored time of day
     * is not used.
     */
    public long getTimeMillis() {
        Date date = IslamicCalendar.islamicDateToGregorianDate(this);
        return date.getTime();
    }

    @Override
    public boolean equals(Object x) {
        if (x == this) {
            return true;
        }
        if (x == null) {
            return false;
        }
        // Requiring an exact class match keeps equals symmetric when subclasses are involved.
        if (x.getClass() != this.getClass()) {
            return false;
        }
        IslamicDate that = (IslamicDate) x;
        return this.compareTo(that) == 0;
    }

    @Override
    public int hashCode() {
        // Hashes the same Gregorian date that compareTo uses, so dates that are equal under equals
        // share a hash.
        return IslamicCalendar.islamicDateToGregorianDate(this).hashCode();
    }

    @Override
    public int compareTo(@NonNull final IslamicDate that) {
        Date thisGregorianDate = IslamicCalendar.islamicDateToGregorianDate(this);
        Date thatGregorianDate = IslamicCalendar.islamicDateToGregorianDate(that);
        return thisGregorianDate.compareTo(thatGregorianDate);
    }

    @Override
    public String toString() {
        return IslamicCalendar.hijriDateToString(this, DateManager.DATE_FORMAT_3);
    }

    public String toString(String format) {
        return IslamicCalendar.hijriDateToString(this, format);
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        // Out-of-range months become 1 rather than failing; for example, 13 is stored as 1.
        this.month = month > 12 || month < 1 ? 1 : month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        // Every month is allowed 30 days, so 0 or 31 is stored as 1.
        this.day = day > 30 || day < 1 ? 1 : day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour < 0 || hour > 23 ? 0 : hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute < 0 || minute > 59 ? 0 : minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        // Unlike the fields above, seconds and milliseconds are stored without any range check.
        this.second = second;
    }

    public int getMillisecond() {
        return millisecond;
    }

    public void setMillisecond(int millisecond) {
        this.millisecond = millisecond;
    }

    public int getAdjust() {
        return adjust;
    }

    public void setAdjust(int adjust) {
        this.adjust = adjust;
    }

    /**
     * Compares at day precision, so a later hour on the same day does not count as after.
     */
    public boolean isAfter(IslamicDate date) {
        return this.compareTo(date) > 0;
    }

    public boolean isBefore(IslamicDate date) {
        return this.compareTo(date) < 0;
    }
}
