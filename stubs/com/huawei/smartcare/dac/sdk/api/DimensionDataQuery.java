/*
 * Stand-in for the DAC client SDK's dimension data query (the SDK can't be had here): the distinct
 * members of the level of its first DIMENSION column, from that level's table in the catalogue
 * (see DataQuery).
 */
package com.huawei.smartcare.dac.sdk.api;

public class DimensionDataQuery extends DataQuery
{
    public DimensionDataQuery()
    {
        dimension = true;
    }

    /** The query timeout in milliseconds. */
    public void setTimeout(int timeout)
    {
        this.timeout = timeout;
    }
}
