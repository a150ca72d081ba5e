/*
 * Caches template text from WebAppUtils.getFtl in static maps shared by every instance. Only
 * non-empty results are cached, so a missing template is fetched again on each call.
 */
package com.huawei.seq.impl;

import com.huawei.seq.intf.FtlProperties;
import com.huawei.seq.tools.WebAppUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 默认模板加载实现类
 * 
 * 
 */
public class DefaultFtlProperties implements FtlProperties {

	// 加载成功的ftl的Map
    private static Map<String, String> foundMap = Collections.synchronizedMap(new HashMap<String, String>());
    // 加载失败的ftl的Map
    private static Map<String, String> notFoundMap = Collections.synchronizedMap(new HashMap<String, String>());

    public String getFtl(String path) {
        // 如果加载模板的时候已加载过了
        if (foundMap.containsKey(path)) {
            return foundMap.get(path);
        } else {
            // 调用获取模板的WebAppUtils
            String value = WebAppUtils.getFtl(path);
            // 模板不为空的时候
            if(!"".equals(value) && value != null)
            {
                foundMap.put(path, value);
            }else
            {
                // Null or empty results are recorded here and still returned to the caller
                // unchanged.
                notFoundMap.put(path, value);
            }
            
            
            return value;
        }

    }
}
