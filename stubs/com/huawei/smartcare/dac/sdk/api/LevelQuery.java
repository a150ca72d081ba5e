/*
 * Stand-in for the DAC client SDK's level query (the SDK can't be had here): the levels of the
 * requested ids from the catalogue, or after queryDown their child levels.
 */
package com.huawei.smartcare.dac.sdk.api;

import com.alibaba.fastjson.JSONObject;
import com.huawei.smartcare.dac.sdk.bean.Level;
import com.huawei.smartcare.dac.sdk.bean.MetaRequest;

import java.util.ArrayList;
import java.util.List;

public class LevelQuery extends BaseQuery
{
    private MetaRequest request = new MetaRequest();

    private boolean down;

    public MetaRequest getRequest()
    {
        return request;
    }

    public void setId(String[] id)
    {
        request.addId(id);
    }

    public void queryDown()
    {
        down = true;
    }

    public List<Level> query()
    {
        List<Level> levels = new ArrayList<Level>();
        for (JSONObject level : DacServer.list("levels"))
        {
            String key = down ? level.getString("parent") : level.getString("id");
            for (String id : request.getIds())
            {
                if (id.equalsIgnoreCase(key))
                {
                    levels.add(DacServer.bean(level, Level.class));
                }
            }
        }
        succeed();
        return levels;
    }
}
