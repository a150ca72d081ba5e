/*
 * Stand-in for the DAC client SDK's cube list request (the SDK can't be had here).
 */
package com.huawei.smartcare.dac.sdk.bean;

import java.util.Locale;
import java.util.Set;

public class CubesRequest
{
    private Set<CubesType> cubesType;
    private String groupName;
    private Locale locale;

    public Set<CubesType> getCubesType() { return cubesType; }
    public void setCubesType(Set<CubesType> cubesType) { this.cubesType = cubesType; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public Locale getLocale() { return locale; }
    public void setLocale(Locale locale) { this.locale = locale; }
}
