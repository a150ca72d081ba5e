/*
 * Formats the default time zone's raw offset, which leaves out daylight saving, in three forms: as
 * "UTC±hh:mm", as whole hours, and as seconds.
 */
package com.huawei.seq.webcore.tools;

import java.util.TimeZone;

public class SysTimeUtil {

    public static String getSysTimeZoneStr() {
        TimeZone stz = TimeZone.getDefault();
        int tz = stz.getRawOffset();
        int msInSec = 1000;
        int secInHours = 3600;
        int secInMin = 60;
        // Uses the absolute offset so both fields are non-negative. For -5:30 (-19800000 ms), hh
        // is 5, padded to "05", and mm is 30, giving "UTC-05:30"; a zero offset gives "UTC".
        String hh = String.valueOf(Math.abs(tz) / msInSec / secInHours);
        String mm = String.valueOf(Math.abs(tz) / msInSec % secInHours / secInMin);
        if (hh.length() == 1) {
            hh = "0" + hh;
        }
        if (mm.length() == 1) {
            mm = "0" + mm;
        }
        if (tz < 0) {
            return "UTC-" + hh + ":" + mm;
        } else if (tz > 0) {
            return "UTC+" + hh + ":" + mm;
        }
        return "UTC";
    }

    public static String getSysTimeZoneVal() {
        TimeZone stz = TimeZone.getDefault();
        int tz = stz.getRawOffset();
        int msInSec = 1000;
        int secInHours = 3600;
        // Integer division truncates toward zero and drops minutes, so +5:30 gives "5" and -3:30
        // gives "-3".
        String hh = String.valueOf(tz / msInSec / secInHours);
        return hh;
    }

    public static String getSysTimeZoneOffsetVal() {
        TimeZone stz = TimeZone.getDefault();
        int offsetInMilliSec = stz.getRawOffset();
        int msInSec = 1000;
        // For example, +8:00 (28800000 ms) gives "28800".
        return String.valueOf(offsetInMilliSec / msInSec);
    }
}
