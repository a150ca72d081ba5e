/*
 * Stand-in for the DAC client SDK's model query (the SDK can't be had here): the models of the
 * requested ids from the catalogue; with detail, one model per drill relation of the model
 * (relationTypeID and childModelName).
 */
package com.huawei.smartcare.dac.sdk.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.smartcare.dac.sdk.bean.MetaRequest;
import com.huawei.smartcare.dac.sdk.bean.Model;

import java.util.ArrayList;
import java.util.List;

public class ModelQuery extends BaseQuery
{
    private MetaRequest request = new MetaRequest();

    public MetaRequest getRequest()
    {
        return request;
    }

    public void setId(String[] id)
    {
        request.addId(id);
    }

    public List<Model> query()
    {
        List<Model> models = new ArrayList<Model>();
        for (String id : request.getIds())
        {
            JSONObject model = DacServer.find("models", "id", id);
            JSONArray drills = null == model ? null : model.getJSONArray("drills");
            if (null != model && (!request.isDetail() || null == drills || drills.isEmpty()))
            {
                models.add(DacServer.bean(model, Model.class));
            }
            for (int i = 0; null != model && request.isDetail() && null != drills && i < drills.size(); i++)
            {
                JSONObject drill = (JSONObject) model.clone();
                drill.putAll(drills.getJSONObject(i));
                models.add(DacServer.bean(drill, Model.class));
            }
        }
        succeed();
        return models;
    }
}
