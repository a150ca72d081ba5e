/*
 * Stand-in for the DAC client SDK's level (dimension level); filled by the stand-in from its
 * catalogue (the SDK can't be had here).
 */
package com.huawei.smartcare.dac.sdk.bean;

public class Level
{
    private String id;
    private String label;
    private String desc;

    public String getId() { return id; }
    public String getLabel() { return label; }
    public String getDesc() { return desc; }
}
