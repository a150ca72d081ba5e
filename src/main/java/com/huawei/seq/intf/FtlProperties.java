/*
 * Contract for resolving an FTL template entry from the given key.
 */
package com.huawei.seq.intf;

public interface FtlProperties
{
    public String getFtl(String ftl);
    
}
