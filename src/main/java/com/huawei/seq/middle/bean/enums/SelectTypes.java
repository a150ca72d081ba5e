package com.huawei.seq.middle.bean.enums;

/**
 * How a column is selected: counted, or as it is.
 */
public enum SelectTypes
{
    COUNT("COUNT"), NORMAL("NORMAL");

    private String value;

    SelectTypes(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
