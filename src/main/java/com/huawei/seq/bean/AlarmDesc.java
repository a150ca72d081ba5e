/*
 * Holds one alarm description in one of two forms, chosen by the constructor: an enumerated value,
 * or a current value string with a configured number, with isEnum telling which fields carry data.
 * The level and type constants are fetched from the ECMAdpaterTools alarm sender manager when the
 * class is first initialized, so loading this class calls into that adapter.
 */
package com.huawei.seq.bean;

import com.huawei.ecmAdpater.ECMAdpaterTools;

/**
 * 告警描述 <br>
 * 
 */
public class AlarmDesc {

    /**
     * 告警紧急级别
     */
    public static final int ALARM_LEVEL_CRITICAL = getAlarmConstant("ALARM_LEVEL_CRITICAL");

    /**
     * 告警重要级别
     */
    public static final int ALARM_LEVEL_MAJOR = getAlarmConstant("ALARM_LEVEL_MAJOR");

    /**
     * 告警次要级别
     */
    public static final int ALARM_LEVEL_MINOR = getAlarmConstant("ALARM_LEVEL_MINOR");

    /**
     * 告警提示级别
     */
    public static final int ALARM_LEVEL_WARNING = getAlarmConstant("ALARM_LEVEL_WARNING");

    /**
     * 告警上报
     */
    public static final int ALARM_TYPE_FAULT = getAlarmConstant("ALARM_TYPE_FAULT");

    /**
     * 告警清除
     */
    public static final int ALARM_TYPE_RECOVERY = getAlarmConstant("ALARM_TYPE_RECOVERY");
    
    /**
     * 告警描述
     */
    private String desc = "";
    
    /**
     * 当前值
     */
    private String currentValue = "";
    
    /**
     * 配置数字
     */
    private int configValue = 0;
    
    /**
     * 枚举值
     */
    private int enmuValue = 0;
    
    /**
     * 枚举类型
     */
    private boolean isEnum = false;

    /**
     * @param desc String
     * @param value int
     */
    public AlarmDesc(String desc, int value) {
        // Enumerated form: currentValue stays empty and configValue stays 0.
        this.desc = desc;
        this.enmuValue = value;
        this.isEnum = true;
    }
    
    /**
     * @param desc String
     * @param currentValue String
     * @param configValue int
     */
    public AlarmDesc(String desc, String currentValue, int configValue) {
        // Threshold form: enmuValue stays 0 unless setEnmuValue is called later.
        this.desc = desc;
        this.currentValue = currentValue;
        this.configValue = configValue;
        this.isEnum = false;
    }

    /**
     * @return String
     */
    public String getDesc() {
        return desc;
    }

    /**
     * @return String
     */
    public String getCurrentValue() {
        return currentValue;
    }

    /**
     * @return int
     */
    public int getConfigValue() {
        return configValue;
    }
    
    /**
     * @return int
     */
    public int getEnmuValue() {
        return enmuValue;
    }

    /**
     * @param enmuValue int
     */
    public void setEnmuValue(int enmuValue) {
        // Changing the value does not change isEnum, so a threshold instance keeps reporting
        // false.
        this.enmuValue = enmuValue;
    }

    /**
     * @return true or false
     */
    public boolean isEnum() {
        return isEnum;
    }
    
    /**
     * @param constantName String
     * @return int
     */
    private static int getAlarmConstant(String constantName) {
        // Runs once per constant during static initialization, in declaration order; any exception
        // here surfaces as ExceptionInInitializerError and leaves the class unusable.
        return ECMAdpaterTools.getInstance().getAlarmSenderMgr().getAlarmConstant(constantName);
    }
    
    /**
     * @return String
     */
    @Override
    public String toString() {
        // Fields are joined without separators, e.g.
        // desc:CPUcurrentValue:90configValue:80isEnum:false, and enmuValue is not printed.
        return "desc:" + desc + "currentValue:" + currentValue + "configValue:" + configValue + "isEnum:" + isEnum;
    }

}
