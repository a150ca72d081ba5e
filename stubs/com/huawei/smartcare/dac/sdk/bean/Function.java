/*
 * Stand-in for the DAC client SDK's column function (the SDK can't be had here).
 */
package com.huawei.smartcare.dac.sdk.bean;

public class Function
{
    public enum Name
    {
        COUNT
    }

    private Name functionName;

    public Name getFunctionName() { return functionName; }
    public void setFunctionName(Name functionName) { this.functionName = functionName; }
}
