/*
 * Stand-in for the DAC client SDK's column query (the SDK can't be had here): the columns (name and
 * database type) of the requested tables, read from the database of the table's cube (else PT).
 */
package com.huawei.smartcare.dac.sdk.api;

import com.alibaba.fastjson.JSONObject;
import com.huawei.smartcare.dac.sdk.bean.CubeColumn;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.jdbc.core.ResultSetExtractor;

public class ColumnsQuery extends BaseQuery
{
    private String[] ids = new String[0];

    public void setId(String[] id)
    {
        ids = id;
    }

    public List<CubeColumn> query()
    {
        final List<CubeColumn> columns = new ArrayList<CubeColumn>();
        try
        {
            for (String table : ids)
            {
                DacServer.jdbc(DacServer.cubeDataSource(table), 0).query("SELECT * FROM " + DacServer.name(table) + " WHERE 1 = 0",
                    new HashMap<String, Object>(), new ResultSetExtractor<Object>()
                    {
                        @Override
                        public Object extractData(ResultSet rs) throws SQLException
                        {
                            ResultSetMetaData meta = rs.getMetaData();
                            for (int i = 1; i <= meta.getColumnCount(); i++)
                            {
                                JSONObject column = new JSONObject();
                                column.put("id", meta.getColumnLabel(i));
                                column.put("type", meta.getColumnTypeName(i));
                                columns.add(DacServer.bean(column, CubeColumn.class));
                            }
                            return null;
                        }
                    });
            }
            succeed();
            return columns;
        }
        catch (RuntimeException e)
        {
            answer(FAILURE, String.valueOf(e.getMessage()));
            return null;
        }
    }
}
