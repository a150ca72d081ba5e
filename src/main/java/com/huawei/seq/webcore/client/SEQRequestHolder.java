/*
 * Wraps a request with start and end timestamps for measuring handling time and forwards its
 * accessors to the wrapped request.
 */
package com.huawei.seq.webcore.client;

import java.util.HashMap;

public class SEQRequestHolder
{
    private SEQRequest request;

    private long startTime = 0L;

    private long endTime = 0L;

    public SEQRequestHolder(SEQRequest request)
    {
        this.request = request;
    }

    public SEQRequest getRequest()
    {
        return request;
    }

    public long getStartTime()
    {
        return startTime;
    }

    public void setStartTime()
    {
        // Setting both fields to the same moment makes getCostTime return 0 until setEndTime is
        // called.
        this.startTime = System.currentTimeMillis();
        this.endTime = System.currentTimeMillis();
    }

    public long getEndTime()
    {
        return endTime;
    }

    public void setEndTime()
    {
        this.endTime = System.currentTimeMillis();
    }

    /**
     * 获取请求耗时
     * 
     * @return long 结束时间与开始时间之差（毫秒）
     */
    public long getCostTime()
    {
        // For example, a start of 1000 and an end of 1250 give 250 milliseconds.
        return endTime - startTime;
    }

    public String getCommand()
    {
        return request.getCommand();
    }

    public String getDataType()
    {
        return request.getDataType();
    }

    public String getActionType()
    {
        return request.getActionType();
    }

    public String getPage()
    {
        return request.getPage();
    }

    public HashMap<String, Object> getParameters()
    {
        return request.getParameters();
    }

    public String getRequestTime()
    {
        return request.getDataType();
    }
}
