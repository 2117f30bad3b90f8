/*
 * Converts Gregorian days to Islamic dates and back with IslamicCalendar, and checks year, month
 * and day on both sides of the change from 1445 to 1446.
 */
package com.welmevo.calendar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class IslamicCalendarTest {

    private static Date day(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear resets the time fields too, so two calls for one day give equal Dates at midnight,
        // which the assertEquals on Dates needs.
        c.clear();
        // Calendar months start at 0, so month 3 becomes index 2.
        c.set(year, month - 1, day);
        return c.getTime();
    }

    @Test
    public void gregorianToHijriAndBack() {
        // 1 Ramadan 1445 fell on 11 March 2024.
        IslamicDate ramadan = IslamicCalendar.GregorianDateToIslamicDate(day(2024, 3, 11));
        assertEquals(1445, ramadan.getYear());
        assertEquals(9, ramadan.getMonth());
        assertEquals(1, ramadan.getDay());
        // The tabular calendar ends 1445 on 7 July 2024, a day before the sighted one.
        IslamicDate lastDay = IslamicCalendar.GregorianDateToIslamicDate(day(2024, 7, 7));
        assertEquals(1445, lastDay.getYear());
        assertEquals(12, lastDay.getMonth());
        assertEquals(30, lastDay.getDay());

        assertEquals(day(2024, 3, 11), IslamicCalendar.islamicDateToGregorianDate(new IslamicDate(1445, 9, 1)));
        assertEquals(day(2024, 7, 8), IslamicCalendar.islamicDateToGregorianDate(new IslamicDate(1446, 1, 1)));
    }
}
