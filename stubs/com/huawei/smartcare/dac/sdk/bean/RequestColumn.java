/*
 * Stand-in for the DAC client SDK's requested column (the SDK can't be had here).
 */
package com.huawei.smartcare.dac.sdk.bean;

public class RequestColumn
{
    private String id;
    private String alias;
    private String label;
    private ColumnType type;
    private Style style;
    private Function function;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAlias() { return alias; }
    public void setAlias(String alias) { this.alias = alias; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public ColumnType getType() { return type; }
    public void setType(ColumnType type) { this.type = type; }
    public Style getStyle() { return style; }
    public void setStyle(Style style) { this.style = style; }
    public Function getFunction() { return function; }
    public void setFunction(Function function) { this.function = function; }
}
