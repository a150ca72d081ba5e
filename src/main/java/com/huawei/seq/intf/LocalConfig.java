package com.huawei.seq.intf;

import java.util.List;
import java.util.Map;

/**
 * Typed reads of local configuration by key. getConfig returns every entry as one map.
 */
public interface LocalConfig
{
    /**
     * get Boolean configuration.
     */
    boolean getBoolean(String key);
    
    /**
     * get Byte configuration.
     */
    byte getByte(String key);
    
    /**
     * get Double configuration.
     */
    double getDouble(String key);
    
    /**
     * get Long configuration.
     */
    long getLong(String key);
    
    /**
     * get String configuration.
     */
    String getString(String key);
    
    /**
     * get String configuration list.
     */
    List<String> getList(String key);
    
    /**
     * get the config.
     */
    Map<String, Object> getConfig();
}
