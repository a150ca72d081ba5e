package com.huawei.seq.middle.dacadapter;

/**
 * One configured output or order column of a query: the real field name (LOGIC_NAME), the output
 * alias, the analyser field type, the output style, the sort type, the order index and the
 * comma-separated data-transform actions.
 */
public class ColumnsBean
{
    private String logicName;

    private String aliasName;

    private String fieldType;

    private String styleType;

    private String sortType;

    private String orderIndex;

    private String dataTransform;

    public String getLogicName()
    {
        return logicName;
    }

    public void setLogicName(String logicName)
    {
        this.logicName = logicName;
    }

    public String getAliasName()
    {
        return aliasName;
    }

    public void setAliasName(String aliasName)
    {
        this.aliasName = aliasName;
    }

    public String getFieldType()
    {
        return fieldType;
    }

    public void setFieldType(String fieldType)
    {
        this.fieldType = fieldType;
    }

    public String getStyleType()
    {
        return styleType;
    }

    public void setStyleType(String styleType)
    {
        this.styleType = styleType;
    }

    public String getSortType()
    {
        return sortType;
    }

    public void setSortType(String sortType)
    {
        this.sortType = sortType;
    }

    public void setOrderIndex(String orderIndex)
    {
        this.orderIndex = orderIndex;
    }

    public String getDataTransform()
    {
        return dataTransform;
    }

    public void setDataTransform(String dataTransform)
    {
        this.dataTransform = dataTransform;
    }
}
