/*
 * Stand-in for the DAC client SDK's column type (the SDK can't be had here).
 */
package com.huawei.smartcare.dac.sdk.bean;

public enum ColumnType
{
    CONSTANT(0), COUNTER(1), DIMENSION(2), MODEL(3), OTHERS(4), TIME(5), XDR(6);

    private int code;

    ColumnType(int code)
    {
        this.code = code;
    }

    public int getCode()
    {
        return code;
    }
}
