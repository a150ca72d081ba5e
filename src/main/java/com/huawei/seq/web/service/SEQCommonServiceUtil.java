/*
 * Static helpers used by the query services. They turn @name@ placeholders in SQL templates,
 * loaded from per-module properties files, into values or named binds. They post-process result
 * rows: formatting time columns, masking number-like columns, replacing KPI sentinel values and
 * encrypting the masked columns, then running an optional per-module reflective hook. They also
 * add the user name, control flag and UTC range to request parameters, and build export paths.
 * Only keys already in the parameter map become binds in getSql, so extendBaseParam must run first
 * for its UTC and day keys to be bound. USER_CONTROLLED_MAP is the only shared state.
 */
package com.huawei.seq.web.service;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.WebCoreTools;
import com.huawei.seq.bean.AdvanceHiddenStrategy;
import com.huawei.seq.intf.ConfigFile;
import com.huawei.seq.servlet.SwitchServlet;
import com.huawei.seq.tools.ConfigUtils;
import com.huawei.seq.tools.DateUtils;
import com.huawei.seq.tools.ExportUtils;
import com.huawei.seq.tools.HiddenStrategyUtils;
import com.huawei.seq.tools.SecurityFliterUtils;
import com.huawei.seq.tools.SqlTemplateUtils;
import com.huawei.seq.web.service.impl.SEQWidgetServiceImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * 功能描述:结果集处理的工具类
 *
 */
public class SEQCommonServiceUtil {
    /**
     * Interval value that makes toDate append milliseconds; getDateFormat also gives it the full
     * seconds format, because it matches none of the other intervals.
     */
    public static final String INTERVAL_ENUM_1MILLISEC = "-1";
    private static final Logger LOGGER = Logger.getLogger(SEQCommonServiceUtil.class);
    /**
     * Caches isUserControlled answers per user name for the life of the class; entries are only
     * ever added, so a change in a user's control status is not seen here afterwards.
     */
    private static final Map<String, Boolean> USER_CONTROLLED_MAP =
        Collections.synchronizedMap(new HashMap<String, Boolean>());
    /**
     * Interval values are compared as exact strings against the upper-cased request value; this
     * one selects date-only formatting in getDateFormat and getTimeList.
     */
    private static final String INTERVAL_ENUM_1DAY = "86400";

    private static final String INTERVAL_ENUM_60MIN = "3600";
    private static final String INTERVAL_ENUM_15MIN = "900";
    private static final String PARAM_IDENTIFIER = "@";
    /**
     * Length of the "(DST)" marker that toDate strips and re-appends so it stays last after
     * milliseconds are inserted.
     */
    private static final int DST_LENGTH = 5;
    /**
     * Millisecond text is left-padded with zeros to this width.
     */
    private static final int MILLISEC_LENGTH = 3;
    private static final String INVALID_STR = "--";
    /**
     * KPI sentinels are matched as exact text, so "999999" and "999999.00" match but "999999.0"
     * does not.
     */
    private static final String[] INVALID_VALUES = { "999999", "-999999","999999.00","-999999.00" };
    /**
     * Drill-record columns whose values getAllParam decrypts; the match is exact and
     * case-sensitive.
     */
    private static final String[] USER_DATA = { "MSISDN", "CALLERNO", "CALLEDNO", "IMSI" };
    private static final String TABLE_SEPARATE_ROLE_SOFTPARAID = "395";
    private static final int SOFTPARA_STATUS_OPEN = 0;
    /**
     * Protocol type ids compared with Integer.equals in getOttTableStatus, so the DAO must return
     * the type column as Integer for a flag to be set.
     */
    private static final Integer SERVICE_ID_IM = 12;
    private static final Integer SERVICE_ID_SNS = 13;
    private static final Integer SERVICE_ID_VOIP = 14;
    private static final Integer SERVICE_ID_FILEACCESS = 15;

    /**
     * 填充sql模板中的前端参数
     *
     * @param param
     *            前端请求参数
     * @return
     */
    public static String replaceDrillParam(String string, Map<String, Object> param) {
        // On null input the method returns null rather than the unchanged template.
        if (null == string || null == param) {
            LOGGER.error("[WEBCORE] SEQCommonServiceUtil--replaceDrillParam  string or param is null");
            return null;
        }
        // Top-level parameters are applied first, then drillRecord fills what remains; a key
        // present in both gets the top-level value because its placeholder is already gone when
        // the drill map is applied.
        string = replaceParam(string, param);
        if (param.containsKey("drillRecord")) {
            // drillRecord must hold a Map, or this cast throws ClassCastException.
            Map<String, Object> recordParam = (Map<String, Object>) param.get("drillRecord");
            string = replaceParam(string, recordParam);
        }
        return string;
    }

