/*
 * A plain mutable holder for the outcome of a detail query, with no checks between its fields.
 */
package com.huawei.seq.middle.dacadapter;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * The status of a detail query, with its rows or its export stream.
 */
public class MDXResultBean
{
    /**
     * Starts false, so a bean that is never marked as succeeded reads as failed.
     */
    private boolean success;

    private String code;

    private String desc;

    /**
     * Each row is a map from column to value; the list is null until set.
     */
    private List<Map<String, Object>> datas;

    /**
     * The stream is handed over as is; this class never reads or closes it, so whoever takes it
     * owns it.
     */
    private InputStream inputStream;

    public boolean isSuccess()
    {
        return success;
    }

    public void setSuccess(boolean success)
    {
        this.success = success;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public List<Map<String, Object>> getDatas()
    {
        return datas;
    }

    public void setDatas(List<Map<String, Object>> datas)
    {
        this.datas = datas;
    }

    public InputStream getInputStream()
    {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream)
    {
        this.inputStream = inputStream;
    }
}
