package com.huawei.seq.common;

/**
 * 
 * 公共常量类.
 * 
 */
public class CommonParameter {

    /**
     * 模块(CS,PS)
     */
    public static final String MODULE = "module";

    /**
     * 功能点
     */
    public static final String FEATURE = "feature";

    /**
     * 公用类型(当前仅应用于Cflow配置中)
     */
    public static final String FUNCTION_TPYE = "type";

    /**
     * 开始时间串
     */
    public static final String START_TIME = "startTime";

    /**
     * 结束时间串
     */
    public static final String END_TIME = "endTime";

    /**
     * 开始时间UTC
     */
    public static final String START_TIME_UTC = "startTimeUtc";

    /**
     * 结束时间UTC
     */
    public static final String END_TIME_UTC = "endTimeUtc";

    /**
     * 开始时间
     */
    public static final String START_DAY = "startDay";

    /**
     * 结束时间
     */
    public static final String END_DAY = "endDay";

    /**
     * 切片类型(天,小时,30分钟)
     */
    public static final String INTERVAL = "interval";

    /**
     * 用户名
     */
    public static final String USER_NAME = "userName";

    /**
     * 是否受用户控制
     */
    public static final String IS_USER_CONTROLLED = "isUserControlled";

}
