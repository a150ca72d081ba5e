/*
 * Stand-in for the DAC client SDK's data result: the columns, the rows keyed by column alias, and
 * the total row count when the request asked for it (the SDK can't be had here).
 */
package com.huawei.smartcare.dac.sdk.bean;

import java.util.List;
import java.util.Map;

public class DataResult
{
    private List<DataColumn> columns;
    private List<Map<String, Object>> data;
    private Long total;

    public DataResult(List<DataColumn> columns, List<Map<String, Object>> data, Long total)
    {
        this.columns = columns;
        this.data = data;
        this.total = total;
    }

    public List<DataColumn> getColumns() { return columns; }
    public List<Map<String, Object>> getData() { return data; }
    public Long getTotal() { return total; }
}
