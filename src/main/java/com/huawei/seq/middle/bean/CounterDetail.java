/*
 * Plain bean describing one counter: its id, description, Chinese and English names, formula,
 * drill flag, XDR name and unit. Every field starts null, and the accessors only read and write
 * fields. The drill flag is a boxed Boolean, so a missing value stays distinguishable from false.
 */
package com.huawei.seq.middle.bean;

public class CounterDetail
{
    
    private String counterID;
    
    private String counterDesc;
    
    private String counterNameCH;
    
    private String counterNameEN;
    
    private String counterFormula;
    
    /**
     * Boxed Boolean: getDrill returns null when unset, and unboxing that null in a condition
     * throws NullPointerException.
     */
    private Boolean drill;
    
    private String xdrName;
    
    /**
     * Kept by reference, so changes made to the UnitDetail elsewhere show up here.
     */
    private UnitDetail unit;
    
    public String getCounterID()
    {
        return counterID;
    }
    
    public void setCounterID(String counterID)
    {
        this.counterID = counterID;
    }
    
    public String getCounterDesc()
    {
        return counterDesc;
    }
    
    public void setCounterDesc(String counterDesc)
    {
        this.counterDesc = counterDesc;
    }
    
    public String getCounterNameCH()
    {
        return counterNameCH;
    }
    
    public void setCounterNameCH(String counterNameCH)
    {
        this.counterNameCH = counterNameCH;
    }
    
    public String getCounterNameEN()
    {
        return counterNameEN;
    }
    
    public void setCounterNameEN(String counterNameEN)
    {
        this.counterNameEN = counterNameEN;
    }
    
    public UnitDetail getUnit()
    {
        return unit;
    }
    
    public void setUnit(UnitDetail unit)
    {
        this.unit = unit;
    }
    
    public String getCounterFormula()
    {
        return counterFormula;
    }
    
    public void setCounterFormula(String counterFormula)
    {
        this.counterFormula = counterFormula;
    }
    
    public Boolean getDrill()
    {
        return drill;
    }
    
    public void setDrill(Boolean drill)
    {
        this.drill = drill;
    }
    
    public String getXdrName()
    {
        return xdrName;
    }
    
    public void setXdrName(String xdrName)
    {
        this.xdrName = xdrName;
    }
}
