/*
 * Returns the rows from InvokeCaller.getWaitDebugInfo unchanged.
 */
package com.huawei.seq.controller.debug.impl;

import com.huawei.seq.controller.debug.DebugInfo;
import com.huawei.seq.tools.InvokeCaller;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * <dl>
 * <dd>获取等待数据库连接的debug信息</dd>
 * </dl>
 * </p>
 */
public class GetConnectionWaitDebugInfo implements DebugInfo
{

    @Override
    public List<Map<String, Object>> getDebugInfo()
    {
        return InvokeCaller.getWaitDebugInfo();
    }

}
