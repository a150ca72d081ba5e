/*
 * Mutable request bean carrying what a business data query needs. That covers the target cubes,
 * selected columns, grouped conditions and ordering, raw SQL or MDX, data source and locale, plus
 * paging and time settings. Setters store the given references, so lists passed in stay shared
 * with the caller. Every field starts null except crossCube, which defaults to false.
 */
package com.huawei.seq.middle.bean;

import com.huawei.seq.middle.bean.enums.ActionTypes;
import com.huawei.seq.middle.bean.enums.DatabaseTypes;

import java.util.List;
import java.util.Locale;

public class BusinessMediateRequest
{
    private List<String> cubes;
    
    private List<ColumnDetail> columns;
    
    /**
     * Nested list: each inner list is one group of ConditionDetail entries.
     */
    private List<List<ConditionDetail>> conditions;
    
    private List<OrderDetail> orders;
    
    private String sql;
    
    private String mdx;
    
    /**
     * Data source held as a DatabaseTypes enum value; null until set.
     */
    private DatabaseTypes dataSource;
    
    private Locale locale;
    
    /**
     * Free-form resource string; nothing here checks its format.
     */
    private String resource;
    
    /**
     * Start.
     */
    private Integer start;
    
    /**
     * Limit.
     */
    private Integer limit;
    
    private String groupName;

    private ActionTypes actionType;
    /**
     * interval and timeType are plain strings; no format or allowed values are enforced in this
     * class.
     */
    private String interval;
    private String timeType;

    /**
     * Simple Cube or Cross Cube
     */
    private boolean crossCube = false;

    /**
     * Reads false until setCrossCube(true) is called.
     */
    public boolean isCrossCube() {
        return crossCube;
    }

    public void setCrossCube(boolean crossCube) {
        this.crossCube = crossCube;
    }

    public List<String> getCubes()
    {
        return cubes;
    }
    
    public void setCubes(List<String> cubes)
    {
        this.cubes = cubes;
    }
    
    public List<OrderDetail> getOrders()
    {
        return orders;
    }
    
    /**
     * The parameter name says ascending, but any OrderDetail list is stored; each entry carries
     * its own direction.
     */
    public void setOrders(List<OrderDetail> orderAsc)
    {
        this.orders = orderAsc;
    }
    
    public String getSql()
    {
        return sql;
    }
    
    public void setSql(String sql)
    {
        this.sql = sql;
    }
    
    public String getMdx()
    {
        return mdx;
    }
    
    public void setMdx(String mdx)
    {
        this.mdx = mdx;
    }
    
    public DatabaseTypes getDataSource()
    {
        return dataSource;
    }
    
    public void setDataSource(DatabaseTypes dataSrc)
    {
        this.dataSource = dataSrc;
    }
    
    public List<ColumnDetail> getColumns()
    {
        return columns;
    }
    
    public void setColumns(List<ColumnDetail> columns)
    {
        this.columns = columns;
    }
    
    public List<List<ConditionDetail>> getConditions()
    {
        return conditions;
    }
    
    public void setConditions(List<List<ConditionDetail>> conditions)
    {
        this.conditions = conditions;
    }
    
    public Locale getLocale()
    {
        return locale;
    }
    
    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }
    
    public String getResource()
    {
        return resource;
    }
    
    public void setResource(String resource)
    {
        this.resource = resource;
    }
    
    /**
     * Boxed Integer, so null means no start offset was given; no default is applied here.
     */
    public Integer getStart()
    {
        return start;
    }
    
    public void setStart(Integer start)
    {
        this.start = start;
    }
    
    /**
     * Boxed Integer, so null means no limit was given; no default is applied here.
     */
    public Integer getLimit()
    {
        return limit;
    }
    
    public void setLimit(Integer limit)
    {
        this.limit = limit;
    }
    
    public String getGroupName()
    {
        return groupName;
    }
    
    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public ActionTypes getActionType() {
        return actionType;
    }

    public void setActionType(ActionTypes actionType) {
        this.actionType = actionType;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }
}
