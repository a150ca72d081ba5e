/*
 * Stand-in for the data-access (DAC) client SDK's query factory, which can't be had here.
 * The queries it makes run straight on the application's data sources (see api.DataQuery).
 */
package com.huawei.smartcare.dac.sdk;

import com.huawei.smartcare.dac.sdk.api.DataQuery;

public class QueryFactory
{
    public static DataQuery newDataQuery()
    {
        return new DataQuery();
    }
}
