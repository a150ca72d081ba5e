/*
 * Condition entry that adds filtering details to the column fields inherited from ColumnDetail: an
 * operator, a filter mode, the values to match and a case flag. fastjson maps conditionFilterType
 * to the JSON name "filterType" and filterValue to "filterValue". The filter mode defaults to
 * FILTER_BY_ID, and matching is case-sensitive unless ignoreCase is set.
 */
package com.huawei.seq.middle.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.seq.middle.bean.enums.OperatorTypes;

import java.util.List;

public class ConditionDetail extends ColumnDetail
{
    /**
     * Filter mode constants for matching by a value's id or by its text; setConditionFilterType
     * itself accepts any string.
     */
    public static final String FILTER_BY_ID = "ID";
    
    public static final String FILTER_BY_TEXT = "TEXT";
    
    // Operator Type
    private OperatorTypes operator;
    
    // Condition filter type, like ID, TEXT
    @JSONField(name = "filterType")
    private String conditionFilterType = FILTER_BY_ID;
    
    // Filter value
    @JSONField(name = "filterValue")
    private List<String> filterValue;
    
    // Ignore case or not
    private boolean ignoreCase = false;
    
    public OperatorTypes getOperator()
    {
        return operator;
    }
    
    public void setOperator(OperatorTypes operator)
    {
        this.operator = operator;
    }
    
    public String getConditionFilterType()
    {
        return conditionFilterType;
    }
    
    public void setConditionFilterType(String conditionFilterType)
    {
        this.conditionFilterType = conditionFilterType;
    }
    
    /**
     * Null until set; the list can hold several values for one condition.
     */
    public List<String> getFilterValue()
    {
        return filterValue;
    }
    
    public void setFilterValue(List<String> filterValue)
    {
        this.filterValue = filterValue;
    }
    
    public boolean isIgnoreCase()
    {
        return ignoreCase;
    }
    
    public void setIgnoreCase(boolean ignoreCase)
    {
        this.ignoreCase = ignoreCase;
    }
}
