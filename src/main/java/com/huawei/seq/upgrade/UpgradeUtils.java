/*
 * Decides whether a query's time range lies after the upgrade time stored in the single row of
 * pms.cfg_upgrade_info, so callers can pick between two query versions. Both checks first need
 * switch 19002 to report status 0 and otherwise answer false without querying. A missing row or
 * more than one row counts as the newer version. Times are compared as plain longs. Because
 * getUpgradeTimeFormat multiplies the upgrade time by 1000 to build a Date, the values appear to
 * be seconds. When a range straddles the upgrade time, checkUpgradeVersion throws UpgradeException
 * carrying a localized message. getResponseStr wraps such an outcome in an XML reply.
 */
package com.huawei.seq.upgrade;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.tools.ConfigUtils;
import com.huawei.seq.tools.DateUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * All members are static; no instance state exists.
 */
public class UpgradeUtils
{
    
    /**
    *日志
    */
   private static final Logger logger = LoggerFactory.getLogger(UpgradeUtils.class);
   
   /**
    * 查询升级时间的SQL
    */
   private static final String UPDATE_SQL = "select HadoopReadytime from pms.cfg_upgrade_info";
   
   /** 字节缓冲区大小 */
   private static final int DEFAULT_BUFFER_SIZE = 1024;
   
   /** 单位转换率 */
   private static final int MILSEC = 1000;
   
   /** XDR查询升级版本开关 */
   private static final int SWITCHID_FOR_XDR_QUERY_BY_MDX = 19002;

    /**
     * 判断结束时间与升级时间的关系，返回是否是大于升级时间.<br>
     * <p>
     * 判断方式：
     * <li>1.数据库中升级信息为空或不唯一,则返回true
     * <li>2.大于升级时间，返回true
     * <li>3.小于等于升级时间，返回false
     * 
     * @param endTime 结束时间
     * @return boolean
     */
    public static boolean isUpgradeVersion(String endTime)
    {
        // A null or empty end time answers false before the switch or the database is touched.
        if (StringUtils.isEmpty(endTime)){
            logger.info("[webcore]: endTime is Empty");
            return false;
        }
        
        // 升级版本开关
        boolean isSwitchEnabled = SpringContextUtils.geSwitchStatusBySwitchId(
                SWITCHID_FOR_XDR_QUERY_BY_MDX) == 0;
        // Status 0 means the switch is on; any other status answers false without reading the
        // table.
        if (!isSwitchEnabled) {
            return false;
        }

        List<Map<String, Object>> dataList = SpringContextUtils.getPTBasicDao().queryForList(UPDATE_SQL);
        // Zero rows or more than one row answer true, that is, the newer version.
        if (CollectionUtils.isEmpty(dataList) || dataList.size() > 1)
        {
            logger.info("[webcore]: cfg_upgrade_info is Empty or result is not only");
            return  true;
        }
        
        String updateDate = String.valueOf(dataList.get(0).get("HadoopReadytime"));
        // The stored date is converted by DateUtils to a UTC number string and parsed; a
        // non-numeric result throws NumberFormatException, which is not caught here.
        long updateTime = Long.parseLong(DateUtils.getUtcStringFormatByLocaleDate(updateDate));    
    
        long endtime  = Long.parseLong(endTime);
        // Equality counts as before the upgrade: with an upgrade time of 1000, an end of 1000
        // gives false and an end of 1001 gives true.
        if (endtime <= updateTime)
        {
            logger.info("[webcore]: version2.3");
            return  false;
        }
    
        logger.info("[webcore]: version3.0");
        return true;    
    }
        
