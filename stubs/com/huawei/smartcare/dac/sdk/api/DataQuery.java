/*
 * Stand-in for the DAC client SDK's data query. The real one asks a data-access server; this one
 * runs the request on the application's DataSource bean that the request's data source names.
 */
package com.huawei.smartcare.dac.sdk.api;

import com.huawei.seq.SpringContextUtils;
import com.huawei.smartcare.dac.sdk.bean.DataRequest;
import com.huawei.smartcare.dac.sdk.bean.DataResult;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class DataQuery
{
    private static final Map<String, String> BEANS = new HashMap<String, String>();

    static
    {
        BEANS.put("PT", "dataSource");
        BEANS.put("IQ_SDR", "IQ_dataSource");
        BEANS.put("IQ_XDR", "dataSourcePSDetail");
        BEANS.put("IMPALA", "dataSourceCSXdr");
    }

    private DataRequest request = new DataRequest();

    public DataRequest getRequest()
    {
        return request;
    }

    public void setRequest(DataRequest request)
    {
        this.request = request;
    }

    public DataResult query()
    {
        DataSource ds = (DataSource) SpringContextUtils.getBean(BEANS.get(request.getDataSource()));
        DataResult result = new DataResult();
        result.setData(new JdbcTemplate(ds).queryForList(request.getSql()));
        return result;
    }
}
