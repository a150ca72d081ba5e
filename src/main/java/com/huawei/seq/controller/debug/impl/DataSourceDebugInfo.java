/*
 * Reports pool details for six named Spring data source beans, one row per bean in a fixed order.
 * Each row starts with ERROR and empty strings, so a bean that cannot be looked up still shows as
 * a placeholder row.
 */
package com.huawei.seq.controller.debug.impl;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.controller.debug.DebugInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * <p>
 * <dl>
 * <dd>获取数据源信息</dd>
 * </dl>
 * </p>
 */
public class DataSourceDebugInfo implements DebugInfo
{

    @Override
    public List<Map<String, Object>> getDebugInfo()
    {
        List<Map<String, Object>> list = new Vector<Map<String, Object>>();

        list.add(getDataSourceInfoByName("dataSourceCSXdr"));
        list.add(getDataSourceInfoByName("dataSourceGP"));
        list.add(getDataSourceInfoByName("dataSource"));
        list.add(getDataSourceInfoByName("IQ_dataSource"));
        list.add(getDataSourceInfoByName("dataSourcePSDetail"));
        list.add(getDataSourceInfoByName("dataSourceSybaseCs"));

        return list;
    }

    private static Map<String, Object> getDataSourceInfoByName(String beanName)
    {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("dataSource", "ERROR");
        map.put("Url", "");
        map.put("getNumActive", "");
        map.put("getNumIdle", "");
        map.put("getUsername", "");

        // The cast fails if the bean is not a DBCP BasicDataSource. The resulting exception
        // reaches the servlet's error handling.
        BasicDataSource ds = (BasicDataSource) SpringContextUtils.getBean(beanName);
        if (ds != null)
        {
            // The placeholders are replaced only when the lookup returns a data source.
            map.put("dataSource", ds);
            map.put("Url", ds.getUrl());
            // Active and idle counts are read from the pool at the moment of the request.
            map.put("getNumActive", ds.getNumActive());
            map.put("getNumIdle", ds.getNumIdle());
            map.put("getUsername", ds.getUsername());
        }
        return map;
    }

}
