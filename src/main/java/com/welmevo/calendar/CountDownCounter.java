/*
 * Breaks the time left until a fixed end moment into days, hours, minutes and seconds, measured
 * against the system clock. Each constructor resolves an end Date and then runs calculate once.
 * Later calls to calculate refresh every field from the current time, so the getters return the
 * values from the last call.
 */
package com.welmevo.calendar;

import java.text.ParseException;
import java.util.Date;

@SuppressWarnings("WeakerAccess")
public class CountDownCounter {

    private int seconds;
    private int minutes;
    private int hours;
    private int days;
    private Date endDate;
    private long endTime;
    private long duration;

    /**
     * Expects the "dd.MM.yyyy, HH:mm" pattern; the shared formatter is non-lenient, so any other
     * layout throws an IllegalArgumentException.
     */
    public CountDownCounter(String endDateString) {
        try {
            endDate = DateManager.getManager().getDateTimeFormatter().parse(endDateString);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        calculate();
    }

    public CountDownCounter(Date endDate) {
        this.endDate = endDate;
        calculate();
    }

    /**
     * Counts down to local midnight of the converted date, because the conversion drops the time
     * of day and subtracts the date's adjust days.
     */
    public CountDownCounter(IslamicDate endDate) {
        this(IslamicCalendar.islamicDateToGregorianDate(endDate));
    }

    public void calculate() {
        endTime = endDate.getTime();
        long startTime = System.currentTimeMillis();
        duration = endTime - startTime;
        // Example: 90,061,000 ms left gives 1 day, 1 hour, 1 minute and 1 second. Once the end has
        // passed, duration and all fields turn negative, since Java's remainder keeps the sign.
        seconds = (int) (duration / 1000) % 60;
        minutes = (int) ((duration / (1000 * 60)) % 60);
        hours = (int) ((duration / (1000 * 60 * 60)) % 24);
        days = (int) ((duration / (1000 * 60 * 60 * 24)) % 365);
    }

    public int getSeconds() {
        return seconds;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getHours() {
        return hours;
    }

    public int getDays() {
        return days;
    }

    public long getDuration() {
        return duration;
    }
}
