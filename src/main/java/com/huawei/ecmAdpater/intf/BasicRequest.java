/*
 * Declares a request holder with a string parameter map, an attached object and settings for the
 * decision manager and ignored requests.
 */
package com.huawei.ecmAdpater.intf;

import java.util.Map;

public interface BasicRequest {
    
    Map<String, String> getParams();
    
    void setObject(Object obj);
    Object getObject();

    
    void setParams(Map<String, String> params);
    
    void setEcmAccessDecisionManager(Object ecmAccessDecisionManager);
    
    void setIgnoreReq(String ignoreReq);
    
    void ignoreReqSuffix(String ignoreReqSuffix);
}
