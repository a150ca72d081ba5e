/*
 * Stand-in for the DAC client SDK's cube (resource table); filled by the stand-in from its
 * catalogue (the SDK can't be had here).
 */
package com.huawei.smartcare.dac.sdk.bean;

public class Cubes
{
    private String tableName;
    private String desc;
    private String tableType;
    private String appName;
    private String groupName;

    public String getTableName() { return tableName; }
    public String getDesc() { return desc; }
    public String getTableType() { return tableType; }
    public String getAppName() { return appName; }
    public String getGroupName() { return groupName; }
}
