/*
 * Defines a command handler that receives a request and produces a response.
 */
package com.huawei.seq.webcore.client;

public interface SEQServlet
{
    SEQRequest getSEQRequest();

    /**
     * 设置请求
     * 
     * @param seqRequest 请求
     */
    public void setSEQRequest(SEQRequest seqRequest);

    SEQResponse getSEQResponse();

}
