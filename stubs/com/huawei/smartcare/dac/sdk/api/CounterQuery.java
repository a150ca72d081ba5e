/*
 * Stand-in for the DAC client SDK's counter query (the SDK can't be had here): the counters the
 * catalogue gives the requested models.
 */
package com.huawei.smartcare.dac.sdk.api;

import com.alibaba.fastjson.JSONObject;
import com.huawei.smartcare.dac.sdk.bean.Counter;
import com.huawei.smartcare.dac.sdk.bean.MetaRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CounterQuery extends BaseQuery
{
    private MetaRequest request = new MetaRequest();

    public MetaRequest getRequest()
    {
        return request;
    }

    public void setModelId(String[] modelId)
    {
        request.addId(modelId);
    }

    public void setLocale(Locale locale)
    {
        request.setLocale(locale);
    }

    public void setDetail(boolean detail)
    {
        request.setDetail(detail);
    }

    public List<Counter> query()
    {
        List<Counter> counters = new ArrayList<Counter>();
        for (String id : request.getIds())
        {
            JSONObject model = DacServer.find("models", "id", id);
            for (Object counter : null == model ? new ArrayList<Object>() : model.getJSONArray("counters"))
            {
                JSONObject entry = DacServer.find("counters", "id", (String) counter);
                if (null != entry)
                {
                    counters.add(DacServer.bean(entry, Counter.class));
                }
            }
        }
        succeed();
        return counters;
    }

    public List<Counter> queryList()
    {
        return query();
    }
}
