/*
 * Stand-in for the DAC client SDK's data request bean: what a data query asks for.
 */
package com.huawei.smartcare.dac.sdk.bean;

public class DataRequest
{
    private String dataSource;

    private String sql;

    public String getDataSource()
    {
        return dataSource;
    }

    public void setDataSource(String dataSource)
    {
        this.dataSource = dataSource;
    }

    public String getSql()
    {
        return sql;
    }

    public void setSql(String sql)
    {
        this.sql = sql;
    }
}
