package com.huawei.ecmAdpater.localImpl;

import com.huawei.ecmAdpater.intf.BasicRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one object. setObject/setBasicObj write it and getObject/getBasicObj read it. All other
 * setters discard their input.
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
        // Returns a new empty map on each call, so values passed to setParams never come back and
        // edits to the result do not persist.
        Map<String, String> map = new HashMap<>();
        return map;
    }
}
