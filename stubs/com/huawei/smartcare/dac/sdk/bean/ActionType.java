/*
 * Stand-in for the DAC client SDK's query action (the SDK can't be had here).
 */
package com.huawei.smartcare.dac.sdk.bean;

public enum ActionType
{
    QUERY, DRILL, AGGRE_SDR, AGGRE_XDR, SMART_DRILL
}
