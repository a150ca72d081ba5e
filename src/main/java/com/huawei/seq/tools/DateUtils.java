/*
 * Static helpers convert between date text, Date objects, epoch seconds and formatted strings,
 * using Calendar and SimpleDateFormat in the JVM default time zone. String input is parsed either
 * by formatToDate, which tries the ordered pattern list filled in the static block, or by a
 * SimpleDateFormat built from an explicit pattern. Output is mostly produced by getFormatDateTime.
 * On blank arguments many methods log and return "", -1 or the current time instead of throwing.
 * The pattern list is the only mutable shared state, and SimpleDateFormat instances are created
 * per call, while the time-zone methods move values between UTC and local wall-clock time by
 * adding or removing the server's raw and daylight-saving offsets.
 */
package com.huawei.seq.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 类DateUtils.java的实现描述：这个类是把时间的操作进行抽象的类
 * 
 */
public class DateUtils {
    
    /**
     * 默认时间格式的模式串
     */
    public static final String C_TIME_PATTON_DEFAULT = "yyyy-MM-dd HH:mm:ss";
    
    /**
     * 默认分钟时间格式的模式串
     */
    public static final String C_DATE_MINUTE_PATTON = "yyyy-MM-dd HH:mm:00";
    
    /**
     * 默认小时时间格式的模式串
     */
    public static final String C_DATE_HOUR_PATTON = "yyyy-MM-dd HH:00:00";
    
    /**
     * 默认时间格式的模式串
     */
    public static final String C_TIME_PATTON = "yyyy/MM/dd HH:mm:ss";
    
    /**
     * 默认日期格式的模式串
     */
    public static final String C_DATE_PATTON_DEFAULT = "yyyy-MM-dd";
    
    /**
     * 默认日期格式的模式串
     */
    public static final String C_DATE_PATTON = "yyyy/MM/dd";
    
    /**
     * 默认年份格式的模式串
     */
    public static final String C_YEAR_PATTON_DEFAULT = "yyyy";
    
    /**
     * 默认月份格式的模式串
     */
    public static final String C_MONTH_PATTON_DEFAULT = "MM";
    
    /**
     * 默认日期部分格式的模式串
     */
    public static final String C_DAY_PATTON_DEFAULT = "dd";
    
    /**
     * 日期的格式后缀
     */
    public static final String C_SUFFIX_PATTON_DEFAULT = " 00:00:00";
    
    /**
     * 参数为空时的提示信息
     */
    public static final String C_PARAM_IS_NOT_NULL = "参数不能为空";
    
    /**
     * 空串
     */
    public static final String C_EMPTY_STR = "";
    
    /**
     * 12个月
     */
    public static final int YEAR_MONTH = 12;
    
    /**
     * 从1970开始到现在的UTC的年数
     */
    public static final int UTC_START_YEAR = 1970;
    
    /**
     * 本类的日志对象
     */
    private static final Logger logger = LoggerFactory.getLogger(DateUtils.class);
    
    /**
     * 一天的毫秒数
     */
    private static final int ONE_DAY_MILSEC = 24 * 3600 * 1000;
    
    /**
     * 整数-千
     */
    private static final int THOUSAND = 1000;
    
    /**
     * 一小时的毫秒数
     */
    private static final int ONE_HOUR_MILSEC = 3600 * 1000;
    
    /**
     * 小位数
     */
    private static final int DAY_PLACE = 2;
    /**
     * Converts hours to seconds in getCognosDisplayTime and getClientUtcSec; an offset of 8 hours
     * becomes 28800 seconds.
     */
    private static final int SECONDS_PER_HOUR = 3600;
    
    /**
     * Divides the minute offset from Date.getTimezoneOffset into hours in getServerZone.
     */
    private static final int MINITUES_PER_HOUR = 60;
    
    /**
     * Milliseconds in one minute, used to turn a client offset in minutes into milliseconds; 60
     * minutes gives 3,600,000.
     */
    private static final long MILLIS = 60 * 1000;
    
    /**
     * Ordered parse patterns read only by formatToDate; the static block fills it once at class
     * load and nothing in this class changes it afterwards.
     */
    private static List<String> list = new ArrayList<String>();
    
    static {
        list.add(C_TIME_PATTON_DEFAULT);
        list.add("yyyy-MM-dd HH:mm");
        list.add("yyyy-MM-dd HH");
        list.add(C_DATE_PATTON_DEFAULT);
        // Compact digit-only inputs such as "20240305" fail every dashed pattern above, because
        // each expects a dash after the year, so they reach this group and are matched from
        // longest to shortest.
        list.add("yyyyMMddHHmmss");
        list.add("yyyyMMddHHmm");
        list.add("yyyyMMddHH");
        list.add("yyyyMMdd");
    }
    
    /**
     * 判断源日期是否在某个时间段之内
     * 
     * @param srcDate 源时间
     * @param startDate 时间段开始时间
     * @param endDate 时间段结束时间
     * @return true:该日期源包含在制定时间段内；false：该日期不在指定时间段内
     */
    public static boolean isInStartEnd(String srcDate, String startDate, String endDate) {
        // Blank or null in any argument falls through to return false. The comparison is
        // lexicographic on the raw strings with inclusive bounds, so all three must share one
        // fixed-width layout: "2024-03-05" lies between "2024-03-01" and "2024-03-31", while
        // "2024-3-5" compares above "2024-03-31" and returns false.
        if (null == srcDate || "".equals(srcDate.trim()) || null == startDate || "".equals(startDate.trim())
                || null == endDate || "".equals(endDate.trim())) {
        }
        else if (startDate.compareTo(srcDate) <= 0 && endDate.compareTo(srcDate) >= 0) {
            return true;
        }
        return false;
    }
    
