/*
 * Stand-in for the DAC client SDK's unit of a model, counter or column; filled by the stand-in
 * from its catalogue (the SDK can't be had here).
 */
package com.huawei.smartcare.dac.sdk.bean;

public class Unit
{
    private String id;
    private String name;

    public String getId() { return id; }
    public String getName() { return name; }
}
