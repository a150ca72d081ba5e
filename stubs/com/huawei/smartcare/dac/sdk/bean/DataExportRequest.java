/*
 * Stand-in for the DAC client SDK's export request: a data request whose rows come back as a
 * stream (the SDK can't be had here).
 */
package com.huawei.smartcare.dac.sdk.bean;

public class DataExportRequest extends DataRequest
{
}
