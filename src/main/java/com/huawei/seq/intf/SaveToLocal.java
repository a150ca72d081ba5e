package com.huawei.seq.intf;

import java.util.Map;

/**
 * save to local IF
 * 
 */
public interface SaveToLocal
{
    /**
     * save.
     */
    boolean save(Map<String, String> properties);
    
    /**
     * update.
     */
    boolean update();
}
