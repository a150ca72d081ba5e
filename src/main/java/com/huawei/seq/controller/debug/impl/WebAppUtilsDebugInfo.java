/*
 * Lists the resource names held in WebAppUtils.getNoFoundSet, with one row per name under the key
 * "name".
 */
package com.huawei.seq.controller.debug.impl;

import com.huawei.seq.controller.debug.DebugInfo;
import com.huawei.seq.tools.WebAppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * <p>
 * <dl>
 * <dd>获取未找到的资源名称</dd>
 * </dl>
 * </p>
 */
public class WebAppUtilsDebugInfo implements DebugInfo
{
    @Override
    public List<Map<String, Object>> getDebugInfo()
    {
        List<Map<String, Object>> list = new Vector<Map<String, Object>>();

        // The order of the rows follows the set's iteration order. An empty set gives an empty
        // list.
        for (String name : WebAppUtils.getNoFoundSet())
        {
            list.add(getMap(name));
        }

        return list;
    }

    /**
     * Wraps one name as a single-column row.
     */
    private Map<String, Object> getMap(String value)
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("name", value);
        return map;
    }
}
