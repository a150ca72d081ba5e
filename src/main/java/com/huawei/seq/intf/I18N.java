/*
 * Contract for fetching localized text for a key and a locale string.
 */
package com.huawei.seq.intf;

public interface I18N
{
    public String getI18N(String key, String locale);
}
