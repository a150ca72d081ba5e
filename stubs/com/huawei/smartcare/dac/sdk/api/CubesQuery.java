/*
 * Stand-in for the DAC client SDK's cube list query (the SDK can't be had here): the cubes of the
 * catalogue of the requested types and group (all when unset).
 */
package com.huawei.smartcare.dac.sdk.api;

import com.alibaba.fastjson.JSONObject;
import com.huawei.smartcare.dac.sdk.bean.Cubes;
import com.huawei.smartcare.dac.sdk.bean.CubesRequest;
import com.huawei.smartcare.dac.sdk.bean.CubesType;

import java.util.ArrayList;
import java.util.List;

public class CubesQuery extends BaseQuery
{
    private CubesRequest request = new CubesRequest();

    public CubesRequest getRequest()
    {
        return request;
    }

    public void setRequest(CubesRequest request)
    {
        this.request = request;
    }

    public List<Cubes> query()
    {
        List<Cubes> cubes = new ArrayList<Cubes>();
        for (JSONObject cube : DacServer.list("cubes"))
        {
            if ((null == request.getCubesType() || request.getCubesType().contains(CubesType.valueOf(cube.getString("cubesType"))))
                && (null == request.getGroupName() || request.getGroupName().equalsIgnoreCase(cube.getString("groupName"))))
            {
                cubes.add(DacServer.bean(cube, Cubes.class));
            }
        }
        succeed();
        return cubes;
    }
}
