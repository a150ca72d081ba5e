/*
 * Stand-in for the DAC client SDK's query factory (the SDK can't be had here). The queries it makes
 * answer from a catalogue and the application's own data sources instead of a data-access server
 * (see api.DacServer and api.DataQuery).
 */
package com.huawei.smartcare.dac.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.huawei.smartcare.dac.sdk.api.ColumnsQuery;
import com.huawei.smartcare.dac.sdk.api.CounterQuery;
import com.huawei.smartcare.dac.sdk.api.CubesQuery;
import com.huawei.smartcare.dac.sdk.api.DataExportQuery;
import com.huawei.smartcare.dac.sdk.api.DataQuery;
import com.huawei.smartcare.dac.sdk.api.DimensionDataQuery;
import com.huawei.smartcare.dac.sdk.api.EnumsQuery;
import com.huawei.smartcare.dac.sdk.api.LevelQuery;
import com.huawei.smartcare.dac.sdk.api.ModelLevelQuery;
import com.huawei.smartcare.dac.sdk.api.ModelQuery;
import com.huawei.smartcare.dac.sdk.api.ModelSplitQuery;
import com.huawei.smartcare.dac.sdk.bean.DataExportRequest;
import com.huawei.smartcare.dac.sdk.bean.DataRequest;
import com.huawei.smartcare.dac.support.QueryException;

public class QueryFactory
{
    public static ModelQuery newModelQuery() { return new ModelQuery(); }
    public static CounterQuery newCounterQuery() { return new CounterQuery(); }
    public static LevelQuery newLevelQuery() { return new LevelQuery(); }
    public static CubesQuery newCubesQuery() { return new CubesQuery(); }
    public static ColumnsQuery newColumnsQuery() { return new ColumnsQuery(); }
    public static EnumsQuery newEnumsQuery() { return new EnumsQuery(); }
    public static ModelSplitQuery newModelSplitQuery() { return new ModelSplitQuery(); }
    public static ModelLevelQuery newModelLevelQuery() { return new ModelLevelQuery(); }
    public static DataQuery newDataQuery() { return new DataQuery(); }
    public static DimensionDataQuery newDimensionDataQuery() { return new DimensionDataQuery(); }
    public static DataExportQuery newDataExportQuery() { return new DataExportQuery(); }

    /**
     * A DataQuery, DimensionDataQuery or DataExportQuery of a request written as JSON (the fields of
     * DataRequest; enums by name).
     */
    public static <T> T newQuery(String json, Class<T> type)
    {
        try
        {
            if (DataExportQuery.class == type)
            {
                DataExportQuery query = newDataExportQuery();
                query.setRequest(JSON.parseObject(json, DataExportRequest.class));
                return type.cast(query);
            }
            DataQuery query = DimensionDataQuery.class == type ? newDimensionDataQuery() : newDataQuery();
            query.setRequest(JSON.parseObject(json, DataRequest.class));
            return type.cast(query);
        }
        catch (JSONException e)
        {
            throw new QueryException("request can't be read: " + e.getMessage(), e);
        }
    }
}
