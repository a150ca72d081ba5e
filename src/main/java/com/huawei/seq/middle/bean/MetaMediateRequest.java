/*
 * Generic request bean for metadata lookups, where T is the caller's own parameter type, stored in
 * requestParams. It also carries a cycle, a locale string, the database type, a meta table name, a
 * set of cube types, an item flag and a group name. Only isItem has a default, false; every other
 * field starts null. Accessors only read and write fields.
 */
package com.huawei.seq.middle.bean;

import com.huawei.seq.middle.bean.enums.CubeTypes;
import com.huawei.seq.middle.bean.enums.DatabaseTypes;

import java.util.Set;

public class MetaMediateRequest<T>
{
    /**
     * Request params.
     */
    private T requestParams;
    
    /**
     * Cycle.
     */
    private Integer cycle;
    
    /**
     * Locale.
     */
    private String locale;
    
    /**
     * Database type.
     */
    private DatabaseTypes databaseTypes;
    
    /**
     * The name of meta table
     */
    private String metaTableName;
    
    /**
     * Cube Types
     */
    private Set<CubeTypes> cubeTypesSet;
    
    /**
     * Is Item Meta Request.
     */
    private boolean isItem = false;
    
    /**
     * Group Name
     * 
     */
    private String groupName;
    
    public T getRequestParams()
    {
        return requestParams;
    }
    
    public void setRequestParams(T requestParams)
    {
        this.requestParams = requestParams;
    }
    
    public String getLocale()
    {
        return locale;
    }
    
    /**
     * Locale is a String here, unlike BusinessMediateRequest, which holds a java.util.Locale.
     */
    public void setLocale(String locale)
    {
        this.locale = locale;
    }
    
    public Integer getCycle()
    {
        return cycle;
    }
    
    public void setCycle(Integer cycle)
    {
        this.cycle = cycle;
    }
    
    /**
     * The field is databaseTypes but the accessors are getDatabaseType/setDatabaseType, so
     * JavaBeans-based tools see a property named "databaseType".
     */
    public DatabaseTypes getDatabaseType()
    {
        return databaseTypes;
    }
    
    public void setDatabaseType(DatabaseTypes dbtype)
    {
        this.databaseTypes = dbtype;
    }
    
    public String getMetaTableName()
    {
        return metaTableName;
    }
    
    public void setMetaTableName(String metaTableName)
    {
        this.metaTableName = metaTableName;
    }
    
    public Set<CubeTypes> getCubeTypesSet()
    {
        return cubeTypesSet;
    }
    
    public void setCubeTypesSet(Set<CubeTypes> cubeTypesSet)
    {
        this.cubeTypesSet = cubeTypesSet;
    }
    
    /**
     * Under JavaBeans naming, isItem and setItem expose a boolean property called "item".
     */
    public boolean isItem()
    {
        return isItem;
    }
    
    public void setItem(boolean item)
    {
        isItem = item;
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
