/*
 * Part of the stand-in for the DAC client SDK (the SDK can't be had here). What the data-access
 * server would hold: the catalogue of levels, cubes, counters and models (catalogue.json next to
 * this class), and the data sources by name, mapped onto the application's DataSource beans.
 */
package com.huawei.smartcare.dac.sdk.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.huawei.seq.SpringContextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.sql.DataSource;

import org.apache.commons.io.IOUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

final class DacServer
{
    private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*(\\.[A-Za-z_][A-Za-z0-9_]*)*");

    private static final Map<String, String> BEANS = new HashMap<String, String>();

    private static JSONObject catalogue;

    static
    {
        BEANS.put("PT", "dataSource");
        BEANS.put("ORACLE", "oracle");
        BEANS.put("ORACLETHIRD", "oracle");
        BEANS.put("IQ_SDR", "IQ_dataSource");
        BEANS.put("IQ_XDR", "dataSourcePSDetail");
        BEANS.put("PTTHIRD", "dataSourceGP");
        BEANS.put("IQTHIRD", "dataSourceSybaseCs");
        BEANS.put("HBASE", "dataSourceCSXdr");
        BEANS.put("IMPALA", "dataSourceCSXdr");
    }

    private DacServer()
    {
    }

    /** A table or column name, checked, since names can't be bound as parameters. */
    static String name(String name)
    {
        if (null == name || !NAME.matcher(name).matches())
        {
            throw new IllegalArgumentException("not a name: " + name);
        }
        return name;
    }

    /** The entries of one kind of the catalogue: levels, cubes, counters or models. */
    static synchronized List<JSONObject> list(String kind)
    {
        if (null == catalogue)
        {
            try (InputStream in = DacServer.class.getResourceAsStream("catalogue.json"))
            {
                catalogue = JSON.parseObject(IOUtils.toString(in, "UTF-8"));
            }
            catch (IOException e)
            {
                throw new IllegalStateException("catalogue.json can't be read", e);
            }
        }
        List<JSONObject> entries = new ArrayList<JSONObject>();
        for (Object entry : catalogue.getJSONArray(kind))
        {
            entries.add((JSONObject) entry);
        }
        return entries;
    }

    /** The catalogue entry of a kind whose key is the value (ignoring case), or null. */
    static JSONObject find(String kind, String key, String value)
    {
        for (JSONObject entry : list(kind))
        {
            if (entry.getString(key).equalsIgnoreCase(value))
            {
                return entry;
            }
        }
        return null;
    }

    static <T> T bean(JSONObject entry, Class<T> type)
    {
        return JSON.parseObject(entry.toJSONString(), type, Feature.SupportNonPublicField);
    }

    /** The data source of a name (PT when none), with a query timeout in milliseconds. */
    static NamedParameterJdbcTemplate jdbc(String dataSource, int timeout)
    {
        String bean = BEANS.get(null == dataSource ? "PT" : dataSource);
        DataSource ds = null == bean ? null : (DataSource) SpringContextUtils.getBean(bean);
        if (null == ds)
        {
            throw new IllegalArgumentException("unknown data source: " + dataSource);
        }
        JdbcTemplate jdbc = new JdbcTemplate(ds);
        jdbc.setQueryTimeout(timeout / 1000);
        return new NamedParameterJdbcTemplate(jdbc);
    }

    /** The data source the catalogue gives a cube, or null. */
    static String cubeDataSource(String table)
    {
        JSONObject cube = find("cubes", "tableName", table);
        return null == cube ? null : cube.getString("dataSource");
    }
}
