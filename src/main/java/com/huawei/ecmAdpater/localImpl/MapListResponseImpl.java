package com.huawei.ecmAdpater.localImpl;

import com.huawei.ecmAdpater.intf.MapListResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Local MapListResponse. Values are only logged and never stored, so nothing put here can be read
 * back.
 */
public class MapListResponseImpl implements MapListResponse {
    private static final Logger logger = LoggerFactory.getLogger(MapListResponse.class);
    /**
     * getObject and getBasicObject both return this same per-instance placeholder.
     */
    private Object obj = new Object();

    @Override
    public void setResult(int result) {
        logger.info("[WEBCORE] setResult:" + result);
    }

    @Override
    public void put(String name, String value) {
        logger.info("[WEBCORE] key:" + name);
        logger.info("[WEBCORE] value:" + value);
    }

    @Override
    public Object getObject() {
        return obj;
    }

    @Override
    public void setBasicResult(int result) {
        // Logged with the same "setResult" label as setResult.
        logger.info("[WEBCORE] setResult:" + result);
    }

    @Override
    public void basicPut(String name, String value) {
        logger.info("[WEBCORE] key:" + name);
        logger.info("[WEBCORE] value:" + value);
    }

    @Override
    public Object getBasicObject() {
        return obj;
    }
}
