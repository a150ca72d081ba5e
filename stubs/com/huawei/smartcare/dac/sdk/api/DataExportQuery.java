/*
 * Stand-in for the DAC client SDK's export query (the SDK can't be had here): runs its request as a
 * DataQuery and answers the rows as a JSON array in the body of an HTTP response (status 200), or
 * the failure message with status 500.
 */
package com.huawei.smartcare.dac.sdk.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.huawei.smartcare.dac.sdk.bean.DataExportRequest;
import com.huawei.smartcare.dac.sdk.bean.DataResult;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;

public class DataExportQuery extends BaseQuery
{
    private DataExportRequest request = new DataExportRequest();

    public DataExportRequest getRequest()
    {
        return request;
    }

    public void setRequest(DataExportRequest request)
    {
        this.request = request;
    }

    public HttpResponse exportData()
    {
        DataQuery query = new DataQuery();
        query.setRequest(request);
        DataResult result = query.query();
        answer(query.getReturnCode(), query.getReturnMessage());
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, null == result ? 500 : 200, getReturnMessage());
        response.setEntity(new StringEntity(null == result ? getReturnMessage()
            : JSON.toJSONString(result.getData(), SerializerFeature.WriteMapNullValue), ContentType.APPLICATION_JSON));
        return response;
    }
}
