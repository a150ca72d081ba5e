/*
 * Wraps error text as debug rows under the single key "console". This gives the debug page
 * something to render when a command is unknown or cannot be created.
 */
package com.huawei.seq.controller.debug.impl;

import com.huawei.seq.controller.debug.DebugInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * <p>
 * <dl>
 * <dd>报错 error debug</dd>
 * </dl>
 * </p>
 */
public class ErrorDebugInfo implements DebugInfo
{
    private List<Map<String, Object>> list = new Vector<Map<String, Object>>();

    /**
     * Adds one row per stack frame, from innermost to outermost. The exception message itself is
     * not added.
     */
    public ErrorDebugInfo(Exception e)
    {
        StackTraceElement[] s = e.getStackTrace();
        Map<String, Object> map = null;
        for (int i = 0; i < s.length; i++)
        {
            map = new HashMap<String, Object>();
            map.put("console", s[i].toString());
            list.add(map);
        }
    }

    /**
     * Adds exactly one row holding the given text.
     */
    public ErrorDebugInfo(String e)
    {
        Map<String, Object> map = null;
        map = new HashMap<String, Object>();
        map.put("console", e);
        list.add(map);

    }

    @Override
    public List<Map<String, Object>> getDebugInfo()
    {
        // Returns the internal list, not a copy.
        return list;
    }

}
