/*
 * Stand-in for the DAC client SDK's data request: what a data query asks for (the SDK can't be had
 * here).
 */
package com.huawei.smartcare.dac.sdk.bean;

import java.util.List;
import java.util.Locale;

public class DataRequest
{
    public enum CountMode
    {
        WHOLE_SIZE
    }

    private List<RequestColumn> columns;
    private Condition conditions;
    private List<OrderBy> orders;
    private String dataSource;
    private List<String> cubes;
    private ActionType action;
    private Integer start;
    private Integer limit;
    private Locale locale;
    private String sql;
    private CountMode countMode;
    private String timeType;
    private boolean crossCube;
    private Integer interval;

    public List<RequestColumn> getColumns() { return columns; }
    public void setColumns(List<RequestColumn> columns) { this.columns = columns; }
    public Condition getConditions() { return conditions; }
    public void setConditions(Condition conditions) { this.conditions = conditions; }
    public List<OrderBy> getOrders() { return orders; }
    public void setOrders(List<OrderBy> orders) { this.orders = orders; }
    public String getDataSource() { return dataSource; }
    public void setDataSource(String dataSource) { this.dataSource = dataSource; }
    public List<String> getCubes() { return cubes; }
    public void setCubes(List<String> cubes) { this.cubes = cubes; }
    public ActionType getAction() { return action; }
    public void setAction(ActionType action) { this.action = action; }
    public Integer getStart() { return start; }
    public void setStart(Integer start) { this.start = start; }
    public Integer getLimit() { return limit; }
    public void setLimit(Integer limit) { this.limit = limit; }
    public Locale getLocale() { return locale; }
    public void setLocale(Locale locale) { this.locale = locale; }
    public String getSql() { return sql; }
    public void setSql(String sql) { this.sql = sql; }
    public CountMode getCountMode() { return countMode; }
    public void setCountMode(CountMode countMode) { this.countMode = countMode; }
    public String getTimeType() { return timeType; }
    public void setTimeType(String timeType) { this.timeType = timeType; }
    public boolean isCrossCube() { return crossCube; }
    public void setCrossCube(boolean crossCube) { this.crossCube = crossCube; }
    public Integer getInterval() { return interval; }
    public void setInterval(Integer interval) { this.interval = interval; }
}
