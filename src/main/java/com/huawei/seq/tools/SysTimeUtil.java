/*
 * Formats the JVM default time zone's raw offset, which leaves daylight saving out, in three ways:
 * as a UTC+hh:mm label, as whole hours, and as whole seconds. Each method reads
 * TimeZone.getDefault() afresh, so a changed default zone shows up on the next call.
 */
package com.huawei.seq.tools;

import java.util.TimeZone;

/**
 * 获取系统时间时区的工具类
 */
public class SysTimeUtil {
    
    /**
     * 获取系统时区的String  (UTC+xx:xx)
     *
     * @return String 系统时区 (UTC+xx:xx)  即（GMT+xx:yy）
     */
    public static String getSysTimeZoneStr() {
        // 系统默认时区
        TimeZone stz = TimeZone.getDefault();
        // 系统默认时区对应的默认时间偏移      
        int tz = stz.getRawOffset();
        
        // 中间变量，用于时间的转移
        int msInSec = 1000;
        // Together with msInSec this turns milliseconds into hours, e.g. 19800000 ms / 1000 / 3600
        // = 5.
        int secInHours = 3600;
        // Minutes come from the seconds left after whole hours: 19800 % 3600 = 1800, and 1800 / 60
        // = 30, giving UTC+05:30.
        int secInMin = 60;
        // 系统时间绝对值对应的时
        String hh = String.valueOf(Math.abs(tz) / msInSec / secInHours);
        // 系统时间绝对值对应的分
        String mm = String.valueOf(Math.abs(tz) / msInSec % secInHours / secInMin);
        
        // 时和分如果是个位数的话补0处理
        if (hh.length() == 1) {
            // Pads a one-digit value to two digits, so 5 becomes "05".
            hh = "0" + hh;
        }
        if (mm.length() == 1) {
            mm = "0" + mm;
        }
        // 根据时区值转成想要的样子
        if (tz < 0) {
            // The sign comes from tz, because hh and mm were built from its absolute value;
            // -18000000 ms gives UTC-05:00.
            return "UTC-" + hh + ":" + mm;
        } else if (tz > 0) {
            return "UTC+" + hh + ":" + mm;
        } else {
            // A zero offset gives plain "UTC" with no hh:mm part.
            return "UTC";
        }
    }
    
    /**
     * 系统获取 默认时区的时
     *
     * @return String: 时区偏移的小时数
     */
    public static String getSysTimeZoneVal() {
        // 系统默认时区
        TimeZone stz = TimeZone.getDefault();
        // 系统默认时区对应的默认时间偏移      
        int tz = stz.getRawOffset();
        // 中间变量，用于时间的转移
        int msInSec = 1000;
        // The signed offset is divided here, and integer division cuts toward zero and drops
        // minutes, so -12600000 ms gives "-3" with no padding or plus sign.
        int secInHours = 3600;
        // 系统时间偏移对应的时
        String hh = String.valueOf(tz / msInSec / secInHours);
        
        return hh;
    }
    
    /**
     * 获取默认时区的时间偏移
     *
     * @return String: 时区偏移的秒
     */
    public static String getSysTimeZoneOffsetVal() {
        // 系统默认时区
        TimeZone stz = TimeZone.getDefault();
        // 系统默认时区对应的默认时间偏移      
        int offsetInMilliSec = stz.getRawOffset();
        // 中间变量，用于时间的转移
        int msInSec = 1000;
        // 获取时间秒
        return String.valueOf(offsetInMilliSec / msInSec);
    }
}
