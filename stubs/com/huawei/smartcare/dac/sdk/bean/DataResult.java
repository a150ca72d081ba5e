/*
 * Stand-in for the DAC client SDK's data result bean: the rows of a data query, keyed by alias.
 */
package com.huawei.smartcare.dac.sdk.bean;

import java.util.List;
import java.util.Map;

public class DataResult
{
    private List<Map<String, Object>> data;

    public List<Map<String, Object>> getData()
    {
        return data;
    }

    public void setData(List<Map<String, Object>> data)
    {
        this.data = data;
    }
}
