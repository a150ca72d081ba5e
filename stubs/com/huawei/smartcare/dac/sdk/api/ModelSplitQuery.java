/*
 * Stand-in for the DAC client SDK's model split query (the SDK can't be had here): the requested
 * models in batches that can be computed together, one batch per cube of the catalogue that has
 * all the requested levels; models on no such cube are left out.
 */
package com.huawei.smartcare.dac.sdk.api;

import com.alibaba.fastjson.JSONObject;
import com.huawei.smartcare.dac.sdk.bean.ModelLevelRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ModelSplitQuery extends BaseQuery
{
    private ModelLevelRequest request = new ModelLevelRequest();

    public ModelLevelRequest getRequest()
    {
        return request;
    }

    public List<List<String>> query()
    {
        Map<String, List<String>> batches = new LinkedHashMap<String, List<String>>();
        for (String id : null == request.getModels() ? new ArrayList<String>() : request.getModels())
        {
            JSONObject model = DacServer.find("models", "id", id);
            JSONObject cube = null == model ? null : DacServer.find("cubes", "tableName", model.getString("cube"));
            if (null == cube || (null != request.getLevels() && !cube.getJSONArray("levels").containsAll(request.getLevels())))
            {
                continue;
            }
            if (!batches.containsKey(cube.getString("tableName")))
            {
                batches.put(cube.getString("tableName"), new ArrayList<String>());
            }
            batches.get(cube.getString("tableName")).add(id);
        }
        succeed();
        return new ArrayList<List<String>>(batches.values());
    }
}
