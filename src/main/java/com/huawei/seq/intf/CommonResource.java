/*
 * Switch value lookups for total, business and menu switches; every method here ignores its
 * arguments and returns an empty string.
 */
package com.huawei.seq.intf;

public class CommonResource
{
    public String getTotalSwitchValue(String switchType, String switchKey)
    {
        return "";
    }
    
    public String getBussinessSwitchValue(String switchType,
            String bussinessId, String switchKey)
    {
        return "";
    }
    
    public String getMenuSwitchValue(String switchType, String menuId,
            String switchKey)
    {
        return "";
    }
}
