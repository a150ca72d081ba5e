/*
 * Stand-in for the DAC client SDK's column of a data result; filled by the stand-in from its
 * catalogue (the SDK can't be had here).
 */
package com.huawei.smartcare.dac.sdk.bean;

public class DataColumn
{
    private String id;
    private String label;
    private ColumnType type;
    private Unit unit;

    public String getId() { return id; }
    public String getLabel() { return label; }
    public ColumnType getType() { return type; }
    public Unit getUnit() { return unit; }
}
