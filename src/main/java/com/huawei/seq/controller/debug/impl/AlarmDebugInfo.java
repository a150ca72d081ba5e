/*
 * Builds a timeout alarm out of seven named fields and sends it as alarm 80000 through
 * SpringContextUtils.sendAlarm. The fields mix caller values with fixed test values. When the
 * debug page calls getDebugInfo, a real alarm is sent with fixed inputs, and the page reports the
 * send result next to the alarm ID.
 */
package com.huawei.seq.controller.debug.impl;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.bean.AlarmDesc;
import com.huawei.seq.controller.debug.DebugInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * <p>
 * <dl>
 * <dd>webcore调用IAccess组件上报超时告警接口</dd>
 * </dl>
 * </p>
 * <p>
 * 上报超时告警类
 * </p>
 * 
 */
@SuppressWarnings("unused")
public class AlarmDebugInfo implements DebugInfo
{
    /**
     * 新增告警
     */
    public final static int SENDALARM_FLAG = 0;

    /**
     * 恢复告警
     */
    public final static int RESUMEALARM_FLAG = 1;

    /**
     * 是否超过阈值 未超过
     */
    public static final int REPORT_NOTIMEOUT = 0;

    /**
     * 告警类别：故障
     */
    private static final int ALARM_TYPE_FAULT = 1;

    /**
     * 告警级别
     */
    private static final int ALARM_LEVEL = 1;

    /**
     * 超时上报告警ID
     */
    private static final int ALARM_ID = 80000;

    /**
     * OBJECT字段长度
     */
    private static final int OBJ_LENGTH = 19;

    /**
     * TASK_NAME字段长度
     */
    private static final int TASK_NAME_LENGTH = 500;

    /**
     * START_TIME字段长度
     */
    private static final int START_TIME_LENGTH = 20;

    /**
     * THRESHOLD字段长度
     */
    private static final int THRESHOLD_LENGTH = 4;

    /**
     * TASK_ID字段长度
     */
    private static final int TASK_ID_LENGTH = 4;

    /**
     * REPORT_NAME字段长度
     */
    private static final int REPORT_NAME_LENGTH = 200;

    /**
     * 上报超时告警
     * 
     * @param duration 超时阈值
     * @param alarmtype 告警类型
     * @param runTime 报告执行时间
     * @return int sendAlarm的返回结果
     */
    public static int sendTimeoutAlarm(String duration, int alarmtype, String runTime)
    {
        // The object field uses the fixed name from getHostName with length 19.
        AlarmDesc keyObject = new AlarmDesc("OBJECT", AlarmDebugInfo.getHostName(),
                AlarmDebugInfo.OBJ_LENGTH);

        // The category is built with the two-argument constructor and an int value, so no length
        // is given.
        AlarmDesc keyCategory = new AlarmDesc("CATEGORY", AlarmDebugInfo.ALARM_TYPE_FAULT);

        // The task ID, task name and report name are fixed test values rather than caller input.
        AlarmDesc keyTaskId = new AlarmDesc("TASK_ID", "9999", AlarmDebugInfo.TASK_ID_LENGTH);

        AlarmDesc keyTaskName = new AlarmDesc("TASK_NAME", "TEST",
                AlarmDebugInfo.TASK_NAME_LENGTH);

        // Only the start time and the threshold come from the caller.
        AlarmDesc startTime = new AlarmDesc("START_TIME", runTime, AlarmDebugInfo.START_TIME_LENGTH);

        AlarmDesc threshold = new AlarmDesc("THRESHOLD", duration, AlarmDebugInfo.THRESHOLD_LENGTH);

        AlarmDesc reportName = new AlarmDesc("REPORT_NAME", "TESTREPORT_NAME",
                AlarmDebugInfo.REPORT_NAME_LENGTH);

        // The fields are added in a set order: object, category, task ID, task name, start time,
        // threshold and report name.
        List<AlarmDesc> alarmDescs = new ArrayList<AlarmDesc>();
        alarmDescs.add(keyObject);
        alarmDescs.add(keyCategory);
        alarmDescs.add(keyTaskId);
        alarmDescs.add(keyTaskName);
        alarmDescs.add(startTime);
        alarmDescs.add(threshold);
        alarmDescs.add(reportName);

        int result = -1;

        // 指定告警Id并上报
        result = SpringContextUtils.sendAlarm(AlarmDebugInfo.ALARM_ID, alarmtype, alarmDescs,
                AlarmDebugInfo.ALARM_LEVEL);

        // Returns whatever sendAlarm gave back. The initial -1 is always replaced before this
        // point.
        return result;
    }

    /**
     * 获取告警对象名称
     * 
     * @return String
     */
    private static String getHostName()
    {
        // 固定的告警对象标识
        String computerName = "WES";

        // Always the same literal, whatever machine the code runs on.
        return computerName;
    }

    @Override
    public List<Map<String, Object>> getDebugInfo()
    {
    	// A fixed start time and a threshold of "10" are sent. An alarm type of 0 equals
    	// SENDALARM_FLAG.
    	String runTime = "1970-01-01 01:01:01";
    	int re = sendTimeoutAlarm("10", 0,runTime);
    	List<Map<String, Object>> list=new Vector<Map<String,Object>>();
    	Map<String, Object> map= new HashMap<String, Object>();
    	// The page gets one row holding the send result and alarm ID 80000.
    	map.put("result", re);
    	map.put("alarmId", ALARM_ID);
    	list.add(map);
        return list;
    }

}
