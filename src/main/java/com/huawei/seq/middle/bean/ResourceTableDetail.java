/*
 * Bean describing a resource table: its name, description and type, an application type id with
 * description and Chinese and English labels, and a group name. All fields start null, and the
 * accessors only read and write them.
 */
package com.huawei.seq.middle.bean;

public class ResourceTableDetail
{
    /**
     * The name of resource table.
     */
    private String tableName;
    
    /**
     * The description of table.
     */
    private String tableDesc;
    
    /**
     * The application type carries a Chinese and English label pair, like the label fields of
     * UnitDetail and ModelDetail.
     */
    private String appTypeID;
    
    private String appTypeDesc;
    
    private String appTypeLabelCH;
    
    private String appTypeLabelEN;
    
    /**
     * Table type.
     */
    private String tableType;
    
    /**
     * Group name, the same property name used by BusinessMediateRequest and MetaMediateRequest.
     */
    private String groupName;
    
    public String getTableName()
    {
        return tableName;
    }
    
    public void setTableName(String tableName)
    {
        this.tableName = tableName;
    }
    
    public String getTableDesc()
    {
        return tableDesc;
    }
    
    public void setTableDesc(String tableDesc)
    {
        this.tableDesc = tableDesc;
    }
    
    public String getTableType()
    {
        return tableType;
    }
    
    public void setTableType(String tableType)
    {
        this.tableType = tableType;
    }
    
    public String getAppTypeID()
    {
        return appTypeID;
    }
    
    public void setAppTypeID(String appTypeID)
    {
        this.appTypeID = appTypeID;
    }
    
    public String getAppTypeDesc()
    {
        return appTypeDesc;
    }
    
    public void setAppTypeDesc(String appTypeDesc)
    {
        this.appTypeDesc = appTypeDesc;
    }
    
    public String getAppTypeLabelCH()
    {
        return appTypeLabelCH;
    }
    
    public void setAppTypeLabelCH(String appTypeLabelCH)
    {
        this.appTypeLabelCH = appTypeLabelCH;
    }
    
    public String getAppTypeLabelEN()
    {
        return appTypeLabelEN;
    }
    
    public void setAppTypeLabelEN(String appTypeLabelEN)
    {
        this.appTypeLabelEN = appTypeLabelEN;
    }
    
    public String getGroupName()
    {
        return groupName;
    }
    
    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }
}
