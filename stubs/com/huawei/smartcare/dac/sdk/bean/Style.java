/*
 * Stand-in for the DAC client SDK's column style (identifier or name of a dimension member) (the
 * SDK can't be had here).
 */
package com.huawei.smartcare.dac.sdk.bean;

public enum Style
{
    IDENTIFIER, NAME
}
