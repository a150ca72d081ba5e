package com.huawei.seq.middle.dacadapter;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.bean.AdvanceHiddenStrategy;
import com.huawei.seq.tools.DateUtils;
import com.huawei.seq.tools.HiddenStrategyUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class Utils {

    /**
     *  获取服务器所在时区相对UTC的偏移秒数（含夏令时偏移）
     *
     *  如服务器所在时区为北京，东八区，返回八小时对应的秒数
     * @return int
     */
    public static int getOffset() {

        Calendar startCalendar = Calendar.getInstance();

// zone offset plus Daylight Saving Time offset, in milliseconds
        long timeZoneDiff = startCalendar.get(Calendar.ZONE_OFFSET) + startCalendar.get(Calendar.DST_OFFSET);
        return (int) (timeZoneDiff / 1000L);
    }

    /**
     * 获取天的具体时间 根据UTC时间的数字获取到几号，并返回。几号即其二维数组的寻址
     * @param utc long
     * @return Integer
     */
    public static Integer utcToLocalDays(final Long utc) {

        int result = DateUtils.getDstDayTableSuffixByUtc(String.valueOf(utc));
        return result;

    }

    /**
     * 传入本地日期字符串，获得其换算到utc的时间。
     * @param localeDate 本地日期字符串
     * @return Long
     */
    public static Long getDstUtcFromLocaleDate(final String localeDate) {

        String utcTimeStr = DateUtils.getUtcStringFormatByLocaleDate(localeDate);
        Long dstUtc = Long.parseLong(utcTimeStr);
        return dstUtc;
    }

    /**
     * UTC时间转本地日期字符串.
     * @param utcStr UTC时间字符串（秒）
     * @param dateFormat 日期格式
     * @return 本地日期字符串
     */
    public static String formatUtcToLocaleDateString(final String utcStr, final String dateFormat) {

        long utc = Long.valueOf(utcStr);
        String resultValue = "";

        long currentSec = utc*1000;
        Date date = new Date(currentSec);
        resultValue = DateUtils.getFormatDateTime(date, dateFormat);

        return resultValue;
    }

    /**
     * 号码脱敏.
     * @param msisdn 号码身份标识
     * @return 脱敏结果
     */
    public static String hiddenMsisdn(final String msisdn) {
        Map<String, AdvanceHiddenStrategy> strategy = SpringContextUtils.getHiddenStrategies();
        AdvanceHiddenStrategy msisdnStrategy = strategy.get("msisdnStrategy");
        return HiddenStrategyUtils.hideString(msisdn, msisdnStrategy);
    }


    /**
     * imsi脱敏.
     * @param imsi 用户身份标志
     * @return 脱敏(隐藏)结果
     */
    public static String hiddenImsi(final String imsi) {
        Map<String, AdvanceHiddenStrategy> strategy = SpringContextUtils.getHiddenStrategies();
        AdvanceHiddenStrategy imsiStrategy = strategy.get("imsiStrategy");
        return HiddenStrategyUtils.hideString(imsi, imsiStrategy);
    }

    /**
     * imei脱敏.
     * @param imei 国际移动设备识别码
     * @return 脱敏结果
     */
    public static String hiddenImei(final String imei) {
        Map<String, AdvanceHiddenStrategy> strategy = SpringContextUtils.getHiddenStrategies();
        AdvanceHiddenStrategy imeiStrategy = strategy.get("imeiStrategy");
        return HiddenStrategyUtils.hideString(imei, imeiStrategy);
    }

    /**
     * 判断传入的字段是否为空 若为空则返回"--"
     * @param data 待判断数据
     * @return 结果
     */
    public static String nullReplace(final String data) {
        if (null == data || MdxCommon.isStrEmpty(data)) {
            return "--";
        }
        return data;
    }
}
