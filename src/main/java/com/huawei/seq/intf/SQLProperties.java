/*
 * Contract for fetching an SQL statement from the given key.
 */
package com.huawei.seq.intf;

public interface SQLProperties
{
    public String getSQL(String sql);
    
}
