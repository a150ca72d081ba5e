package com.huawei.seq.controller.debug.impl;

import com.huawei.seq.controller.debug.DebugInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * <p>
 * <dl>
 * <dd>SEQ的ServletAnnotation启动时加载此信息</dd>
 * </dl>
 * </p>
 */
public class SEQServletAnnotationDebugInfo implements DebugInfo
{
     private static List<Map<String, Object>> list = new Vector<Map<String, Object>>();

    /**
     * 当启动SEQ相关的ServletAnnotation时,定义此类的 id 与 defaultLocale
     * 
     * @param map Map<String, String> id 与 defaultLocale
     */
    public static void setDebugInfo(Map<String, String> map)
    {
        Map<String, Object> mymap = new HashMap<String, Object>();
        mymap.putAll(map);
        list.add(mymap);
    }

    @Override
    public List<Map<String, Object>> getDebugInfo()
    {
        return list;
    }

}
