/*
 * Collects runtime paths and mapping tables as rows of name, value and type. The two root paths
 * are single rows with an empty type. Every entry of the LoadMapping command map and of the view
 * map becomes one row, typed LoadMapping or ViewMapping.
 */
package com.huawei.seq.controller.debug.impl;

import com.huawei.seq.WebCoreTools;
import com.huawei.seq.controller.LoadMapping;
import com.huawei.seq.controller.debug.DebugInfo;
import com.huawei.seq.tools.ConfigUtils;
import com.huawei.seq.tools.WebAppUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * <p>
 * <dl>
 * <dd>获取运行环境信息</dd>
 * </dl>
 * </p>
 */
public class EnvironmentDebugInfo implements DebugInfo
{

    @Override
    public List<Map<String, Object>> getDebugInfo()
    {
        List<Map<String, Object>> list = new Vector<Map<String, Object>>();
        list.add(getMap("WebAppRootPath", WebAppUtils.getWebAppRootPath(), ""));
        // Adds one row per command mapping entry, in the map's iteration order.
        list.addAll(getList(LoadMapping.getMap(), "LoadMapping"));
        list.addAll(getList(ConfigUtils.getViewMap(), "ViewMapping"));

        list.add(getMap("WebRootPath", WebCoreTools.getWebRootPath(), ""));

        return list;
    }

    /**
     * Builds the row shape that the rest of this class uses for every row.
     */
    private Map<String, Object> getMap(String key, String value, String type)
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("name", key);
        map.put("value", value);
        map.put("type", type);
        return map;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> getList(Map map, String type)
    {
        List<Map<String, Object>> list = new Vector<Map<String, Object>>();

        @SuppressWarnings("rawtypes")
        Iterator iter = map.entrySet().iterator();

        while (iter.hasNext())
        {
            @SuppressWarnings("rawtypes")
            Map.Entry entry = (Map.Entry) iter.next();

            // Concatenating with an empty string turns a null key or value into the text "null".
            // For example, an entry a=b becomes the row name=a, value=b with the given type.
            list.add(getMap(entry.getKey() + "", entry.getValue() + "", type));

        }

        return list;
    }

}
