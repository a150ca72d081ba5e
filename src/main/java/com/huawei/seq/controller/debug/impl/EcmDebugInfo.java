/*
 * Returns the list from SEQLogger.getDebugInfo unchanged as the rows for the debug page.
 */
package com.huawei.seq.controller.debug.impl;

import com.huawei.seq.controller.debug.DebugInfo;
import com.huawei.seq.webcore.logger.SEQLogger;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * <dl>
 * <dd>获取最近ecm信息</dd>
 * </dl>
 * </p>
 */
public class EcmDebugInfo implements DebugInfo
{

    @Override
    public List<Map<String, Object>> getDebugInfo()
    {
        
        return SEQLogger.getDebugInfo();
    }

}
