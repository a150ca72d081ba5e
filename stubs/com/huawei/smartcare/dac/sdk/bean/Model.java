/*
 * Stand-in for the DAC client SDK's model (indicator); filled by the stand-in from its catalogue
 * (the SDK can't be had here).
 */
package com.huawei.smartcare.dac.sdk.bean;

public class Model
{
    private String id;
    private String label;
    private String desc;
    private String templateSql;
    private double lowThreshold;
    private double highThreshold;
    private String thresholdOperator;
    private Unit unit;
    private int relationTypeID;
    private String childModelName;

    public String getId() { return id; }
    public String getLabel() { return label; }
    public String getDesc() { return desc; }
    public String getTemplateSql() { return templateSql; }
    public double getLowThreshold() { return lowThreshold; }
    public double getHighThreshold() { return highThreshold; }
    public String getThresholdOperator() { return thresholdOperator; }
    public Unit getUnit() { return unit; }
    public int getRelationTypeID() { return relationTypeID; }
    public String getChildModelName() { return childModelName; }
}
