/*
 * Stand-in for the DAC client SDK's order of a data request (the SDK can't be had here).
 */
package com.huawei.smartcare.dac.sdk.bean;

public class OrderBy
{
    private String id;
    private boolean descending;
    private String label;
    private ColumnType type;
    private Style style;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public boolean isDescending() { return descending; }
    public void setDescending(boolean descending) { this.descending = descending; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public ColumnType getType() { return type; }
    public void setType(ColumnType type) { this.type = type; }
    public Style getStyle() { return style; }
    public void setStyle(Style style) { this.style = style; }
}
