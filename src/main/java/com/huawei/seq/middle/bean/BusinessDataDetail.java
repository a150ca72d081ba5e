/*
 * A plain mutable holder with no checks or defaults: every field stays null until its setter is
 * called, including total, which is a boxed Long rather than a long.
 */
package com.huawei.seq.middle.bean;

import java.util.List;
import java.util.Map;

/**
 * The result of a data query: its columns, rows and total, the return code and message, and the
 * request as JSON.
 */
public class BusinessDataDetail
{
    private List<ColumnDetail> columns;

    /**
     * Each row is a map keyed by column; the key order is that of whatever map the caller
     * supplies.
     */
    private List<Map<String, Object>> data;

    private Long total;

    private String code;

    private String message;

    private String requestJson;

    public List<ColumnDetail> getColumns()
    {
        return columns;
    }

    public void setColumns(List<ColumnDetail> columns)
    {
        this.columns = columns;
    }

    public List<Map<String, Object>> getData()
    {
        return data;
    }

    public void setData(List<Map<String, Object>> data)
    {
        this.data = data;
    }

    public Long getTotal()
    {
        return total;
    }

    public void setTotal(Long total)
    {
        this.total = total;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getRequestJson()
    {
        return requestJson;
    }

    public void setRequestJson(String requestJson)
    {
        this.requestJson = requestJson;
    }
}
