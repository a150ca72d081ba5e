/*
 * Contract for rendering export cell values and column titles per group and locale.
 */
package com.huawei.seq.intf;

public interface Export
{
    String getValue(String groupName, Object value, String locale);
    
    String getTitle(String groupName, String locale);
}