    /**
     * 时间相互转换
     * 
     * @param sdate 时间
     * @param format 格式
     * @return String
     */
    public static String dateFormat(String sdate, String format) {
        // Only the exact empty string is rejected here; a null sdate reaches formatToDate, which
        // returns the current time, and an unparsable sdate returns "".
        if (!"".equals(sdate) && !"".equals(format)) {
            String dateString = null;
            Date date = formatToDate(sdate);
            if (date == null) {
                return "";
            }
            // The text is parsed by the pattern list and then rendered in the requested format, so
            // sdate "2024/03/05" with format "yyyyMMdd" becomes "20240305".
            SimpleDateFormat formatter = new SimpleDateFormat();
            formatter.applyPattern(format);
            dateString = formatter.format(date);
            return dateString;
        }
        else {
            logger.error("[WEBCORE] " + C_PARAM_IS_NOT_NULL);
            return "";
            
        }
    }
    
    public static Date formatToDate(String datetime) {
        // Null or empty input yields the current time, while text matching no pattern yields null,
        // so callers must test the result for null, not for blank input.
        if (datetime == null || ("").equals(datetime)) {
            return Calendar.getInstance().getTime();
        }
        else {
            
            // Slashes become dashes so the dashed patterns also read "2024/03/05 08:15:00", which
            // lets values in the C_TIME_PATTON and C_DATE_PATTON layouts parse without list
            // entries of their own.
            datetime = datetime.replaceAll("/", "-");
            Date date = null;
            SimpleDateFormat formatter = new SimpleDateFormat();
            // Patterns are tried in list order and the first that parses wins.
            // SimpleDateFormat.parse needs to match only a prefix of the text, so the longer dash
            // and compact patterns must stay ahead of the shorter ones. The single formatter is
            // reused, and each applyPattern replaces the previous pattern.
            for (String pattern : list) {// 按次序匹配
                try {
                    formatter.applyPattern(pattern);
                    date = formatter.parse(datetime);
                }
                catch (ParseException e) {
                    logger.debug("[WEBCORE] Date format is Exception");
                    continue;
                }
                // Leaves the loop after the first successful parse; if every pattern throws, date
                // keeps its null initial value.
                break;
            }
            return date;
        }
    }
    
    /**
     * 获取当前时间并格式化
     * 
     * @param format 格式
     * @return String
     */
    public static String getFormatCurrentTime(String format) {
        
        // Only an exactly empty format is rejected here; a whitespace-only format is trimmed to ""
        // and then rejected by getFormatDateTime, which likewise logs and returns "".
        if ("".equals(format)) {
            logger.error("[WEBCORE] " + C_PARAM_IS_NOT_NULL);
            return "";
        }
        else {
            return getFormatDateTime(new Date(), format.trim());
        }
        
    }
    
    /**
     * 格式化指定时间
     * 
     * @param date 日期
     * @param format 格式
     * @return String
     */
    public static String getFormatDateTime(Date date, String format) {
        // Shared formatter behind most methods here: a null date or blank format logs and returns
        // "". A new SimpleDateFormat is built per call because that class holds mutable parse
        // state and is not thread-safe; an invalid pattern throws IllegalArgumentException from
        // its constructor.
        if (null == date || null == format || "".equals(format.trim())) {
            logger.error("[WEBCORE] " + C_PARAM_IS_NOT_NULL);
            return "";
        }
        else {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.format(date);
        }
        
    }
    
    /**
     * 获取当前年份
     * 
     * @return String
     */
    public static String getCurrentYear() {
        // Four-digit year of the current moment in the default time zone, for example "2024".
        return getFormatCurrentTime(C_YEAR_PATTON_DEFAULT);
    }
    
    /**
     * 获取当前月份
     * 
     * @return String
     */
    public static String getCurrentMonth() {
        // Two-digit, 1-based month of the current moment, so March gives "03".
        return getFormatCurrentTime(C_MONTH_PATTON_DEFAULT);
    }
    
    /**
     * 获取当前日
     * 
     * @return String
     */
    public static String getCurrentDay() {
        // Two-digit day of month of the current moment, for example "05".
        return getFormatCurrentTime(C_DAY_PATTON_DEFAULT);
    }
    
    /**
     * 获取当前日期
     * 
     * @return String
     */
    public static String getCurrentDate() {
        return getFormatDateTime(new Date(), C_DATE_PATTON_DEFAULT);
    }
    
    /**
     * 获取当前的日期和时间
     * 
     * @return String
     */
    public static String getCurrentDateTime() {
        // Gives the same text as getCurrentTime.
        return getFormatDateTime(new Date(), C_TIME_PATTON_DEFAULT);
    }
    
    /**
     * 获取指定日期的日期
     * 
     * @param date 日期对象
     * @return String
     */
    public static String getFormatDate(Date date) {
        // A null date is rejected here with the same log and "" result that getFormatDateTime
        // would produce.
        if (null == date) {
            logger.error("[WEBCORE] " + C_PARAM_IS_NOT_NULL);
            return "";
        }
        else {
            return getFormatDateTime(date, C_DATE_PATTON_DEFAULT);
        }
        
    }
    
    /**
     * 获取指定格式的日期时间
     * 
     * @param format 格式
     * @return String
     */
    public static String getFormatDate(String format) {
        if (null == format || "".equals(format.trim())) {
            logger.error("[WEBCORE] " + C_PARAM_IS_NOT_NULL);
            return "";
        }
        else {
            return getFormatDateTime(new Date(), format);
        }
        
    }
    
    /**
     * 获取当前日期时间
     * 
     * @return String
     */
    public static String getCurrentTime() {
        return getFormatDateTime(new Date(), C_TIME_PATTON_DEFAULT);
    }
    
    /**
     * 格式化指定日期的日期时间
     * 
     * @param date 日期对象
     * @return String
     */
    public static String getFormatTime(Date date) {
        if (null == date) {
            logger.error("[WEBCORE] " + C_PARAM_IS_NOT_NULL);
            return "";
        }
        else {
            return getFormatDateTime(date, C_TIME_PATTON_DEFAULT);
        }
        
    }
    
