/*
 * Answers CommMgr calls locally: sendMessage returns an empty string for every request, and
 * getHttpClientIc logs an error and returns null, so callers of it receive no client.
 */
package com.huawei.ecmAdpater.localImpl;

import com.huawei.ecmAdpater.intf.CommMgr;

import org.apache.http.client.HttpClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommMgrImpl implements CommMgr {
    private static final Logger logger = LoggerFactory.getLogger(CommMgrImpl.class);

    @Override
    public String sendMessage(String requestMessage, int servType, int iServerId, int iAppId) {
        return "";
    }

    @Override
    public HttpClient getHttpClientIc() {
        logger.error("[WEBCORE] ecmAdpater_LocalImpl ");
        return null;
    }
}
