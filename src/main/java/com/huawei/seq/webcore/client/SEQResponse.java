/*
 * A mutable holder for one string of response data, which is null until setData is called.
 */
package com.huawei.seq.webcore.client;

/**
 * 命令的响应，保存返回给客户端的数据
 */
public class SEQResponse
{
    private String data;

    public String getData()
    {
        return data;
    }

    public void setData(String data)
    {
        this.data = data;
    }
}