    /**
     * 获取制定日期的日期对象
     * 
     * @param year 年
     * @param month 月
     * @param day 日
     * @return Date
     */
    public static Date getDateObj(int year, int month, int day) {
        // Calendar months are 0-based, so the 1-based month is shifted down. Only year, month and
        // day are set, so hour, minute, second and millisecond keep the values from when the
        // calendar was created. The lenient calendar rolls overflow forward, so (2024, 2, 30)
        // gives 1 March 2024.
        Calendar c = new GregorianCalendar();
        c.set(year, month - 1, day);
        return c.getTime();
    }
    
    /**
     * 把String 类型的日期转换 成Date对象
     * 
     * @param argsDate String日期
     * @param split 时间分割符
     * @return Date
     */
    public static Date getDateObj(String argsDate, String split) {
        // Blank arguments log and return the current time rather than null.
        if (null == argsDate || "".equals(argsDate.trim()) || null == split || "".equals(split.trim())) {
            logger.error("[WEBCORE] " + C_PARAM_IS_NOT_NULL);
            return Calendar.getInstance().getTime();
        }
        else {
            // String.split treats split as a regular expression, so separators such as "." or "|"
            // must be escaped; "2024-03-05" with "-" yields 2024, 3 and 5. Fewer than three parts
            // throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
            // NumberFormatException.
            String[] temp = argsDate.split(split);
            int year = new Integer(temp[0]);
            int month = new Integer(temp[1]);
            int day = new Integer(temp[2]);
            return getDateObj(year, month, day);
        }
        
    }
    
    /**
     * 当前时间的对象
     * 
     * @return Date
     */
    public static Date getDateObj() {
        // The current moment, the same as new Date().
        Calendar c = new GregorianCalendar();
        return c.getTime();
    }
    
    /**
     * 获取制定日期的以后的某天日期
     * 
     * @param date 当前日期对象
     * @param amount 相加天数
     * @return Date
     */
    public static Date getDateAdd(Date date, int amount) {
        // A null date logs and returns the current time, so the caller gets a value
        // indistinguishable from a real result.
        if (null == date) {
            logger.error("[WEBCORE] " + C_PARAM_IS_NOT_NULL);
            return Calendar.getInstance().getTime();
        }
        else {
            Calendar cal = new GregorianCalendar();
            cal.setTime(date);
            // Adding to DAY_OF_MONTH carries into month and year, so 31 January plus 1 is 1
            // February. A negative amount moves back, and the time of day is kept.
            cal.add(Calendar.DAY_OF_MONTH, amount);
            return cal.getTime();
        }
        
    }
    
