/*
 * Formats and measures times for display on Android. The pattern constants feed getFormattedDate,
 * which renders a millisecond timestamp through Android's DateFormat and then upper-cases the
 * AM/PM marker. The other helpers give relative day spans, minute/second countdowns, and hour or
 * since-midnight values from the device's default Calendar. All methods are static and keep no
 * state, and each Calendar-based call gets a fresh instance from getCalendar.
 */
package com.utils.util;

import android.support.annotation.NonNull;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateTimeUtil
{
    public static final String hh_mm_a = "hh:mm a";
    public static final String dd_MMM_yyyy = "dd MMM yyyy";
    public static final String EEE_dd_MMM_yyyy_at_hh_mm_a = "EEE, dd MMM yyyy 'at' hh:mm a";
    public static final String dd_MM_yyyy = "dd/MM/yyyy";
    public static final String EEE_dd_MMM_yyyy = "EEE, dd MMM yyyy";
    public static final String yyyy__MM__dd = "yyyy-MM-dd";
    public static final String EEEE_dd_MMMM_yyyy = "EEEE, dd MMMM yyyy";
    public static final String MM_dd_yyyy = " MM/dd/yyyy";
    public static final String EEEE_MMMM_dd_hh_mm_a = "EEEE, MMMM dd 'at' hh:mm a";

    public static String getFormattedDate(long dateTimeMillis, @NonNull String format)
    {
        // The marker text depends on the device locale, which is why several spellings are
        // rewritten below.
        String time = DateFormat.format(format, dateTimeMillis).toString();
        // Normalise the AM/PM marker to upper case
        if (time.contains("am"))
        {
            time = time.replace("am", "AM");
        }

        // The dotted "a.m." is checked before "a.m" so the trailing dot is consumed too; in the
        // reverse order "a.m." would become "AM.".
        if (time.contains("a.m."))
        {
            time = time.replace("a.m.", "AM");
        }

        if (time.contains("a.m"))
        {
            time = time.replace("a.m", "AM");
        }

        if (time.contains("pm"))
        {
            time = time.replace("pm", "PM");
        }

        if (time.contains("p.m."))
        {
            time = time.replace("p.m.", "PM");
        }

        if (time.contains("p.m"))
        {
            time = time.replace("p.m", "PM");
        }
        return (time);
    }

    public static String getRelativeTime(long time)
    {
        // With DAY_IN_MILLIS as the minimum resolution, spans are reported in whole days rather
        // than hours or minutes.
        CharSequence relativeTime = DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(),
                                                                        DateUtils.DAY_IN_MILLIS);
        return relativeTime.toString();
    }

    public static String getCountDown(long timeInMillis)
    {
        String hmsTimeFormat = "%02d min %02d sec";

        // Minutes are not wrapped at an hour, so 125000 ms gives 2 minutes and 125 - 120 = 5
        // seconds, "02 min 05 sec", while 3600000 ms gives "60 min 00 sec".
        return String.format(hmsTimeFormat, TimeUnit.MILLISECONDS.toMinutes(timeInMillis),
                             TimeUnit.MILLISECONDS.toSeconds(timeInMillis)
                                     - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMillis)));
    }

    public static Calendar getCalendar()
    {
        return Calendar.getInstance();
    }

    /**
     * Get the hour of the current time. It uses current android device date and time.
     */
    public static int getCurrentHour()
    {
        Calendar calendar = getCalendar();
        calendar.setTime(new Date());
        // HOUR_OF_DAY is the 24-hour field, so 3 PM returns 15.
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * From the given timeInMillis get the hour.
     */
    public static int getHour(long timeInMillis)
    {
        Calendar calendar = getCalendar();
        calendar.setTime(new Date(timeInMillis));
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Gets the current elapsed seconds from the begin of the day millis. Today at 12:00AM is converted to millis and from the current time subtracted that millis equivalent of today 12:00AM.
     * @return long
     */
    public static long getSecondsFromMidNight()
    {

        // The instance starts at the current time, and only the time fields are zeroed so the date
        // stays today; at 01:30:15 the result is 5415 seconds.
        Calendar calendar = getCalendar();

        calendar.set(Calendar.HOUR_OF_DAY, 0); //anything 0 - 23
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long midnightMillis = calendar.getTimeInMillis();

        long currentTimeMillis = getCalendar().getTimeInMillis();

        long millisElapsedSinceMidnight = currentTimeMillis - midnightMillis;
        return TimeUnit.MILLISECONDS.toSeconds(millisElapsedSinceMidnight);
    }
}
