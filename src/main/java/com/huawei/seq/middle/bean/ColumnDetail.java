package com.huawei.seq.middle.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.seq.middle.bean.enums.ColumnTypes;
import com.huawei.seq.middle.bean.enums.SelectTypes;

/**
 * Base Column/Condition mediate class.
 * 
 */
public class ColumnDetail
{
    /**
     * column name/id.
     */
    private String id;
    
    /**
     * column text/label.
     */
    private String text;
    
    // Column Type
    private ColumnTypes columnType;
    
    // Selected Type
    private SelectTypes selectType;
    
    // Unit Detail
    private UnitDetail unit;
    
    // Unit Level
    private String unitLevel;
    
    /**
     * ConditionDetail and OrderDetail extend this class, so these fields also describe conditions
     * and orders.
     */
    public String getId()
    {
        return id;
    }
    
    public void setId(String id)
    {
        this.id = id;
    }
    
    public String getText()
    {
        return text;
    }
    
    public void setText(String text)
    {
        this.text = text;
    }
    
    public ColumnTypes getColumnType()
    {
        return columnType;
    }
    
    public void setColumnType(ColumnTypes columnType)
    {
        this.columnType = columnType;
    }
    
    public SelectTypes getSelectType()
    {
        return selectType;
    }
    
    public void setSelectType(SelectTypes selectType)
    {
        this.selectType = selectType;
    }
    
    /**
     * The unit is held by reference. Changes to the passed UnitDetail show through this getter.
     */
    public UnitDetail getUnit()
    {
        return unit;
    }
    
    public void setUnit(UnitDetail unit)
    {
        this.unit = unit;
    }
    
    public String getUnitLevel()
    {
        return unitLevel;
    }
    
    public void setUnitLevel(String unitLevel)
    {
        this.unitLevel = unitLevel;
    }
    
    /**
     * Check whether the Column is Indicator.
     */
    @JSONField(serialize = false)
    public boolean isIndicator()
    {
        // The is* checks are marked serialize=false, so fastjson writes only columnType and none
        // of the derived flags. Each check returns false when columnType is null.
        return this.columnType == ColumnTypes.INDICATOR;
    }
    
    /**
     * Check whether the Column is time Column.
     */
    @JSONField(serialize = false)
    public boolean isTime()
    {
        // Each check compares the single columnType field, so at most one of them is true at a
        // time.
        return this.columnType == ColumnTypes.TIME;
    }
    
    /**
     * Check whether the Column is Dimension.
     */
    @JSONField(serialize = false)
    public boolean isDim()
    {
        return this.columnType == ColumnTypes.DIMENSION;
    }
    
    /**
     * Check whether the Column is Counter.
     */
    @JSONField(serialize = false)
    public boolean isCounter()
    {
        return this.columnType == ColumnTypes.COUNTER;
    }
    
    /**
     * Check whether the Column is Xdr.
     */
    @JSONField(serialize = false)
    public boolean isXdr()
    {
        return this.columnType == ColumnTypes.XDR;
    }
    
    /**
     * Check whether the Column is Constant.
     */
    @JSONField(serialize = false)
    public boolean isConstant()
    {
        return this.columnType == ColumnTypes.CONSTANT;
    }
}
