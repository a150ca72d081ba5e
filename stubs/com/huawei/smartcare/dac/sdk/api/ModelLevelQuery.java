/*
 * Stand-in for the DAC client SDK's model-level query (the SDK can't be had here): for the
 * requested cubes (all when unset) of the catalogue, their models and levels (only the requested
 * ones when given), their time-type-to-cycle map, and the cycle of the requested time type (else
 * the requested cycle).
 */
package com.huawei.smartcare.dac.sdk.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.smartcare.dac.sdk.bean.ModelLevelRequest;
import com.huawei.smartcare.dac.sdk.bean.ModelLevelResult;

import java.util.List;

public class ModelLevelQuery extends BaseQuery
{
    private ModelLevelRequest request = new ModelLevelRequest();

    public ModelLevelRequest getRequest()
    {
        return request;
    }

    public ModelLevelResult query()
    {
        JSONArray models = new JSONArray();
        JSONArray levels = new JSONArray();
        JSONObject cycles = new JSONObject();
        for (JSONObject cube : DacServer.list("cubes"))
        {
            String table = cube.getString("tableName");
            if (null != request.getCubes() && !request.getCubes().contains(table))
            {
                continue;
            }
            for (JSONObject model : DacServer.list("models"))
            {
                if (table.equals(model.getString("cube")) && wanted(request.getModels(), model.getString("id")))
                {
                    models.add(model);
                }
            }
            for (Object level : cube.getJSONArray("levels"))
            {
                if (wanted(request.getLevels(), (String) level) && !levels.contains(DacServer.find("levels", "id", (String) level)))
                {
                    levels.add(DacServer.find("levels", "id", (String) level));
                }
            }
            cycles.putAll(cube.getJSONObject("cycles"));
        }
        JSONObject result = new JSONObject();
        result.put("models", models);
        result.put("levels", levels);
        result.put("timeTypeToCycleMap", cycles);
        result.put("cycle", null != request.getTimeType() && cycles.containsKey(request.getTimeType())
            ? cycles.getInteger(request.getTimeType()) : request.getCycle());
        succeed();
        return DacServer.bean(result, ModelLevelResult.class);
    }

    private static boolean wanted(List<String> ids, String id)
    {
        return null == ids || ids.isEmpty() || ids.contains(id);
    }
}
