package com.huawei.ecmAdpater.localImpl;

import com.huawei.ecmAdpater.intf.BasicRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one object. setObject/setBasicObj write it and getObject/getBasicObj read it; getParams
 * reads its "params". All other setters discard their input.
 */
public class BasicRequestImpl implements BasicRequest {
    private Object basicObj;

    @Override
    public void setObject(Object obj) {
        setBasicObj(obj);
    }

    public void setBasicObj(Object basicObj) {
        this.basicObj = basicObj;
    }

    public Object getBasicObj() {
        return basicObj;
    }

    @Override
    public void setEcmAccessDecisionManager(Object obj) {
    }

    @Override
    public void setIgnoreReq(String value) {
    }

    @Override
    public void ignoreReqSuffix(String value) {
    }

    @Override
    public Object getObject() {
        return basicObj;
    }

    @Override
    public void setParams(Map<String, String> map) {
    }

    @Override
    public Map<String, String> getParams() {
        // Reads the "params" object of the posted request, e.g. {"params":{"typeId":"1"}}, into a
        // new map on each call. Values passed to setParams never come back and edits to the result
        // do not persist.
        Map<String, String> map = new HashMap<>();
        Object params = basicObj instanceof Map ? ((Map<?, ?>) basicObj).get("params") : null;
        if (params instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) params).entrySet()) {
                map.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        return map;
    }
}
