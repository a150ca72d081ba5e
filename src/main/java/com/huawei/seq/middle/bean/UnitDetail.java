/*
 * Bean for a measurement unit: an id, a name and Chinese and English labels, all null until set.
 * CounterDetail, ModelDetail and ColumnDetail hold it through their unit fields.
 */
package com.huawei.seq.middle.bean;

public class UnitDetail
{
    
    private String unitID;
    
    private String unitName;
    
    private String unitLabelCH;
    
    private String unitLabelEN;
    
    public String getUnitID()
    {
        return unitID;
    }
    
    public void setUnitID(String id)
    {
        this.unitID = id;
    }
    
    public String getUnitName()
    {
        return unitName;
    }
    
    public void setUnitName(String unitName)
    {
        this.unitName = unitName;
    }
    
    public String getUnitLabelCH()
    {
        return unitLabelCH;
    }
    
    public void setUnitLabelCH(String ch)
    {
        this.unitLabelCH = ch;
    }
    
    public String getUnitLabelEN()
    {
        return unitLabelEN;
    }
    
    public void setUnitLabelEN(String labelEn)
    {
        this.unitLabelEN = labelEn;
    }
}
