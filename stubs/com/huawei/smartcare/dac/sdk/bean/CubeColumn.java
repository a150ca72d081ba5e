/*
 * Stand-in for the DAC client SDK's column of a cube; filled by the stand-in from the database
 * (the SDK can't be had here).
 */
package com.huawei.smartcare.dac.sdk.bean;

public class CubeColumn
{
    private String id;
    private String type;

    public String getId() { return id; }
    public String getType() { return type; }
}