    /**
     * 获取制定日期的以后的某天日期并且格式化
     * 
     * @param date 当前日期
     * @param amount 增加的天
     * @param format 格式
     * @return String
     */
    public static String getFormatDateAdd(Date date, int amount, String format) {
        // A null date is handled before the format check: it returns the current time in the
        // default pattern and ignores both amount and format.
        if (null == date) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(C_TIME_PATTON_DEFAULT);
            return dateFormat.format(new Date());
        }
        else if (null == format || "".equals(format.trim())) {
            logger.error("[WEBCORE] " + C_PARAM_IS_NOT_NULL);
            return "";
        }
        else {
            
            Calendar cal = new GregorianCalendar();
            cal.setTime(date);
            cal.add(Calendar.DAY_OF_MONTH, amount);
            return getFormatDateTime(cal.getTime(), format);
        }
        
    }
    
    /**
     * 根据格式获取当前时间的制定天数的天数并且格式化
     * 
     * @param amount 相加的天数
     * @param format 格式
     * @return 格式化后的日期
     */
    public static String getFormatCurrentAdd(int amount, String format) {
        if (null == format || "".equals(format.trim())) {
            logger.error("[WEBCORE] " + C_PARAM_IS_NOT_NULL);
            return "";
        }
        else {
            // Composes getDateAdd and getFormatDateTime, so amount 7 with "yyyy-MM-dd" gives the
            // date one week from now.
            Date date = getDateAdd(new Date(), amount);
            return getFormatDateTime(date, format);
        }
        
    }
    
    /**
     * 获取昨天日期并且格式化
     * 
     * @param format 格式
     * @return String
     */
    public static String getFormatYestoday(String format) {
        if (null == format || "".equals(format.trim())) {
            logger.error("[WEBCORE] " + C_PARAM_IS_NOT_NULL);
            return "";
        }
        else {
            return getFormatCurrentAdd(-1, format);
        }
        
    }
    
    /**
     * 根据时间串和格式转化为date
     * 
     * @param dateStr 时间串
     * @param pattern 时间格式
     * @return Date
     */
    public static Date getDateFromString(String dateStr, String pattern) {
        // Blank arguments return the current time, but a parse failure returns null, so empty and
        // malformed text lead to different results. Parsing is lenient and needs only a matching
        // prefix, so "2024-02-30" with yyyy-MM-dd gives 1 March 2024.
        if (null == dateStr || "".equals(dateStr.trim()) || null == pattern || "".equals(pattern.trim())) {
            logger.error("[WEBCORE] " + C_PARAM_IS_NOT_NULL);
            return new Date();
        }
        else {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            Date resDate = null;
            try {
                resDate = sdf.parse(dateStr);
            }
            catch (ParseException e) {
                logger.error("[WEBCORE] DateUtils getDateFromString is error : throws ParseException");
            }
            return resDate;
        }
        
    }
    
    /**
     * 获取指定时间的前一天
     * 
     * @param sourceDate (格式：yyyy-MM-dd HH:mm:ss)指定的时间
     * @param format 格式的要求
     * @return String
     */
    public static String getYestoday(String sourceDate, String format) {
        if (null == sourceDate || "".equals(sourceDate.trim()) || null == format || "".equals(format.trim())) {
            logger.error("[WEBCORE] " + C_PARAM_IS_NOT_NULL);
            return "";
        }
        else {
            // The same pattern parses and re-formats, so the output keeps the input layout:
            // "2024-03-01" with "yyyy-MM-dd" gives "2024-02-29". If parsing fails, the null date
            // makes getFormatDateAdd return the current time in the default pattern.
            return getFormatDateAdd(getDateFromString(sourceDate, format), -1, format);
        }
        
    }
    
    /**
     * 获取明天并且格式化
     * 
     * @param format 格式
     * @return 日期或者时间
     */
    public static String getFormatTomorrow(String format) {
        if (null == format || "".equals(format.trim())) {
            logger.error("[WEBCORE] " + C_PARAM_IS_NOT_NULL);
            return "";
        }
        else {
            return getFormatCurrentAdd(1, format);
        }
        
    }
    
    /**
     * 获取指定时间的后一天
     * 
     * @param sourceDate 原始时间
     * @param format 格式
     * @return String
     */
    public static String getFormatDateTommorrow(String sourceDate, String format) {
        if (null == sourceDate || "".equals(sourceDate.trim()) || null == format || "".equals(format.trim())) {
            logger.error("[WEBCORE] " + C_PARAM_IS_NOT_NULL);
            return "";
        }
        else {
            // Same path as getYestoday with +1, so "2024-12-31" with "yyyy-MM-dd" gives
            // "2025-01-01".
            return getFormatDateAdd(getDateFromString(sourceDate, format), 1, format);
        }
        
    }
    
    /**
     * 获取当前时间按照指定的格式
     * 
     * @param format 格式
     * @return String
     */
    public static String getCurTimeByFormat(String format) {
        
        if (null == format || "".equals(format.trim())) {
            logger.error("[WEBCORE] " + C_PARAM_IS_NOT_NULL);
            return "";
        }
        else {
            // Produces the same text as getFormatDate(format): a new SimpleDateFormat applied to
            // the current instant.
            Date newdate = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.format(newdate);
        }
    }
    
    /**
     * 获取时间间隔
     * 
     * @param startTime （格式：yyyy-MM-dd HH:mm:ss）开始时间
     * @param endTime （格式 yyyy-MM-dd HH:mm:ss）结束时间
     * @return 时间间隔，单位秒
     */
    public static long getDiff(String startTime, String endTime) {
        if (null == startTime || "".equals(startTime.trim()) || null == endTime || "".equals(endTime.trim())) {
            logger.error("[WEBCORE] " + C_PARAM_IS_NOT_NULL);
            return -1;
        }
        else {
            long diff = 0;
            // Both ends go through formatToDate, so any layout in the pattern list is accepted and
            // the two strings may use different layouts.
            Date startDate = formatToDate(startTime);
            Date endDate = formatToDate(endTime);
            if (startDate == null || endDate == null) {
                logger.error("[WEBCORE] DateUtils getDiff is error : date cannot be parsed");
                return -1;
            }
            // The result is startTime minus endTime in seconds, truncated toward zero. For
            // example, a start of 10:00:05 and an end of 10:00:00 give 5. Blank or unparsable input
            // returns -1.
            diff = startDate.getTime() - endDate.getTime();
            diff = diff / THOUSAND;
            return diff;
        }
        
    }
    
    /**
     * 获取时间的差，单位：小时
     * 
     * @param startTime （格式：yyyy-MM-dd HH:mm:ss） 开时间
     * @param endTime （格式：yyyy-MM-dd HH:mm:ss） 结束时间
     * @return 小时
     */
    public static int getDiffHour(String startTime, String endTime) {
        if (null == startTime || "".equals(startTime.trim()) || null == endTime || "".equals(endTime.trim())) {
            logger.error("[WEBCORE] " + C_PARAM_IS_NOT_NULL);
            return -1;
        }
        else {
            long diff = 0;
            // Unlike getDiff, only a text starting with yyyy-MM-dd HH:mm:ss parses here. A parse
            // failure leaves diff at 0, so malformed input returns 0, not -1.
            SimpleDateFormat ft = new SimpleDateFormat(C_TIME_PATTON_DEFAULT);
            try {
                Date startDate = ft.parse(startTime);
                Date endDate = ft.parse(endTime);
                diff = startDate.getTime() - endDate.getTime();
                // Integer division truncates toward zero: start 12:30:00 and end 10:00:00 differ
                // by 9,000,000 ms, giving 2; the result is negative when endTime is later.
                diff = diff / ONE_HOUR_MILSEC;
            }
            catch (ParseException e) {
                logger.error("[WEBCORE] DateUtils getDiffHour is error : throws ParseException");
            }
            return (int) diff;
        }
        
    }
    
    /**
     * 将"yyyy-MM-dd HH:mm:ss"的日期转换成"yyyy-MM-dd"
     * 
     * @param str 日期的字符串
     * @return String
     */
    public static String getStringDate(String str) {
        // Input must start with yyyy-MM-dd HH:mm:ss, so "2024-03-05 08:15:00" becomes
        // "2024-03-05". A value without a time part fails to parse and is returned unchanged, as
        // is the empty string.
        SimpleDateFormat df = new SimpleDateFormat(C_TIME_PATTON_DEFAULT);
        if (!"".equals(str)) {
            try {
                return getFormatDate(df.parse(str));
            }
            catch (ParseException e) {
                logger.error("[WEBCORE] " + C_PARAM_IS_NOT_NULL);
            }
        }
        return str;
    }
    
    /**
     * 将指定日期的字符串转换为制定格式的字符串
     * 
     * @param str 指定的日期时间
     * @return 格式为"yyyy-MM-dd HH:mm:ss"的字符串
     */
    public static String getStringDate2(String str) {
        // Round-trips through the default pattern, which normalizes lenient values: "2024-13-01
        // 00:00:00" becomes "2025-01-01 00:00:00". Unparsable or empty input comes back unchanged.
        SimpleDateFormat df = new SimpleDateFormat(C_TIME_PATTON_DEFAULT);
        if (!"".equals(str)) {
            try {
                return getFormatDateTime(df.parse(str), C_TIME_PATTON_DEFAULT);
            }
            catch (ParseException e) {
                logger.error("[WEBCORE] " + C_PARAM_IS_NOT_NULL);
            }
        }
        return str;
    }
    
    /**
     * 判断传入的date是否是这一周的最后一天
     * 
     * @param time (格式 yyyy-MM-dd)本周的任意一天
     * @return true是，false否
     */
    public static boolean isLastWeekDay(String time) {
        // A blank string makes getDateFromString return now, so the current day is tested.
        Date date = getDateFromString(time, C_DATE_PATTON_DEFAULT);
        return isLastWeekDay(date);
    }
    
    /**
     * 判断传入的date是否是这一周的最后一天
     * 
     * @param date 本周的任意一天
     * @return true是，false否
     */
    public static boolean isLastWeekDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int week = cal.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK value 1 is Calendar.SUNDAY, so Sunday counts as the last day of the week
        // whatever first day the locale uses.
        if (week == 1) {
            return true;
        }
        return false;
    }
    
    /**
     * 判断当前日期是否是这一周的最后一天
     * 
     * @return true是，false否
     */
    public static boolean isLastWeekDay() {
        Calendar cal = Calendar.getInstance();
        int week = cal.get(Calendar.DAY_OF_WEEK);
        // Same Sunday test applied to the current moment in the default time zone.
        if (week == 1) {
            return true;
        }
        return false;
    }
    
    /**
     * 判断传入的日期是否为这一月的最后一天
     * 
     * @param time (格式：yyyy-MM-dd)本月的任意一天
     * @return true是，否则false
     */
    public static boolean isLastMonthDay(String time) {
        Date date = getDateFromString(time, C_DATE_PATTON_DEFAULT);
        return isLastMonthDay(date);
    }
    
    /**
     * 判断传入的日期是否为这一月的最后一天
     * 
     * @param date Date 本月的任意一天
     * @return true是，否则false
     */
    public static boolean isLastMonthDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int curMonth = cal.get(Calendar.MONTH);
        // Stepping one day forward and comparing months finds the month end without a table of
        // month lengths: 28 February 2023 moves to 1 March and returns true, while 28 February
        // 2024 moves to 29 February and returns false.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        int lastMonth = cal.get(Calendar.MONTH);
        if (curMonth != lastMonth) {
            return true;
        }
        return false;
    }
    
    /**
     * 判断当前是否是这一月的最后一天
     * 
     * @return true是，否则false
     */
    public static boolean isLastMonthDay() {
        return isLastMonthDay(new Date());
    }
    
    /**
     * 判断传入的date是否是这一年的最后一天
     * 
     * @param date 本年的任意一天(格式：yyyy-MM-dd)
     * @return true是，否则false
     */
    public static boolean isLastYearDay(String date) {
        Date dt = getDateFromString(date, C_DATE_PATTON_DEFAULT);
        return isLastYearDay(dt);
    }
    
    /**
     * 判断传入的date是否是这一年的最后一天
     * 
     * @param date 本年的任意一天
     * @return true是，否则false
     */
    public static boolean isLastYearDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int curYear = cal.get(Calendar.YEAR);
        // Same one-day step on the year field, so only 31 December returns true.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        int lastYear = cal.get(Calendar.YEAR);
        if (curYear != lastYear) {
            return true;
        }
        return false;
    }
    
    /**
     * 判断当前是否是这一年的最后一天
     * 
     * @return true是，否则false
     */
    public static boolean isLastYearDay() {
        return isLastYearDay(new Date());
    }
    
    /**
     * 指定天数的对象
     * 
     * @param date 指定日期
     * @param name 天数类型 day ，month ，year , week 或者其他
     * @param number 数字
     * @return Date
     */
    public static Date addDate(Date date, String name, int number) {
        // Unit names match case-sensitively, and any other value, including "MONTH" or null, falls
        // back to adding days.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        if ("day".equals(name)) {
            cal.add(Calendar.DAY_OF_MONTH, number);
        }
        else if ("week".equals(name)) {
            cal.add(Calendar.WEEK_OF_YEAR, number);
        }
        else if ("month".equals(name)) {
            // Month and year additions clamp the day to the target month's length, so 31 January
            // plus 1 month gives the last day of February.
            cal.add(Calendar.MONTH, number);
        }
        else if ("year".equals(name)) {
            cal.add(Calendar.YEAR, number);
        }
        else if ("hour".equals(name)) {
            // Calendar.HOUR is the 12-hour field, but add still moves the time by whole hours and
            // carries into the date, so 23:00 plus 2 becomes 01:00 the next day.
            cal.add(Calendar.HOUR, number);
        }
        else if ("min".equals(name)) {
            cal.add(Calendar.MINUTE, number);
        }
        else if ("sec".equals(name)) {
            cal.add(Calendar.SECOND, number);
        }
        else {
            cal.add(Calendar.DAY_OF_MONTH, number);
        }
        Date dt = cal.getTime();
        return dt;
    }
    
    /**
     * 指定天数的对象
     * 
     * @param date 指定日期
     * @param name 天数类型 day ，month ，year , week 或者其他
     * @param number 数字
     * @return String
     */
    public static String addDateString(Date date, String name, int number) {
        Date dt = addDate(date, name, number);
        // The date is rendered in the default pattern, then dateFormat parses that text back
        // through formatToDate and renders it again in the same pattern, so the result equals
        // getFormatTime(dt).
        return dateFormat(DateUtils.getFormatTime(dt), C_TIME_PATTON_DEFAULT);
    }
    
    /**
     * 获得指定日期前/后？天的时间串
     * 
     * @param date 指定天数
     * @param name 天数类型 day ，month ，year , week 或者其他
     * @param number 数字,(0或其他)
     * @return 时间串：格式：yyyy-MM-dd
     */
    public static String addDateStr(Date date, String name, int number) {
        Date dt = addDate(date, name, number);
        // Same round trip but rendered with the date-only pattern, so a shifted value of
        // 2024-03-05 08:15:00 is returned as "2024-03-05".
        return dateFormat(DateUtils.getFormatTime(dt), C_DATE_PATTON_DEFAULT);
    }
    
    /**
     * 指定天数的对象
     * 
     * @param date 日期（字符串、格式：yyyy-MM-dd HH:mm:ss)
     * @param name 天数类型 day ，month ，year , week 或者其他
     * @param number 数字
     * @return String
     */
    public static String addDate(String date, String name, int number) {
        // Input is parsed with the full default pattern, and a blank string resolves to the
        // current time; the returned text uses yyyy-MM-dd HH:mm:ss.
        Date dt = getDateFromString(date, C_TIME_PATTON_DEFAULT);
        return addDateString(dt, name, number);
    }
    
    /**
     * 获得指定日期相应/后？天的时间串
     * 
     * @param date 格式yyyy-MM-dd HH:mm:ss
     * @param name 天数类型 day ，month ，year , week 或者其他
     * @param number 数字,(0或其他)
     * @return 时间串：格式：yyyy-MM-dd HH:mm:ss
     */
    public static String addDateNew(String date, String name, int number) {
        // Same steps and result as addDate(String, String, int).
        Date dt = getDateFromString(date, C_TIME_PATTON_DEFAULT);
        return addDateString(dt, name, number);
    }
    
    /**
     * 获得两个日期的间隔天数
     * 
     * @param date1 时间1
     * @param date2 时间2
     * @return int
     */
    public static int datediff(String date1, String date2) {
        Date sdate, edate;
        long num, day = 0;
        // Each argument is first checked with formatToDate, then cut to yyyy-MM-dd and parsed
        // again, so only calendar dates count and times of day are dropped. An unparsable argument
        // returns 0, and an empty one resolves to today.
        edate = formatToDate(date1) == null ? null : formatToDate(dateFormat(date1, C_DATE_PATTON_DEFAULT));
        if (edate == null) {
            return 0;
        }
        sdate = formatToDate(date2) == null ? null : formatToDate(dateFormat(date2, C_DATE_PATTON_DEFAULT));
        if (sdate == null) {
            return 0;
        }
        num = edate.getTime() - sdate.getTime();
        // Rounding absorbs days of 23 or 25 hours around a daylight-saving change, and abs makes
        // argument order irrelevant: "2024-03-01 23:59:00" and "2024-03-03 00:01:00" give 2.
        day = Math.abs(Math.round(num / (double) ONE_DAY_MILSEC));
        return (int) day;
    }
    
    /**
     * 获取指定日期的UTC格式时间戳
     * 
     * @param time 指定日期
     * @return UTC时间戳
     */
    public static long getUTC(String time) {
        // Seconds since the epoch for the text read in the default time zone; an empty string
        // gives the current instant, and "1970-01-01 08:00:00" in a UTC+8 zone gives 0.
        Calendar c = Calendar.getInstance();
        c.setTime(formatToDate(time));
        long intc = c.getTimeInMillis() / THOUSAND;
        return intc;
    }
    
    /**
     * 根据UTC时间戳获取指定日期
     * 
     * @param time UTC时间戳
     * @return 日期
     */
    public static String getDate(Long time) {
        String dateStr = "";
        // time is treated as milliseconds since the epoch, so 0 in a UTC zone yields "1970-01-01
        // 00:00:00"; the returned text uses the default pattern.
        Date date = new Date(time.longValue());
        dateStr = date.toString();
        if (StringUtils.isNotEmpty(dateStr)) {
            dateStr = DateUtils.getFormatDateTime(date, DateUtils.C_TIME_PATTON_DEFAULT);
        }
        return dateStr;
    }
    
    /**
     * 获取指定日期的前一天的日期
     * 
     * @param nextExecutionTime 指定时间时间戳
     * @return 前一天的日期
     */
    public static String getbeforDayTimeStr(Long nextExecutionTime) {
        String beforDayTime = "";
        Date date = new Date(nextExecutionTime.longValue());
        // Day 0 is normalized by Date to the last day of the previous month, so 1 March 2024
        // becomes 29 February 2024; only the date part is returned.
        int dNew = date.getDate() - 1;
        date.setDate(dNew);
        beforDayTime = DateUtils.getFormatDate(date);
        return beforDayTime;
    }
    
    /**
     * 获取指定日期的前一月的日期
     * 
     * @param nextExecutionTime 指定时间时间戳
     * @return 前一月的日期
     */
    public static String getbeforMonthTimeStr(Long nextExecutionTime) {
        String beforDayTime = "";
        Date date = new Date(nextExecutionTime.longValue());
        // Month index -1 rolls back to December of the previous year, and the day is clamped to
        // the last day of that month.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MONTH, -1);
        date = cal.getTime();
        // Only the date part is returned, so a timestamp on 31 March 2024 gives "2024-02-29".
        beforDayTime = DateUtils.getFormatDate(date);
        return beforDayTime;
    }
    
    /**
     * 根据客户端的时区，获取服务器的时间
     * 
     * @param clientTimeZone 客户端时区偏移量（分钟）
     * @param periodStar 执行的周期时间
     * @return date 返回服务器的时间
     */
    public static Date getCalcExecDate(int clientTimeZone, String periodStar) {
        Calendar calendar = Calendar.getInstance();
        // The server's offset from UTC in milliseconds, including daylight saving, measured at the
        // current instant rather than at the parsed execution time.
        long zoneTime = calendar.getTimeZone().getOffset(calendar.getTimeInMillis());
        Date execTime = formatToDate(periodStar);
        if (execTime == null) {
            logger.error("[WEBCORE] DateUtils getCalcExecDate is error : date cannot be parsed");
            return null;
        }
        // clientTimeZone is in minutes and MILLIS scales it to milliseconds; for a UTC+8 server
        // and a client value of 60, the parsed time moves forward by 28,800,000 − 3,600,000 ms,
        // seven hours.
        long timeMillis = execTime.getTime() + zoneTime - clientTimeZone * MILLIS;
        Date date = new Date(timeMillis);
        return date;
    }
    
    /**
     * 根据客户端偏差获取当地时间
     * 
     * @param utcSec UTC时间戳
     * @param timeZone 时区偏移量
     * @return cognosDispTime 转换后的时间
     */
    public static String getCognosDisplayTime(long utcSec, int timeZone) {
        // timeZone is whole hours, and the string round trip only widens the int to long. With
        // utcSec 0 and timeZone 8, utcDisplaySec is 28800, which getDate receives as 28,800,000 ms
        // and formats in the server's default zone.
        long utcDisplaySec = utcSec + Long.parseLong((timeZone * SECONDS_PER_HOUR) + "");
        String cognosDispTime = getDate(utcDisplaySec * Long.parseLong((THOUSAND + C_EMPTY_STR)));
        return cognosDispTime;
    }
    
    /**
     * 获取当前时间相对零时区的时间
     * 
     * @return resultZone 当前时间相对零时区的时间
     */
    public static double getServerZone() {
        Calendar calendar = Calendar.getInstance();
        // Date.getTimezoneOffset gives minutes with the sign reversed (positive west of UTC), so
        // it is negated: a UTC+8 server gives -(-480)/60 = 8.0, and a UTC-3:30 server gives -3.5.
        double resultZone = -1.0d * calendar.getTime().getTimezoneOffset() / MINITUES_PER_HOUR;
        return resultZone;
    }
    
    /**
     * 获取服务器相对于零时区的偏移
     * 
     * @return 服务器相对于零时区的偏移
     */
    public static double getServerTimeZone() {
        Calendar calendar = Calendar.getInstance();
        // TimeZone.getOffset includes daylight saving at the current instant, and dividing by
        // milliseconds per hour keeps fractions, so UTC+5:30 gives 5.5.
        double offset = calendar.getTimeZone().getOffset(System.currentTimeMillis());
        double timeZone = offset / (double) ONE_HOUR_MILSEC;
        return timeZone;
    }
    
    /**
     * 获取客户端UTC时间戳
     * 
     * @param clientTime 客户端时间
     * @param clientTimeZone 客户端时区偏移
     * @return 客户端UTC时间戳
     */
    public static Long getClientUtcSec(String clientTime, double clientTimeZone) {
        double serverTimeZone = getServerTimeZone();
        
        // The hour gap between server and client offsets is converted to seconds, so server 8 and
        // client 1 give 25200. clientTime is parsed in the server zone by formatToDate, the shift
        // is added to that second count, and longValue drops any fractional second.
        Double tempUtcSec = (serverTimeZone - clientTimeZone) * SECONDS_PER_HOUR;
        long serverUtcSec = formatToDate(clientTime).getTime() / THOUSAND;
        long clientUtcSec = serverUtcSec + tempUtcSec.longValue();
        return clientUtcSec;
    }
    
    /**
     * 获取偏移值
     * 
     * @return timeZoneDiff 时区偏移
     */
    public static long getSecondServerTimeZone() {
        
        Calendar startCalendar = Calendar.getInstance();
        // ZONE_OFFSET and DST_OFFSET are in milliseconds and read at the calendar's current time;
        // a UTC+8 zone without daylight saving returns 28800.
        long timeZoneDiff = startCalendar.get(Calendar.ZONE_OFFSET) + startCalendar.get(Calendar.DST_OFFSET);
        return timeZoneDiff / THOUSAND;
    }
    
    /**
     * 根据UTC时间戳获取0时区的时间串
     * 
     * @param utcStr 带时区的UTC时间戳
     * @return 0时区的UTC时间戳
     */
    public static String getUtcDstTimeStringFormatByZeroUtc(String utcStr) {
        // utcStr is epoch seconds, and non-numeric text throws NumberFormatException. The DST
        // offset in milliseconds is subtracted only when daylight saving is in effect at that
        // instant, so a summer value in a zone with a one-hour shift becomes 3600 seconds smaller.
        long utc = Long.valueOf(utcStr);
        Calendar calendar = Calendar.getInstance();
        long currentSec = utc * THOUSAND;
        calendar.setTime(new Date(currentSec));
        if (calendar.getTimeZone().inDaylightTime(new Date(currentSec))) {
            currentSec = currentSec - calendar.get(Calendar.DST_OFFSET);
        }
        return String.valueOf(currentSec / THOUSAND);
    }
    
    /**
     * 获取带夏令时的时间字符串
     * 
     * @param utcStr UTC时间戳
     * @return 带夏令时的时间字符串
     */
    public static String getUtcDstTimeStringFormatByUtc(String utcStr) {
        long utc = Long.valueOf(utcStr);
        Calendar calendar = Calendar.getInstance();
        // The zone's raw offset, without daylight saving, is subtracted first, and daylight saving
        // is then tested at the shifted instant; in a UTC+1 zone during summer the result is 7200
        // seconds below the input.
        long currentSec = utc * THOUSAND - calendar.getTimeZone().getRawOffset();
        
        calendar.setTime(new Date(currentSec));
        if (calendar.getTimeZone().inDaylightTime(new Date(currentSec))) {
            currentSec = currentSec - calendar.get(Calendar.DST_OFFSET);
        }
        return String.valueOf(currentSec / THOUSAND);
    }
    
    /**
     * 根据UTC时间戳获取得到时间
     * 
     * @param utcStr UTC时间
     * @param dateFormat 传入的时间格式
     * @return 得到的时间
     */
    public static String getLocaleDateStringFormatByMinUtc(String utcStr, String dateFormat) {
        if (dateFormat == null || C_EMPTY_STR.equals(dateFormat)) {
            dateFormat = C_TIME_PATTON_DEFAULT;
        }
        long utc = Long.valueOf(utcStr);
        Calendar calendar = Calendar.getInstance();
        String resultValue = "";
        // Unlike its siblings, this method reads utcStr as milliseconds rather than seconds;
        // "(DST)" is appended when daylight saving is in effect at that instant in the server
        // zone.
        Date date = new Date(utc);
        resultValue = getFormatDateTime(date, dateFormat);
        if (calendar.getTimeZone().inDaylightTime(date)) {
            resultValue += "(DST)";
        }
        return resultValue;
    }
    
    /**
     * 根据UTC时间戳转化为locale时间
     * 
     * @param utcStr UTC时间戳
     * @param dateFormat 传入的时间格式
     * @return locale时间
     */
    public static String getLocaleDateStringFormatByUtc(String utcStr, String dateFormat) {
        // Only an empty format gets the default pattern; a null format reaches getFormatDateTime,
        // which logs and returns "".
        if (C_EMPTY_STR.equals(dateFormat)) {
            dateFormat = C_TIME_PATTON_DEFAULT;
        }
        long utc = Long.valueOf(utcStr);
        Calendar calendar = Calendar.getInstance();
        String resultValue = "";
        Date date = new Date(utc * THOUSAND);
        resultValue = getFormatDateTime(date, dateFormat);
        // utcStr here is seconds; the "(DST)" marker is left off only when the format is exactly
        // the date-only pattern, which shows no time.
        if (calendar.getTimeZone().inDaylightTime(date) && !C_DATE_PATTON_DEFAULT.equals(dateFormat)) {
            resultValue += "(DST)";
        }
        return resultValue;
    }
    
    /**
     * 根据UTC时间获取locale时间
     * 
     * @param utcStr UTC时间
     * @param dateFormat 传入的时间格式
     * @return locale时间
     */
    public static String getLocaleZeroStringFormatByUtc(String utcStr, String dateFormat) {
        if (dateFormat == null || C_EMPTY_STR.equals(dateFormat)) {
            dateFormat = C_TIME_PATTON_DEFAULT;
        }
        Calendar calendar = Calendar.getInstance();
        long utc = Long.valueOf(utcStr);
        Date date = new Date(utc * THOUSAND);
        String resultValue = getFormatDateTime(date, dateFormat);
        // The date part is everything before the first space, so dateFormat must contain a space;
        // without one indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
        // That date part must also be in a layout formatToDate accepts, because it is parsed again
        // below.
        String zeroResult = resultValue.substring(0, resultValue.indexOf(" ")) + " 00:00";
        // "2024-03-05 00:00" fails the seconds pattern and is matched by yyyy-MM-dd HH:mm, giving
        // local midnight, so daylight saving is tested at that midnight rather than at the
        // original instant.
        utc = formatToDate(zeroResult).getTime();
        if (calendar.getTimeZone().inDaylightTime(new Date(utc))) {
            zeroResult += "(DST)";
        }
        return zeroResult;
    }
    
    /**
     * 获取带夏令时的表daySuffix
     * 
     * @param utcStr utc时间
     * @return daySuffix daySuffix
     */
    public static Integer getDstDayTableSuffixByUtc(String utcStr) {
        Calendar calendar = Calendar.getInstance();
        long utc = Long.valueOf(utcStr);
        calendar.setTime(new Date(utc * THOUSAND));
        // Shifts the instant into local wall-clock milliseconds by adding the raw offset and, when
        // daylight saving applies, the DST offset, so the division below counts local days since 1
        // January 1970.
        long currentSec = utc * THOUSAND + calendar.getTimeZone().getRawOffset();
        if (calendar.getTimeZone().inDaylightTime(new Date(utc * THOUSAND))) {
            currentSec = currentSec + calendar.get(Calendar.DST_OFFSET);
        }
        // The cast truncates: in a UTC+8 zone utc 0 gives 28,800,000 / 86,400,000 = 0, and utc
        // 57600 gives 86,400,000 / 86,400,000 = 1, the next local day.
        int daySuffix = (int) (Double.valueOf(currentSec) / ONE_DAY_MILSEC);
        return daySuffix;
    }
    
    /**
     * 根据本地时间获取UTC时间串
     * 
     * @param localeDate 传入的本地时间串
     * @return UTC时间串
     */
    public static String getUtcStringFormatByLocaleDate(String localeDate) {
        // localeDate is read in the server zone, and an empty string yields the current instant;
        // milliseconds are truncated to seconds.
        long currentSec = formatToDate(localeDate).getTime();
        return String.valueOf(currentSec / THOUSAND);
    }
    
    /**
     * 得到夏令时的偏移量
     * 
     * @param date 指定的日期
     * @return 夏令时的偏移量
     */
    public static long getServerDST(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DST_OFFSET is 0 outside daylight saving, so this returns 0, or 3600 for a one-hour
        // shift.
        long offSet = calendar.get(Calendar.DST_OFFSET);
        return offSet / THOUSAND;
    }
    
    /**
     * 获取后一天的时间戳
     * 
     * @param utc 当前时间戳
     * @return 后一天的时间戳
     */
    public static long getNextDayUTC(long utc) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(utc * THOUSAND);
        // Adding a calendar day keeps the local wall-clock time, so across a daylight-saving
        // change the result differs from utc by 82800 or 90000 seconds instead of 86400.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() / THOUSAND;
    }
    
    /**
     * 获取月份差
     * 
     * @param utc 当前时间
     * @return 与1970年1月相差的月数
     */
    public static int getMonthDiff(long utc) {
        int ydiff = 0;
        int mdiff = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Year and month are read in the server's default zone, with MONTH 0-based: an instant in
        // March 2024 gives (2024 − 1970) × 12 + 2 = 650, and one in January 1970 gives 0.
        calendar.setTimeInMillis(utc * THOUSAND);
        ydiff = calendar.get(Calendar.YEAR);
        mdiff = calendar.get(Calendar.MONTH);
        mdiff = (ydiff - UTC_START_YEAR) * YEAR_MONTH + mdiff;
        return mdiff;
        
    }
    
}
