package com.huawei.seq.controller.debug;

import java.util.List;
import java.util.Map;

/**
 * 收集debug信息接口<br>
 */
public interface DebugInfo
{
    /**
     * 收集调试信息接口.<br>
     * 
     * @return {@link List} <{@link Map} <{@link String},{@link Object}>>数据实体
     */
    List<Map<String, Object>> getDebugInfo();
}
