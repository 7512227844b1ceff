/*
 * Turns epoch seconds into a Date and dates into display text, and reads a number such as a year
 * out of date text. The display pattern is chosen by how far the date lies from today in the local
 * calendar. Every format uses Locale.US, so digits do not follow the device language.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtilsl {

    public static Date secondToDate(long seconds) {
        // Seconds become milliseconds, e.g. 1700000000 gives the Date at 1700000000000 ms.
        return new Date(seconds * 1000L);
    }

    /** "HH:mm" today, "Yesterday HH:mm", "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm". */
    public static String formatDataForDisplay(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        String pattern = "yyyy-MM-dd HH:mm";
        if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            // Within the same year, the day-of-year difference picks the pattern: a date on day
            // 100 seen on day 101 gives 1, so "Yesterday HH:mm". A date in another year keeps the
            // full pattern.
            int days = now.get(Calendar.DAY_OF_YEAR) - c.get(Calendar.DAY_OF_YEAR);
            pattern = days == 0 ? "HH:mm" : days == 1 ? "'Yesterday' HH:mm" : "MM-dd HH:mm";
        }
        // A new SimpleDateFormat on each call is never shared between threads, which that class
        // needs.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /** The current year, e.g. "2024". */
    public static String getYearTime() {
        return new SimpleDateFormat("yyyy", Locale.US).format(new Date());
    }

    /** Reads dateText with pattern (e.g. "yyyy" from "1995-06-30" gives 1995); 0 when it cannot. */
    public static int getDateYMDTime(String pattern, String dateText) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        try {
            // Parsing and then formatting with the same pattern keeps only the fields the pattern
            // holds. parseInt needs that text to be all digits.
            return Integer.parseInt(format.format(format.parse(dateText)));
        } catch (ParseException e) {
            // Text that the pattern cannot read from its start gives 0.
            return 0;
        }
    }
}
