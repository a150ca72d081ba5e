/*
 * Bean describing one model: its id, description, Chinese and English labels, formula and template
 * SQL. It also holds a low and a high threshold with an operator string, a unit, and the counters
 * the model uses. String and object fields start null. The thresholds are primitive doubles, so
 * they read 0.0 until set and cannot express a missing value.
 */
package com.huawei.seq.middle.bean;

import java.util.List;

public class ModelDetail
{
    private String modelID;
    
    private String modelDesc;
    
    private String modelLabelCH;
    
    private String modelLabelEN;
    
    private String formula;
    
    private String templateSql;
    
    /**
     * Both thresholds default to 0.0; nothing in this class checks that low is at most high.
     */
    private double lowThreshold;
    
    private double highThreshold;
    
    /**
     * Operator kept as free text; no value is validated here.
     */
    private String thresholdOperator;
    
    private UnitDetail unit;
    
    /**
     * Counters are held by reference in the list given to setCounterDetailList.
     */
    private List<CounterDetail> counterDetailList;
    
    public String getModelID()
    {
        return modelID;
    }
    
    public void setModelID(String modelID)
    {
        this.modelID = modelID;
    }
    
    public String getModelDesc()
    {
        return modelDesc;
    }
    
    public void setModelDesc(String modelDesc)
    {
        this.modelDesc = modelDesc;
    }
    
    public String getModelLabelCH()
    {
        return modelLabelCH;
    }
    
    public void setModelLabelCH(String modelLabelCH)
    {
        this.modelLabelCH = modelLabelCH;
    }
    
    public String getModelLabelEN()
    {
        return modelLabelEN;
    }
    
    public void setModelLabelEN(String modelLabelEN)
    {
        this.modelLabelEN = modelLabelEN;
    }
    
    public String getFormula()
    {
        return formula;
    }
    
    /**
     * The parameter is named formulaFunc but is stored as the formula field.
     */
    public void setFormula(String formulaFunc)
    {
        this.formula = formulaFunc;
    }
    
    public String getTemplateSql()
    {
        return templateSql;
    }
    
    public void setTemplateSql(String templateSql)
    {
        this.templateSql = templateSql;
    }
    
    public double getLowThreshold()
    {
        return lowThreshold;
    }
    
    public void setLowThreshold(double lowThreshold)
    {
        this.lowThreshold = lowThreshold;
    }
    
    public double getHighThreshold()
    {
        return highThreshold;
    }
    
    public void setHighThreshold(double highThreshold)
    {
        this.highThreshold = highThreshold;
    }
    
    public String getThresholdOperator()
    {
        return thresholdOperator;
    }
    
    public void setThresholdOperator(String thresholdOperator)
    {
        this.thresholdOperator = thresholdOperator;
    }
    
    public UnitDetail getUnit()
    {
        return unit;
    }
    
    public void setUnit(UnitDetail unit)
    {
        this.unit = unit;
    }
    
    public List<CounterDetail> getCounterDetailList()
    {
        return counterDetailList;
    }
    
    public void setCounterDetailList(List<CounterDetail> list)
    {
        this.counterDetailList = list;
    }
    
}
