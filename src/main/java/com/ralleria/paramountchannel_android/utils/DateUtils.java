/*
 * Formats times and days relative to the device clock for the feeds and the TV guide day picker.
 * Every day comes from dayFromToday, which shifts the current Calendar by whole days. A new
 * SimpleDateFormat is built on each call.
 */
package com.ralleria.paramountchannel_android.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Days are "yyyy-MM-dd" strings, the form the feeds take.
 */
public class DateUtils {

    public static String getFormattedTime(Date date) {
        return new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(date);
    }

    public static String getFormattedDay() {
        return getFormattedDay(0);
    }

    /**
     * A negative offset goes back in time, for example -1 gives yesterday; Calendar.add rolls over
     * months and years.
     */
    public static String getFormattedDay(int dayOffset) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(dayFromToday(dayOffset));
    }

    /**
     * Labels of today and the six days after it, in spinner order.
     */
    public static List<String> getNextSevenDays() {
        List<String> days = new ArrayList<>();
        // Uses the device locale, unlike the English yyyy-MM-dd strings, so these labels follow
        // the phone's language.
        SimpleDateFormat formatter = new SimpleDateFormat("EEE dd MMM", Locale.getDefault());
        for (int dayOffset = 0; dayOffset < 7; dayOffset++) {
            days.add(formatter.format(dayFromToday(dayOffset)));
        }
        return days;
    }

    public static boolean isToday(Date date) {
        // Compares calendar days in the device time zone, so any time on today's date counts as
        // today.
        return getFormattedDay().equals(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date));
    }

    private static Date dayFromToday(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, dayOffset);
        return calendar.getTime();
    }
}
