/*
 * Returns the rows from InvokeCaller.getDebugInfo unchanged for the debug page.
 */
package com.huawei.seq.controller.debug.impl;

import com.huawei.seq.controller.debug.DebugInfo;
import com.huawei.seq.tools.InvokeCaller;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * <dl>
 * <dd>获取最近执行sql的debug信息</dd>
 * </dl>
 * </p>
 */
public class SQLDebugInfo implements DebugInfo
{

    @Override
    public List<Map<String, Object>> getDebugInfo()
    {
        return InvokeCaller.getDebugInfo();
    }

}