    /**
     * 判断结束时间与升级时间的关系.<br>
     * <p>
     * 判断方式：
     * <li>1.数据库中升级信息为空或不唯一,则返回true
     * <li>2.开始时间大于等于升级时间，返回true
     * <li>3.升级时间在开始时间与结束时间之间时，报错
     * <li>4.结束时间小于等于升级时间，返回false
     * 
     * @param startTime 开始时间 
     * @param endTime 结束时间
     * @param locale 语言环境
     * @return boolean
     * @throws UpgradeException 异常
     */
    public static boolean checkUpgradeVersion(String startTime, String endTime,String locale) throws UpgradeException
    {
        // Any empty argument, locale included, answers false without reading the switch.
        if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime) || StringUtils.isEmpty(locale)){
            return false;
        }
        
        // 升级版本开关
        boolean isSwitchEnabled = SpringContextUtils.geSwitchStatusBySwitchId(
                SWITCHID_FOR_XDR_QUERY_BY_MDX) == 0;

        if (!isSwitchEnabled){
            return false;
        }

        List<Map<String, Object>> sqlDataList = SpringContextUtils.getPTBasicDao().queryForList(UPDATE_SQL);
        if (CollectionUtils.isEmpty(sqlDataList) || sqlDataList.size() > 1)
        {
            logger.info("[webcore]: cfg_upgrade_info is Empty or result is not one");
            return  true;
        }
        
        String updateDate = String.valueOf(sqlDataList.get(0).get("HadoopReadytime"));
        long updateTime = Long.parseLong(DateUtils.getUtcStringFormatByLocaleDate(updateDate));

        long starttime  = Long.parseLong(startTime);
        long endtime  = Long.parseLong(endTime);
        // The end time is tested before the start time. With an upgrade time of 1000: start 900
        // and end 1000 gives false; start 1000 and end 1200 gives true; start 900 and end 1200
        // reaches the throw.
        if (endtime <= updateTime)
        {
            logger.info("[webcore]: version2.3");
            return  false;
        }
        
        if (starttime >= updateTime)
        {
            logger.info("[webcore]: version3.0");
            return  true;
        }
        
        logger.info("[webcore]: upgradeTime between beginTime and endTime");
        // Only reached when start < upgrade time < end.
        throw new UpgradeException(getUpgradeTimeMsgStr(updateTime,locale));
    }
    
    /**
     * 获取ajax返回结果<br>
     * @param isAvailable boolean
     * @param msg 结果描述
     * @return ajax返回结果
     */
    public static String getResponseStr(boolean isAvailable, String msg)
    {
        // isAvailable is written as true or false, and msg is inserted as given inside resultMsg.
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("<Record>").append("\n");
        sBuffer.append("<command>").append("checkQueryAvailability").append("</command>").append("\n");
        sBuffer.append("<chart>").append("\n");
        sBuffer.append("  ").append("<dataset>").append("\n");
        sBuffer.append("  ").append("  ")
                .append("<result>").append(isAvailable).append("</result>").append("\n");
        sBuffer.append("  ").append("  ")
                .append("<resultMsg>").append(msg).append("</resultMsg>").append("\n");
        sBuffer.append("  ").append("</dataset>").append("\n");
        sBuffer.append("</chart>").append("\n");
        sBuffer.append("</Record>").append("\n");
        
        return sBuffer.toString();
    }
    
    /**
     * 获取升级时间描述<br>
     * @param updateTime 描述
     * @param locale 语言
     * @return string
     */
    private static String getUpgradeTimeMsgStr(long updateTime,String locale)
    {
        StringBuffer sBuffer = new StringBuffer(DEFAULT_BUFFER_SIZE);
        String commonFileName = "";
        // Only the exact string "zh_CN" selects the Chinese file; any other value, such as "zh",
        // falls back to English.
        if ("zh_CN".equals(locale)){
            commonFileName = "seq_common_resource_zh.properties";
        } else {
            commonFileName = "seq_common_resource_en.properties";
        }
        
        // The message is assembled as prefix, a space, the formatted upgrade time, ". ", then
        // suffix.
        sBuffer.append(ConfigUtils.getConfigParaValue("webcore.upgrade.queryAvailabilityPrefix",
                commonFileName));
        sBuffer.append(" ");
        sBuffer.append(getUpgradeTimeFormat(updateTime));
        sBuffer.append(". ");
        sBuffer.append(ConfigUtils.getConfigParaValue("webcore.upgrade.queryAvailabilitySuffix",
                commonFileName));
        
        return sBuffer.toString();
    }

    /**
     * 获取升级时间的格式化字符串<br>
     * @param updateTime 升级时间
     * @return 格式化字符串
     */
    private static String getUpgradeTimeFormat(long updateTime)
    {
        // Seconds become milliseconds, for example 1500000000 becomes 1500000000000. The -1
        // adjustment and the pattern are applied by DateUtils.
        Date date = new Date(updateTime * MILSEC);
        return DateUtils.getFormatDateAdd(date, -1, "yyyy-MM-dd HH:mm");
    }
    
}
