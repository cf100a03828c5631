/*
 * Formats times for display: seconds as a countdown clock, and server datetimes or epoch
 * milliseconds as hours and minutes.
 */
package com.gartelor.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 时间工具类
 */
public class DateUtil {

    /**
     * Matches the first one- or two-digit hour followed by a colon and two digits; in "yyyy-MM-dd
     * HH:mm:ss" that is the HH:mm part.
     */
    private static final Pattern HH_MM = Pattern.compile("(\\d{1,2}):(\\d{2})");

    /**
     * A countdown from seconds as zero-padded "HH:mm:ss"; negative counts show as 00:00:00.
     */
    public static String convertTime(int seconds) {
        if (seconds < 0) seconds = 0;
        // Hours do not wrap at 24: 90061 seconds gives 25:01:01.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * "HH:mm" of a server datetime such as "yyyy-MM-dd HH:mm:ss" (the first h:mm in it), or of
     * epoch milliseconds. Anything else comes back unchanged, null as "".
     */
    public static String getHHMM(String dateTime) {
        if (dateTime == null) return "";
        Matcher m = HH_MM.matcher(dateTime);
        if (m.find()) {
            // A one-digit hour is padded, so "9:05" gives "09:05".
            return (m.group(1).length() == 1 ? "0" : "") + m.group(1) + ":" + m.group(2);
        }
        // Ten or more digits are read as epoch milliseconds and shown in the device's time zone.
        if (dateTime.matches("\\d{10,}")) {
            return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(Long.parseLong(dateTime)));
        }
        return dateTime;
    }
}
