/*
 * Answers switch lookups by numeric switch id from the list returned by
 * SwitchServlet.getSwitchMap(), and falls back to the pms.seq_web_switch table. When that list is
 * empty, the whole table is first read into a local list. A scan then returns either the effective
 * status (CURRENTSTATUS, else DEFAULTSTATUS) or the whole row, chosen by a 0/1 mode flag. On a
 * miss, a single-row query fills the gap and the row is appended to the list that was scanned.
 * getOneDeskSwitchFromDB skips the list and always queries switch 10000 directly.
 */
package com.huawei.seq.impl;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.servlet.SwitchServlet;
import com.huawei.seq.tools.SqlTemplateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 自动化开关实现类
 * 
 */
public class CommonSwitchKey {
    
    // 日志输出
    private final Logger logger = LoggerFactory.getLogger(CommonSwitchKey.class);
    
    // 错误状态
    private final int notFindKeyFlag = -1;
    
    // 根据自动化开关编号查找开关状态
    private final String getAllSwitchStatus = "select APPID, SWITCHID, SWITCHCNNAME, SWITCHENNAME, CURRENTSTATUS, "
            + "DEFAULTSTATUS, ADDITIONALVALUE, SWITCHFLAG from  pms.seq_web_switch where SWITCHID = $switchId$";
    
    /**
     * Unfiltered query used to load every switch row when the in-memory list is empty.
     */
    private final String getAllSwitchSql = "select APPID, SWITCHID, SWITCHCNNAME, SWITCHENNAME, CURRENTSTATUS, "
            + "DEFAULTSTATUS, ADDITIONALVALUE, SWITCHFLAG from  pms.seq_web_switch";
    
    /**
     * 根据自动化开关编号查找开关状态
     * 
     * @param switchId
     *            自动化开关编号
     * @return 开关具体状态
     */
    public int geSwitchStatusBySwitchId(int switchId) {
        int returnSwitchStatus = -1;
        
        // 判断内存中是否有开关
        List<Map<String, Object>> resultSwitch = SwitchServlet.getSwitchMap();
        if (resultSwitch.size() == 0) {
            resultSwitch = SpringContextUtils.getPTBasicDao().queryForList(getAllSwitchSql);
            logger.info("[WEBCORE] SwitchServlet init Switch " + getAllSwitchSql);
        }
        // Mode 0 asks for the status value; the cast requires it to be stored as an Integer,
        // otherwise a ClassCastException is thrown.
        returnSwitchStatus = (int) getKeyDataFromMap(switchId, 0, resultSwitch);
        // 如果内存中有则直接返回
        if (notFindKeyFlag != returnSwitchStatus) {
            return returnSwitchStatus;
        }
        //如果内存中没有则查库
        returnSwitchStatus = (int) getKeyDataFromDB(switchId, getAllSwitchStatus, 0, resultSwitch);
        return returnSwitchStatus;
    }
    
    public Integer getSoftwareStatusBySwitchId(String switchId){
    	Integer result = SwitchServlet.getTargetSoftwareSwitch(switchId);
    	logger.info("[WEBCORE] SwitchServlet init Switch " + result);
    	return result;
    }
    
    /**
     * 根据自动化开关编号查找开关配置
     * 
     * @param switchId
     *            自动化开关编号
     * @return 开关配置记录
     */
    public Map<String, Object> geAllSwitchStatusBySwitchId(int switchId) {
        Map<String, Object> returnSwitchStatus = null;

        // 判断内存中是否有开关
        List<Map<String, Object>> resultSwitch = SwitchServlet.getSwitchMap();
        if (resultSwitch.size() == 0) {
            resultSwitch = SpringContextUtils.getPTBasicDao().queryForList(getAllSwitchSql);
            logger.info("[WEBCORE] SwitchServlet init Switch " + getAllSwitchSql);
        }
        // Mode 1 returns the whole row map rather than a status.
        returnSwitchStatus = (Map<String, Object>) getKeyDataFromMap(switchId, 1, resultSwitch);
        // 如果内存中有则直接返回
        if (!(returnSwitchStatus == null)) {
            return returnSwitchStatus;
        }
        //如果内存中没有则查库
        returnSwitchStatus = (Map<String, Object>) getKeyDataFromDB(switchId, getAllSwitchStatus, 1, resultSwitch);
        
        // For an id found nowhere, this is the empty map from the failed query, not null.
        return returnSwitchStatus;
    }
    
