/*
 * Stand-in for the DAC client SDK's counter of a model; filled by the stand-in from its catalogue
 * (the SDK can't be had here).
 */
package com.huawei.smartcare.dac.sdk.bean;

public class Counter
{
    private String id;
    private String label;
    private String desc;
    private String templateSql;
    private String xdrTableName;
    private Unit unit;
    private boolean drill;

    public String getId() { return id; }
    public String getLabel() { return label; }
    public String getDesc() { return desc; }
    public String getTemplateSql() { return templateSql; }
    public String getXdrTableName() { return xdrTableName; }
    public Unit getUnit() { return unit; }
    public boolean isDrill() { return drill; }
}
