/*
 * Creates job ids for asynchronous exports and records new export jobs in the database.
 * getAsyncExportJobId fetches a sequence value through the GetAsyncExportJobId SQL resource and
 * extends it with the current time and a random digit. Callers put that id under JOB_ID in the map
 * given to insertAsyncExportJobInfo, which turns the map into @-prefixed template parameters, sets
 * the task to initial state 0 and inserts one row through the InsertAsyncExportTaskInfo resource.
 * Both paths return null or false when the SQL resource is empty or no sequence row comes back.
 */
package com.huawei.seq.tools;

import com.huawei.seq.SpringContextUtils;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Title: AsyncExportUtil<br>
 * Description: this util class for asynchronous export<br>
 */
public class AsyncExportUtil
{
    /**
     * refer to logger
     */
    private static final Logger logger = Logger.getLogger(AsyncExportUtil.class);
    
    /**
     * zero number
     */
    private static final int ZERO = 0;
    
    /**
     * one number
     */
    private static final int ONE = 1;
    
    /**
     * async export job init state
     */
    private static final int ASYNCEXPORT_TASK_INIT = 0;
    
    /**
     * random number
     */
    private static final int RANDOM_NUM = 9;
    
    /**
     * 创建异步导出JobId
     * @return String 返回JobId
     * 
     */
    public static String getAsyncExportJobId()
    {
        String jobIdSequence = searchAsyncExportJobInfos();
        
        SecureRandom secureRandom = new SecureRandom();
        // An empty or missing sequence value yields null rather than an id made of time alone.
        if (null != jobIdSequence && !"".equals(jobIdSequence))
        {
            StringBuffer jobIdSb = new StringBuffer();
            jobIdSb.append(jobIdSequence);
            jobIdSb.append(Calendar.getInstance().getTimeInMillis());
            // nextDouble times 9 rounds to a digit from 0 to 9. With sequence 42, time 1000 and
            // draw 0.5, the id is 4210005, since 4.5 rounds to 5.
            jobIdSb.append(Math.round(secureRandom.nextDouble() * RANDOM_NUM));
            
            if (logger.isInfoEnabled())
            {
                logger.info("[WEBCORE] AsyncExportUtil getAsyncExportJobId:");
            }
            
            return jobIdSb.toString();
        }
        
        return null;
    }
    
    /**
     * 插入异步导出任务信息到数据库
     * @param jobInfos 异步导出任务信息
     * @return 是否插入成功
     * 
     */
    public static boolean insertAsyncExportJobInfo(Map<String, Object> jobInfos)
    {
        // A null or empty map is rejected without logging.
        if (null != jobInfos && jobInfos.size() > 0)
        {
            try
            {
                // JOB_ID, USER_NAME, TASK_NAME and SEARCH_SQL must be present, since toString on a
                // missing value throws a NullPointerException that the ClassCastException handler
                // does not catch.
                HashMap<String, Object> params = new HashMap<String, Object>();
                
                params.put("@taskId", jobInfos.get("JOB_ID"));
                params.put("@userName", jobInfos.get("USER_NAME"));
                
                //get userId by userName
                params.put("@userId", SpringContextUtils.getUserId(jobInfos.get("USER_NAME").toString()));
                
                // Each run of whitespace becomes one underscore and single quotes are doubled, so
                // My 'job' 1 becomes My_''job''_1.
                params.put("@taskName", jobInfos.get("TASK_NAME").toString().replaceAll("\\s+", "_").replaceAll("'", "''"));
                params.put("@searchSql", jobInfos.get("SEARCH_SQL").toString().replaceAll("'", "''"));
                // SEARCH_FORM is optional and stays null when absent.
                params.put("@searchForm", null == jobInfos.get("SEARCH_FORM") ? null : jobInfos.get("SEARCH_FORM").toString().replaceAll("'", "''"));
                params.put("@searchDbType", jobInfos.get("SEARCH_DBTYPE"));
                params.put("@exportFileType", jobInfos.get("EXPORT_FILETYPE"));
                // Every new task starts in state 0, and its run info records the job id, for
                // example JobId[4210005] Init.
                params.put("@taskState", String.valueOf(ASYNCEXPORT_TASK_INIT));
                params.put("@taskRunInfo", "JobId[" + jobInfos.get("JOB_ID") + "] Init.");
                
                return insertAsyncExportJob(params);
            }
            catch (ClassCastException e)
            {
                logger.error("[WEBCORE] AsyncExportUtil insertAsyncExportJobInfo[" + jobInfos.get("JOB_ID") + "] appears Exception: " + e.toString());
                return false;
            }
        }
        
        return false;
    }
    
    /**
     * 从数据库中查询可用的JobId
     * @return JobId
     * 
     */
    private static String searchAsyncExportJobInfos()
    {
        String sql = null;
        try
        {
            //获取SQL语句
            sql = SqlTemplateUtils.getSqlByResouce(AsyncExportUtil.class, "GetAsyncExportJobId", new HashMap<String, Object>());
            
            if (null == sql || "".equals(sql))
            {
                return null;
            }
            
            //执行SQL语句查询
            List<Map<String, Object>> list = SpringContextUtils.getPTBasicDao().queryForList(sql);
            if (null == list || list.size() <= 0)
            {
                return null;
            }
            
            //取出jobId部分
            Map<String, Object> map = list.get(ZERO);
            
            if (null == map || false == map.containsKey("JOB_ID"))
            {
                return null;
            }
            
            return map.get("JOB_ID").toString();
        }
        catch (ClassCastException e)
        {
            logger.error("[WEBCORE] AsyncExportUtil getAsyncExportJobId appears Exception: " + e.toString());
            return null;
        }
    }
    
    /**
     * 插入异步任务
     * @param params SQL参数
     * @return 是否执行成功，true成功，false失败
     * 
     */
    private static boolean insertAsyncExportJob(HashMap<String, Object> params)
    {
        String sql = null;
        
        //获取SQL语句
        sql = SqlTemplateUtils.getSqlByResouce(AsyncExportUtil.class, "InsertAsyncExportTaskInfo", params);
        if (null != sql && !"".equals(sql))
        {
            //执行SQL语句
            if (SpringContextUtils.getPTBasicDao().update(sql, (Object[])null) == ONE)
            {
                return true;
            }
            
            // The statement is passed through the whitelist filter before it is written to the
            // log.
            sql = SecurityFliterUtils.allwhiteListSecurityCode(sql);
            
            logger.error("[WEBCORE] AsyncExportUtil insertAsyncExportJob-actionSql[" + sql + "] affect record appears some error, please check!");
        }
        
        return false;
    }
}