    /**
     * Returns the first row whose SWITCHID equals switchId. Mode 0 returns its status with
     * CURRENTSTATUS preferred over DEFAULTSTATUS, and any other mode returns the row itself. A
     * miss yields -1 in mode 0 and null otherwise.
     */
    private Object getKeyDataFromMap(int switchId, int currentSwitchStatus, List<Map<String, Object>> resultSwitch) {
        
        for (Map<String, Object> result : resultSwitch) {
            if ((int) result.get("SWITCHID") == switchId) {
                if (currentSwitchStatus == 0) {
                    if(result.get("CURRENTSTATUS") == null) {
                        return result.get("DEFAULTSTATUS");
                    }else {
                        return result.get("CURRENTSTATUS");
                    }
                } else {
                    return result;
                }
            }
        }
        if (currentSwitchStatus == 0) {
            return notFindKeyFlag;
        } else {
            return null;
        }
    }
    
    /**
     * Fills $switchId$ in the template, runs it as a single-row query and treats an empty result
     * map as not configured.
     */
    private Object getKeyDataFromDB(int switchId, String sql, int currentSwitchStatus,
            List<Map<String, Object>> resultSwitch) {
        HashMap<String, Object> paramList = new HashMap<String, Object>();
        paramList.put("switchId", switchId);
        String sqlStr = SqlTemplateUtils.getSqlByTemplate(sql, paramList);
        Map<String, Object> resultValue = SpringContextUtils.getPTBasicDao().queryForMap(sqlStr);

        // 存在则存入内存中
        if (0 != resultValue.size()) {
            // Caching the row in the scanned list lets a later scan of the same list find it
            // without another query.
            resultSwitch.add(resultValue);
            if (currentSwitchStatus == 0) {
                if(resultValue.get("CURRENTSTATUS") == null) {
                    return resultValue.get("DEFAULTSTATUS");
                }else {
                    return resultValue.get("CURRENTSTATUS");
                }
            } else {
                return resultValue;
            }
        }
        // 如果都没有则输出错误
        logger.error("[WEBCORE] Current App ---> Not Config The " + switchId);
        if (currentSwitchStatus == 0) {
            return notFindKeyFlag;
        } else {
            return resultValue;
        }
    }
    
    /**
     * 根据一线工单获取开关状态（开关编号10000）
     * 
     * @param appName
     *            应用名称
     * @return 开关值：开关当前状态为0且应用在附加值列表中时返回1，否则返回0
     */
    public String getOneDeskSwitchFromDB(String appName) {
        HashMap<String, Object> paramList = new HashMap<String, Object>();
        paramList.put("switchId", "10000");
        String sqlStr = SqlTemplateUtils.getSqlByTemplate(getAllSwitchStatus, paramList);
        Map<String, Object> resultValue = SpringContextUtils.getPTBasicDao().queryForMap(sqlStr);
        // Switch 10000 is read straight from the database; CURRENTSTATUS must be a non-null
        // Integer here, as there is no DEFAULTSTATUS fallback.
        if (0 == (int) resultValue.get("CURRENTSTATUS")) {

            String additionalvalue = (String) resultValue.get("ADDITIONALVALUE");
            // Entries are matched case-insensitively but not trimmed: with ADDITIONALVALUE
            // "crm,Billing", appName "billing" gives "1", while "crm, billing" would not match
            // because of the leading space.
            String[] appNames = additionalvalue.split(",");
            for (String app : appNames) {
                if (appName.equalsIgnoreCase(app)) {
                    return "1";
                }
            }
            return "0";
        }
        return "0";
    }
}
