/*
 * The plain and basic method pairs write the same entries. setResult and setBasicResult overwrite
 * each other under "result", and put and basicPut share one key space, so a later write to a name
 * replaces the earlier value. "result" is stored as an Integer and the other values as Strings.
 */
package com.huawei.ecmAdpater.localImpl;

import com.huawei.ecmAdpater.intf.MapListResponse;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Local MapListResponse. The result and the values put here are logged and kept in one map, which
 * getObject and getBasicObject hand out, e.g. {"result":0}.
 */
public class MapListResponseImpl implements MapListResponse {
    private static final Logger logger = LoggerFactory.getLogger(MapListResponse.class);
    /**
     * The getters return this live map, so later puts show up in a result taken earlier, and edits
     * made through that result change the response.
     */
    private Map<String, Object> obj = new HashMap<String, Object>();

    @Override
    public void setResult(int result) {
        logger.info("[WEBCORE] setResult:" + result);
        obj.put("result", result);
    }

    @Override
    public void put(String name, String value) {
        logger.info("[WEBCORE] key:" + name);
        logger.info("[WEBCORE] value:" + value);
        obj.put(name, value);
    }

    @Override
    public Object getObject() {
        return obj;
    }

    @Override
    public void setBasicResult(int result) {
        logger.info("[WEBCORE] setResult:" + result);
        obj.put("result", result);
    }

    @Override
    public void basicPut(String name, String value) {
        logger.info("[WEBCORE] key:" + name);
        logger.info("[WEBCORE] value:" + value);
        obj.put(name, value);
    }

    @Override
    public Object getBasicObject() {
        return obj;
    }
}