    private static String replaceParam(String string, Map<String, Object> param) {
        if (null == string || null == param) {
            LOGGER.error("[WEBCORE] SEQCommonServiceUtil--replaceParam  string or param is null");
            return null;
        }
        String key = "";
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            key = PARAM_IDENTIFIER + entry.getKey() + PARAM_IDENTIFIER;
            if (string.contains(key)) {
                String value = null == entry.getValue() ? "" : entry.getValue().toString();
                string = string.replace(key, value);
            }
        }
        return string;
    }

    /**
     * 通用变换时间值、号码值和填充无效字段值
     *
     * @param list
     * @param param
     * @return
     */
    public static JSONObject transData(List<Map<String, Object>> list, Map<String, Object> param) {
        // A null or empty list returns {list:[]} before param is read, so no transform or hook
        // runs; for a non-empty list param must be non-null.
        if (null == list || 0 == list.size()) {
            return getDefaultReturnJson();
        }
        // Rows are changed in place, so the caller's list also holds the FORMAT_ columns and the
        // replaced KPI values.
        if (param.containsKey("transform")) {
            processSensitiveAndTimeInfo(list, param);
        }
        Object module = param.get("module");
        if (null != module) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("PARAMETER", param);
            map.put("LIST", list);
            // The hook is named by key reflect.result.process in <module>_reflect.properties; it
            // receives the same list under LIST, so changes it makes to rows appear in the result,
            // while its return value is ignored.
            invoke(module + "_reflect.properties", "reflect.result.process", map);
        }
        Map<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("list", list);
        // The result has the same {list:[...]} shape as getDefaultReturnJson.
        return JSONObject.fromObject(resultMap);
    }

    /**
     * Walks every row and every transform entry, writing formatted or masked copies and collecting
     * which columns to encrypt, then encrypts those columns across the whole list in one call.
     */
    private static void processSensitiveAndTimeInfo(List<Map<String, Object>> list, Map<String, Object> param) {
        int size = list.size();
        if (0 == size) {
            return;
        }
        // Without an interval parameter the day interval applies, so times are shown date-only;
        // the value is upper-cased with Locale.US and NFKC-normalized before matching.
        String interval = INTERVAL_ENUM_1DAY;
        Object selectedInterval = param.get("interval");
        if (null != selectedInterval) {
            interval = selectedInterval.toString().toUpperCase(Locale.US);
        }
        interval = Normalizer.normalize(interval, Normalizer.Form.NFKC);
        String format = getDateFormat(interval);
        format = Normalizer.normalize(format, Normalizer.Form.NFKC);
        // Strategies are fetched once per call, not per row; a strategy missing from the map is
        // passed on to hideString as null.
        AdvanceHiddenStrategy imsiHStrategy =
            (AdvanceHiddenStrategy) SpringContextUtils.getHiddenStrategies().get("imsiStrategy");
        AdvanceHiddenStrategy msisdnHStrategy =
            (AdvanceHiddenStrategy) SpringContextUtils.getHiddenStrategies().get("msisdnStrategy");
        AdvanceHiddenStrategy imeiHStrategy =
            (AdvanceHiddenStrategy) SpringContextUtils.getHiddenStrategies().get("imeiStrategy");
        AdvanceHiddenStrategy ipHStrategy =
            (AdvanceHiddenStrategy) SpringContextUtils.getHiddenStrategies().get("ipStrategy");
        AdvanceHiddenStrategy emailHStrategy =
            (AdvanceHiddenStrategy) SpringContextUtils.getHiddenStrategies().get("emailStrategy");
        AdvanceHiddenStrategy urlHStrategy =
            (AdvanceHiddenStrategy) SpringContextUtils.getHiddenStrategies().get("urlStrategy");
        AdvanceHiddenStrategy hostHStrategy =
            (AdvanceHiddenStrategy) SpringContextUtils.getHiddenStrategies().get("hostStrategy");
        // Each transform key names a kind (time, imsi, msisdn, imei, ip, email, host, url, kpi,
        // matched case-insensitively) and maps to comma-separated column names, e.g.
        // {"TIME":"START_TIME,END_TIME"}; names are not trimmed, so " END_TIME" would not match a
        // column.
        Map<String, String> transformMap = (Map<String, String>) param.get("transform");
        Set<Map.Entry<String, String>> keySet = transformMap.entrySet();
        List<String> encryptKeyList = new ArrayList<String>();
        String transKey = "";
        String transColumns = "";
        String[] columnArray = null;
        for (int i = 0; i < size; i++) {
            Map<String, Object> map = list.get(i);
            for (Map.Entry<String, String> entry : keySet) {
                transKey = entry.getKey().toLowerCase(Locale.US);
                transColumns = entry.getValue();
                columnArray = transColumns.split(",");
                for (String column : columnArray) {
                    // A column missing from a row is skipped for that row only, so a column enters
                    // encryptKeyList only if at least one row contains it.
                    if (!map.containsKey(column)) {
                        continue;
                    }
                    // The NFKC-normalized name is used for the lookups and the FORMAT_ key below.
                    column = Normalizer.normalize(column, Normalizer.Form.NFKC);
                    // time和kpi列之外的列需要加密
                    if (!"time".equals(transKey) && !"kpi".equals(transKey)
                            && !encryptKeyList.contains(column)) {
                        encryptKeyList.add(column);
                    }
                    // Time and masking kinds write FORMAT_<column> and keep the raw value, while
                    // kpi overwrites the column itself.
                    switch (transKey) {
                        case "time":
                            toDate(map, column, interval, format);
                            break;
                        case "imsi":
                            hideNumber(map, column, imsiHStrategy);
                            break;
                        case "msisdn":
                            hideNumber(map, column, msisdnHStrategy);
                            break;
                        case "imei":
                            hideNumber(map, column, imeiHStrategy);
                            break;
                        case "ip":
                            hideNumber(map, column, ipHStrategy);
                            break;
                        case "email":
                            hideNumber(map, column, emailHStrategy);
                            break;
                        case "host":
                            hideNumber(map, column, hostHStrategy);
                            break;
                        case "url":
                            hideNumber(map, column, urlHStrategy);
                            break;
                        case "kpi":
                            processInvalidData(map, column);
                            break;
                        default:
                            break;

                    }
                }
            }
        }
        // Runs after masking, so the FORMAT_ values were computed from the unencrypted values.
        SpringContextUtils.encryptUserDataList(list, encryptKeyList);
    }

    /**
     * "86400" gives yyyy-MM-dd, "3600" and "900" give yyyy-MM-dd HH:mm, and any other value,
     * including "-1", gives yyyy-MM-dd HH:mm:ss.
     */
    private static String getDateFormat(String interval) {
        String format = "yyyy-MM-dd HH:mm:ss";
        if (INTERVAL_ENUM_1DAY.equals(interval)) {
            format = "yyyy-MM-dd";
        } else if (INTERVAL_ENUM_60MIN.equals(interval) || INTERVAL_ENUM_15MIN.equals(interval)) {
            format = "yyyy-MM-dd HH:mm";
        } else {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        return format;
    }

    /**
     * Adds userName and isUserControlled on every call, and turns startTime and endTime, when
     * present, into UTC strings plus day table suffixes from DateUtils.
     */
    public static void extendBaseParam(Map<String, Object> param) {
        if (null == param) {
            return;
        }
        String userName = SpringContextUtils.getUserName();
        param.put("userName", userName);
        param.put("isUserControlled", isUserControlled(userName));
        if (param.containsKey("startTime")) {
            String startTime = param.get("startTime").toString();
            String startTimeUtc = DateUtils.getUtcStringFormatByLocaleDate(startTime);
            String startDay = String.valueOf(DateUtils.getDstDayTableSuffixByUtc(startTimeUtc));
            param.put("startTimeUtc", startTimeUtc);
            param.put("startDay", startDay);
        }
        if (param.containsKey("endTime")) {
            String endTime = param.get("endTime").toString();
            String endTimeUtc = DateUtils.getUtcStringFormatByLocaleDate(endTime);
            param.put("endTimeUtc", endTimeUtc);

            // The end day is taken from one unit before endTimeUtc, so an exclusive end that falls
            // exactly on a day boundary selects the previous day's table; endTimeUtc must parse as
            // a long or this throws NumberFormatException.
            String equalEndTimeUtc = String.valueOf(Long.valueOf(endTimeUtc) - 1L);
            String endDay = String.valueOf(DateUtils.getDstDayTableSuffixByUtc(equalEndTimeUtc));
            param.put("endDay", endDay);
        }
    }

    /**
     * Writes the local-time text of a UTC column to FORMAT_<column> and leaves the raw column
     * unchanged; a null value writes nothing.
     */
    private static void toDate(Map<String, Object> map, String columnName, String interval, String format) {
        String timeStr = "";
        Object utcObj = map.get(columnName);
        if (null == utcObj) {
            return;
        }
        String utcStr = utcObj.toString();

        utcStr = Normalizer.normalize(utcStr, Normalizer.Form.NFKC);
        timeStr = DateUtils.getLocaleDateStringFormatByUtc(utcStr, format);

        String millSecStr = "000";
        // 毫秒粒度时补齐三位毫秒，夏令时标记保留在末尾
        if (INTERVAL_ENUM_1MILLISEC.equals(interval)) {
            // A column-specific <column>_MILLISEC value is preferred over a shared MILLISEC
            // column; if both are absent, "000" is used.
            Object millSecObj = map.get(columnName + "_MILLISEC");
            if (null == millSecObj) {
                millSecObj = map.get("MILLISEC");
            }
            if (null != millSecObj) {
                millSecStr = millSecObj.toString();
                int len = millSecStr.length();
                // Pads short values, so "7" becomes "007" and "45" becomes "045"; values of three
                // or more characters are used as they are.
                if (len < MILLISEC_LENGTH) {
                    millSecStr = "000".substring(0, MILLISEC_LENGTH - len) + millSecStr;
                }
            }
            // A DST time gets ".045" inserted before the marker rather than after it, so "(DST)"
            // stays last.
            if (timeStr.endsWith("(DST)")) {
                timeStr = timeStr.substring(0, timeStr.length() - DST_LENGTH) + "." + millSecStr
                    + "(DST)";
            } else {
                timeStr += "." + millSecStr;
            }
        }
        map.put("FORMAT_" + columnName, timeStr);
    }

    /**
     * Stores the masked text in FORMAT_<column> and keeps the raw value, which the later
     * encryption step then processes.
     */
    private static void hideNumber(Map<String, Object> map, String columnName,
        AdvanceHiddenStrategy hiddenStrategy) {
        Object columnObj = map.get(columnName);
        if (null == columnObj) {
            return;
        }
        String columnNameValue = columnObj.toString();
        map.put("FORMAT_" + columnName,
            HiddenStrategyUtils.hideString(columnNameValue, hiddenStrategy));
    }

    /**
     * Replaces a sentinel value in the column itself with "--"; any non-sentinel value, including
     * other numbers, is left as it is.
     */
    private static void processInvalidData(Map<String, Object> map, String columnName) {
        Object kpiObj = map.get(columnName);
        if (null == kpiObj) {
            return;
        }
        String kpiValue = kpiObj.toString();
        if (Arrays.asList(INVALID_VALUES).contains(kpiValue)) {
            map.put(columnName, INVALID_STR);
        }
    }

    /**
     * 根据反射配置文件中key对应的类型、类名和方法名调用方法
     *
     * @param reflectFileName
     * @param key
     * @param map
     * @return
     */
    public static Object invoke(String reflectFileName, String key, Map<String, Object> map) {
        // Returns null when the properties file cannot be resolved or read.
        Properties properties = getProperties(reflectFileName);
        if (null == properties) {
            LOGGER.info("[WEBCORE] SEQCommonServiceUtil -- can not get properties");
            return null;
        }
        // Three entries describe a call: for key k, k.type, k.className and k.methodName; a
        // missing entry makes invokeMethod return null.
        return invokeMethod(properties.getProperty(key + ".type"), properties.getProperty(key + ".className"),
            properties.getProperty(key + ".methodName"), map);

    }

    /**
     * 类型为class时调用静态方法，否则调用spring bean的方法
     *
     * @param type
     * @param className
     * @param methodName
     * @param map
     */
    private static Object invokeMethod(String type, String className, String methodName, Map<String, Object> map) {
        // The target must be a public method with exactly one parameter declared as Map, because
        // getMethod looks it up with Map.class. Type "class" (any case) loads the class and calls
        // the method with a null target, so the method must be static. Any other type treats
        // className as a Spring bean name. The four reflection exceptions are logged and give
        // null; for InvocationTargetException the log shows the cause thrown inside the method.
        if (null == type || null == className || null == methodName) {
            LOGGER.error("[WEBCORE] SEQCommonServiceUtil -- invokeMethod() -- type/className/methodName is null");
            return null;
        }

        try {
            if ("class".equalsIgnoreCase(type)) {
                Method method = Class.forName(SecurityFliterUtils.whiteListSecurityCode(className)).getMethod(
                    SecurityFliterUtils.whiteListSecurityCode(methodName), Map.class);
                return method.invoke(null, map);
            } else {
                // A missing bean gives null without a log entry.
                Object bean = SpringContextUtils.getBean(className);
                if (null == bean) {
                    return null;
                }
                Method method = bean.getClass().getMethod(SecurityFliterUtils.whiteListSecurityCode(methodName),
                    Map.class);
                return method.invoke(bean, map);
            }
        } catch (ClassNotFoundException e) {
            LOGGER.error("[WEBCORE] SEQCommonServiceUtil -- invokeMethod() -- exception. Exception=" + e);
            return null;
        } catch (NoSuchMethodException e) {
            LOGGER.error("[WEBCORE] SEQCommonServiceUtil -- invokeMethod() -- exception. Exception=" + e);
            return null;
        } catch (InvocationTargetException e) {
            LOGGER.error("[WEBCORE] SEQCommonServiceUtil -- invokeMethod() -- exception. Exception=" + e.getTargetException());
            return null;
        } catch (IllegalAccessException e) {
            LOGGER.error("[WEBCORE] SEQCommonServiceUtil -- invokeMethod() -- exception. Exception=" + e);
            return null;
        }
    }

    /**
     * 组导出文件路径名称
     *
     * @param title
     *            文件名称
     * @param format
     *            导出格式
     * @return
     */
    public static String getExportFilePath(String title, String format) {
        // Title must be non-null; spaces become underscores and slashes are removed, so "My
        // Report/1" becomes "My_Report1".
        title = title.replaceAll(" ", "_").replace("/", "");
        StringBuilder filePathBuilder = new StringBuilder();
        // Name is title, underscore, a yyyyMMddHHmmss timestamp, then whatever
        // ExportUtils.getSuffix returns for the format.
        filePathBuilder.append(getExportPath()).append(title).append("_")
            .append(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())).append(ExportUtils.getSuffix(format));
        String filePath = filePathBuilder.toString();
        LOGGER.error("[WEBCORE] SEQCommonServiceImpl --> getFilePath() --> filePath : " + filePath);
        return filePath;
    }

    /**
     * Each call returns a new directory, WEB-INF/export/<user>/uuid<32 hex digits>/ under the base
     * path, so concurrent exports of the same title do not share a folder; FilenameUtils.normalize
     * resolves . and .. segments and unifies separators.
     */
    private static String getExportPath() {
        String path = "";
        String uuid = "uuid" + UUID.randomUUID().toString().replace("-", "");
        String temp =
            new StringBuilder().append(ExportUtils.getBasePath()).append("WEB-INF/export/")
                .append(SpringContextUtils.getUserName()).append("/").append(uuid).append("/").toString();
        path = FilenameUtils.normalize(temp);
        return path;
    }

    public static Properties getProperties(String fileName) {
        String fullName = getFilePath(fileName);
        if (StringUtils.isBlank(fullName)) {
            LOGGER.error("[WEBCORE] SEQCommonServiceUtil -- getProperties -- fullName is null");
            return null;
        }
        Properties property = new Properties();
        FileInputStream in = null;
        try {
            in = new FileInputStream(new File(fullName));
            property.load(in);
        } catch (IOException e) {
            LOGGER.error("[WEBCORE] SEQCommonServiceUtil -- getProperties -- error:", e);
            return null;
        } finally {
            IOUtils.closeQuietly(in);
        }
        return property;
    }

    /**
     * Returns null for a blank name, an unknown config file or one without a backing File; only
     * the last case is not logged.
     */
    public static String getFilePath(String fileName) {
        if (StringUtils.isBlank(fileName)) {
            LOGGER.error("[WEBCORE] SEQCommonServiceUtil -- getFilePath -- fileName is null");
            return null;
        }
        ConfigFile file = WebCoreTools.getConfigFile(fileName);
        if (null == file) {
            LOGGER.error("[WEBCORE] SEQCommonServiceUtil -- getFilePath -- file is null");
            return null;
        }
        if (null == file.getFile()) {
            return null;
        }
        return file.getFile().getAbsolutePath();
    }

    /**
     * 获取属性
     *
     * @param fileName
     *            文件名称
     * @param key
     *            key键值
     * @return 属性值
     */
    public static String getProperty(String fileName, String key) {
        // Null means either that the file could not be read or that the key is absent; callers
        // cannot tell these apart.
        Properties properties = getProperties(fileName);
        if (null == properties) {
            return null;
        }
        return properties.getProperty(key);
    }

    /**
     * 将传入的多个以分隔符隔开的key-value的字符串转化为map
     *
     * @param splitedStr
     *            多个以分隔符隔开的key-value的字符串
     * @param regex
     *            分隔符
     * @return
     */
    public static Map<String, Object> splitToMap(String splitedStr, String regex) {
        // regex is a String.split pattern. Each piece is split at its first '=', so "k=v=w" gives
        // key "k" and raw value "v=w". Pieces without '=' or with a blank key are skipped, and a
        // later duplicate key replaces an earlier one. Values pass through whiteListSecurityCode
        // before '&' becomes ','.
        Map<String, Object> splitMap = new HashMap<String, Object>();
        if (StringUtils.isBlank(splitedStr) || StringUtils.isBlank(regex)) {
            return splitMap;
        }
        String[] paramArr = splitedStr.split(regex);
        for (String element : paramArr) {
            String param = element;
            if (null == param || !param.contains("=")) {
                continue;
            }
            String key = param.substring(0, param.indexOf("="));
            String value = param.substring(param.indexOf("=") + 1);
            if (null != key && key.trim().length() > 0) {
                splitMap.put(key, (null == value) ? "" : SecurityFliterUtils.whiteListSecurityCode(value).replaceAll(
                    "&", ","));
            }
        }
        return splitMap;
    }

    /**
     * 根据参数中的模块、功能、类型，输出过程关键字字符串
     *
     * @param param
     *            请求参数
     * @return
     */
    public static String getProcKey(Map<String, Object> param) {
        // Module "m", feature "f" and type "t" give "m.f.t"; any of the three missing gives an
        // empty string.
        if (null == param || param.isEmpty()) {
            return "";
        }
        Object module = param.get("module");
        Object feature = param.get("feature");
        Object type = param.get("type");

        if (null == module || null == feature || null == type) {
            LOGGER.error("[WEBCORE] SEQCommonServiceUtil -- getSql() -- module/feature/type is null");
            return "";
        }

        String procKey = new StringBuffer().append(module).append(".").append(feature).append(".").append(type)
            .toString();
        return procKey;
    }

    /**
     * 获取从开始到结束范围内的时间点列表
     *
     * @param startTimeUtc
     *            开始时间
     *
     * @param endTimeUtc
     *            结束时间
     * @param interval
     *            时间分度 1天(独占)/60分钟/15分钟
     * @return 时间列表
     */
    public static List<String> getTimeList(String interval, long startTimeUtc, long endTimeUtc) {
        // Produces floor((end - start) / step) labels at start, start+step, and so on, so the end
        // is exclusive and a partial last step is dropped; e.g. start 0, end 10800 and "3600" give
        // three labels for 0, 3600 and 7200. Non-day intervals use minute format without seconds,
        // and interval must parse as an int.
        List<String> timeList = new ArrayList<String>();
        String format = "yyyy-MM-dd HH:mm";
        if (INTERVAL_ENUM_1DAY.equals(interval)) {
            format = "yyyy-MM-dd";
        }
        int step = Integer.valueOf(interval);
        int size = (int) ((endTimeUtc - startTimeUtc) / step);
        long timeUtc = startTimeUtc;
        for (int i = 0; i < size; i++) {
            timeList.add(DateUtils.getLocaleDateStringFormatByUtc(String.valueOf(timeUtc), format));
            timeUtc += step;
        }
        return timeList;
    }

    // 根据开始时间和时间粒度，获取范围上的开始日期、结束日期
    public static void getRangeDate(Map<String, Object> param) {
        // Needs interval and startTimeUtc in param as numeric text, or it throws; e.g.
        // startTimeUtc "1000" with interval "900" sets endTimeUtc to "1900". Existing endTimeUtc
        // and endTime are overwritten.
        String interval = param.get("interval").toString();
        String endTimeUtc =
            String
                .valueOf(Long.valueOf(param.get("startTimeUtc").toString())
                    + Long.valueOf(interval).longValue());
        param.put("endTimeUtc", endTimeUtc);

        String format = getDateFormat(interval);
        String endTime = DateUtils.getLocaleDateStringFormatByUtc(endTimeUtc, format);
        param.put("endTime", endTime);
    }

    /**
     * The administrator check uses SpringContextUtils.isAdministrator(), which takes no argument,
     * rather than the userName passed in, and administrators are never cached. Otherwise the
     * widget.isUserControlled query from WidgetSql.properties decides: a count above zero means
     * controlled. Both outcomes are cached.
     */
    public static boolean isUserControlled(String userName) {
        if (SpringContextUtils.isAdministrator()) {
            return false;
        }
        if (USER_CONTROLLED_MAP.containsKey(userName)) {
            // Only true or false is ever stored, so unboxing here cannot meet a null.
            return USER_CONTROLLED_MAP.get(userName);
        }
        String sqlKey = "widget.isUserControlled";
        HashMap<String, Object> sqlParams = new HashMap<String, Object>();
        sqlParams.put("userName", userName);
        Properties properties = ConfigUtils.getProperties(SEQWidgetServiceImpl.class, "WidgetSql.properties");
        String sqlTemplate = properties.getProperty(sqlKey);
        String sql = SqlTemplateUtils.getSqlByTemplate(sqlTemplate, sqlParams);

        int iscontrolled = SpringContextUtils.getPTBasicDao().queryForInt(sql);
        if (iscontrolled > 0) {
            USER_CONTROLLED_MAP.put(userName, true);
            return true;
        } else {
            USER_CONTROLLED_MAP.put(userName, false);
            return false;
        }
    }

    /**
     * Copies the top-level parameters without drillRecord itself, then adds the drill values as
     * strings (null stays null). Drill values replace top-level values with the same key, the
     * opposite of replaceDrillParam. Sensitive columns are decrypted, e.g. {module:m,
     * drillRecord:{MSISDN:x, ID:5}} gives module m, decrypted MSISDN and ID "5".
     */
    public static Map<String, Object> getAllParam(Map<String, Object> param) {
        Map<String, Object> allParam = new HashMap<String, Object>();
        for (Map.Entry<String, Object> item : param.entrySet()) {
            String key = item.getKey();
            if ("drillRecord".equals(key)) {
                continue;
            }

            allParam.put(key, item.getValue());
        }
        if (param.containsKey("drillRecord")) {
            Map<String, Object> recordParam = (Map<String, Object>) param.get("drillRecord");
            for (Map.Entry<String, Object> entry : recordParam.entrySet()) {
                String key = entry.getKey();
                String value = (null == entry.getValue()) ? null : String.valueOf(entry.getValue());
                if (isSensitiveInfo(key) && (null != value)) {
                    value = SpringContextUtils.decryptUserData(value);
                }
                allParam.put(key, value);
            }
        }
        return allParam;
    }

    /**
     * 根据前端传入的请求参数,在模板文件内获取对应的sql语句, 并替换根据业务规则修改的参数，如：@timeinterval@
     * Each @name@ becomes the named parameter :name, whose value the caller binds from getAllParam(param).
     *
     * @param param
     *            前端请求参数
     * @return sql语句
     */
    public static String getSql(Map<String, Object> param) {
        // Each '@k@' is replaced before the bare @k@, for every key from getAllParam; doing the
        // bare form first would leave quotes around the bind, e.g. "a = '@id@'" would become "a =
        // ':id'" instead of "a = :id". Placeholders with no matching key stay in the text, and a
        // blank template is logged but still returned.
        if (null == param || param.isEmpty()) {
            return "";
        }
        Object module = param.get("module");
        Object feature = param.get("feature");
        Object type = param.get("type");

        if (null == module || null == feature || null == type) {
            LOGGER.error("[WEBCORE] SEQCommonServiceUtil -- getSql() -- module/feature/type is null");
            return "";
        }

        String procKey = new StringBuffer().append(module).append(".").append(feature).append(".").append(type)
            .toString();
        String sql = getProperty(module + "_sql_template.properties", procKey);
        for (String key : getAllParam(param).keySet()) {
            sql = null == sql ? null : sql.replace("'@" + key + "@'", ":" + key).replace("@" + key + "@", ":" + key);
        }
        if (StringUtils.isBlank(sql)) {
            LOGGER.error("[WEBCORE] SEQCommonServiceUtil -- getSql() -- sql is null");
        }
        return sql;
    }

    /**
     * Same as getSql, but when isIq is false the template key ends in "_notiq". Only top-level
     * keys are converted, not drillRecord ones. A blank template returns an empty string.
     */
    public static String getSecurirySql(Map<String, Object> param, boolean isIq) {
        if (null == param || param.isEmpty()) {
            return "";
        }
        Object module = param.get("module");
        Object feature = param.get("feature");
        Object type = param.get("type");

        if (null == module || null == feature || null == type) {
            LOGGER.error("[WEBCORE] SEQCommonServiceUtil -- getSql() -- module/feature/type is null");
            return "";
        }

        String procKey = new StringBuffer().append(module).append(".").append(feature).append(".").append(type)
            .toString();
        if (!isIq) {
            procKey += "_notiq";
        }
        String sql = getProperty(module + "_sql_template.properties", procKey);
        if (StringUtils.isBlank(sql)) {
            LOGGER.error("[WEBCORE] SEQCommonServiceUtil -- getSql() -- sql is null");
            return "";
        }

        // Uses replaceAll, so each key is read as a regular expression and ":" + key as a
        // replacement string; keys containing regex or '$' characters change how the match
        // behaves.
        Map<String, Object> temp = new HashMap<String, Object>();
        temp.putAll(param);
        for (Map.Entry<String, Object> entry : temp.entrySet()) {
            String key = entry.getKey();
            String quateKey = "'@" + key + "@'";
            String regularKey = "@" + key + "@";
            String replaceValue = ":" + key;
            sql = sql.replaceAll(quateKey, replaceValue);
            sql = sql.replaceAll(regularKey, replaceValue);
        }
        return sql;
    }

    /**
     * 初始的json格式化字符串
     *
     * @return
     */
    public static JSONObject getDefaultReturnJson() {
        // Same {list:[]} shape that transData returns, so callers can read "list" either way.
        return JSONObject.fromObject("{list:[]}");
    }

    /**
     * Exact, case-sensitive match, so "msisdn" is not sensitive; null gives false.
     */
    public static boolean isSensitiveInfo(String str) {
        if (Arrays.asList(USER_DATA).contains(str)) {
            return true;
        }
        return false;
    }

    /**
     * All four flags start false. If the software switch reports SOFTPARA_STATUS_OPEN, all become
     * true without a query. Otherwise a flag becomes true when the mapping table has at least one
     * row for that protocol type.
     */
    public static Map<String, Object> getOttTableStatus() {
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("IM", false);
        result.put("SNS", false);
        result.put("VoIP", false);
        result.put("File_Access", false);
        int switchStatus = SwitchServlet.getTargetSoftwareSwitch(TABLE_SEPARATE_ROLE_SOFTPARAID);
        if (SOFTPARA_STATUS_OPEN == switchStatus) {
            result.put("IM", true);
            result.put("SNS", true);
            result.put("VoIP", true);
            result.put("File_Access", true);
            return result;
        }
        // Fixed SQL with no parameters, grouped so each of the four types returns at most one row.
        String sql =
            "SELECT protoType as type , count(1) as cnt FROM pms.DI_PROT_UFDR_MAPPING "
                + "WHERE protoType IN (12,13,14,15) GROUP BY type";

        List<Map<String, Object>> list = SpringContextUtils.getPTBasicDao().queryForList(sql);
        for (Map<String, Object> map : list) {
            if (SERVICE_ID_IM.equals(map.get("type"))) {
                result.put("IM", true);
            }
            if (SERVICE_ID_SNS.equals(map.get("type"))) {
                result.put("SNS", true);
            }
            if (SERVICE_ID_VOIP.equals(map.get("type"))) {
                result.put("VoIP", true);
            }
            if (SERVICE_ID_FILEACCESS.equals(map.get("type"))) {
                result.put("File_Access", true);
            }
        }
        return result;
    }

    /**
     * An empty "params" value returns null. A JSON object with no entries gives a new empty map,
     * and otherwise the parsed JSONObject itself is returned. In both non-null cases the request
     * language is added.
     */
    public static Map<String, Object> getRequestParams(HttpServletRequest request) {
        String params = request.getParameter("params");
        if (!"".equals(params)) {
            Map<String, Object> param = JSONObject.fromObject(params);
            if (null == param || param.isEmpty()) {
                param = new HashMap<String, Object>();
            }
            param.put("language", SpringContextUtils.getRequestLanguage(request));
            return param;
        }
        return null;
    }
}
