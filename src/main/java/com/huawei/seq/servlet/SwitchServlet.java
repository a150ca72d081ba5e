/*
 * Caches switch settings from two pms tables when the container starts this servlet, and answers
 * lookups by switch id. init stores every row of the web switch table as column maps and builds a
 * static id-to-value map from the software table; all callers share these static fields.
 * getSoftwareSwitch reads only that map, so it reflects the values loaded at startup.
 * getTargetSoftwareSwitch and getSoftwareSwitchNoCache run a fresh single-row query on each call.
 * loadOnStartup places its init after servlets with smaller values.
 */
package com.huawei.seq.servlet;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.webcore.logger.SEQLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;

/**
 * servlet
 */
@Controller
@WebServlet(urlPatterns = "/switchServlet", loadOnStartup = 2015)
public class SwitchServlet extends HttpServlet
{
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * seq switch table query
     */
    private static final String GET_ALL_SWITCH_SQL = "select APPID, SWITCHID, SWITCHCNNAME, SWITCHENNAME, CURRENTSTATUS, DEFAULTSTATUS, ADDITIONALVALUE, SWITCHFLAG from  pms.seq_web_switch";
    
    /**
     * software switch table query sql
     */
    private static final String GET_SOFTWARE_SWITCH_SQL_STRING = "select iappid,iparamid,senparamname,scnparamname,sparamvalue,sdefaultparamvalue from pms.cfg_software";
    
    /**
     * single software switch query sql
     */
    private static final String GET_TARGET_SWITCH_SQL = "select sparamvalue from  pms.cfg_software WHERE iparamid = '@switchId'";
    
    /**
     * all seq switch
     */
    private static List<Map<String, Object>> switchMap = new ArrayList<Map<String, Object>>();
    
    /**
     * all software switch
     */
    private static Map<String, String> softwareSwitchMap = new HashMap<String, String>();
    
    /**
     * logger
     */
    private static final SEQLogger logger = SEQLogger.getLogger(SwitchServlet.class);
    
    /**
     * init method
     * 
     * @param config ServletConfig
     * 
     */
    public void init(ServletConfig config) throws ServletException
    {
        // The web switch rows are assigned before the software query, so they stay loaded even
        // when the software table load below fails.
        switchMap = SpringContextUtils.getPTBasicDao().queryForList(GET_ALL_SWITCH_SQL);
        List<Map<String, Object>> switchList = SpringContextUtils.getPTBasicDao().queryForList(GET_SOFTWARE_SWITCH_SQL_STRING);
        // A null list leaves the software map as it was (empty on first start), so every
        // getSoftwareSwitch lookup then yields an empty string.
        if (null == switchList)
        {
            logger.error("Get pms.cfg_software table error!");
            return;
        }
        
        //解析返回值
        for (Map<String, Object> map : switchList)
        {
            Object paramValue = map.get("sparamvalue");
            // Keys go through String.valueOf, so a numeric iparamid 5 is stored as "5" and callers
            // must pass the id as text. A null sparamvalue is stored as an empty string rather
            // than null.
            softwareSwitchMap.put(String.valueOf(map.get("iparamid")), null == paramValue ? "" : String.valueOf(paramValue));
        }
    }
    
    /**
     * @return return the switchMap
     */
    public static List<Map<String, Object>> getSwitchMap()
    {
        return switchMap;
    }
    
    /**
     * @param switchKey switchKey
     */
    public static void setSwitchMap(List<Map<String, Object>> switchKey)
    {
        switchMap = switchKey;
    }
    
    /**
     * get single switch status
     * 
     * @param id switch id
     * @return value of switch status
     */
    public static String getSoftwareSwitch(String id)
    {
        // Blank, null or unknown ids all return an empty string, so callers cannot tell a missing
        // switch from one whose value is empty.
        if (StringUtils.isBlank(id))
        {
            return "";
        }
        
        if (softwareSwitchMap.containsKey(id))
        {
            return softwareSwitchMap.get(id);
        }
        
        return "";
    }
    
    /**
     * get single switch status
     * 
     * @param id switch id
     * @return 0 if the switch is on, otherwise 1
     */
    public static int getTargetSoftwareSwitch(String id)
    {
        int defaultStatus = 1;
        int currStat = 0;
        
        if (StringUtils.isBlank(id))
        {
            return defaultStatus;
        }
        
        // Single quotes in the id are doubled before it is placed inside the quoted literal, so id
        // a'b becomes iparamid = 'a''b'.
        String realSql = GET_TARGET_SWITCH_SQL.replace("@switchId", StringUtils.replace(id, "'", "''"));
        
        //值为true或1时返回0，否则返回1
        String currStatus = SpringContextUtils.getPTBasicDao().queryForString(realSql, null);
        // The result is inverted: "TRUE" or "1" gives 0, while "false", "0", any other text or a
        // null result gives 1.
        if ("true".equalsIgnoreCase(currStatus) || "1".equalsIgnoreCase(currStatus))
        {
            return currStat;
        }
        
        return defaultStatus;
    }
    
    /**
     * 查询最新的开关值，不采用缓存中开关值
     * @param id 开关ID
     * @return 开关值
     *
     */
    public static String getSoftwareSwitchNoCache(String id)
    {
        if (StringUtils.isBlank(id))
        {
            return "";
        }
        
        // Builds the same query as getTargetSoftwareSwitch, but the raw text is returned unchanged
        // and the cached map is not refreshed.
        String realSql = GET_TARGET_SWITCH_SQL.replace("@switchId", StringUtils.replace(id, "'", "''"));
        
        String currStatus = SpringContextUtils.getPTBasicDao().queryForString(realSql, null);
        return currStatus;
    }
    
}
