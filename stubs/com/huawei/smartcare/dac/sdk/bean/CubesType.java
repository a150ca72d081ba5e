/*
 * Stand-in for the DAC client SDK's cube (resource table) type (the SDK can't be had here).
 */
package com.huawei.smartcare.dac.sdk.bean;

public enum CubesType
{
    DIM, xDR, PRE, BKPI, SDR
}
