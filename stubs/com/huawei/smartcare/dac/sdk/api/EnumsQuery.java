/*
 * Stand-in for the DAC client SDK's enumeration query (the SDK can't be had here): for each
 * requested "table.column", a map {name, values} with the column's distinct values, read from the
 * database of the table's cube (else PT).
 */
package com.huawei.smartcare.dac.sdk.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EnumsQuery extends BaseQuery
{
    private String[] names = new String[0];

    public void setNames(String[] names)
    {
        this.names = names;
    }

    public List<Map<String, Object>> query()
    {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        try
        {
            for (String name : names)
            {
                int dot = name.lastIndexOf('.');
                String table = DacServer.name(name.substring(0, Math.max(dot, 0)));
                String sql = "SELECT DISTINCT " + DacServer.name(name.substring(dot + 1)) + " FROM " + table + " ORDER BY 1";
                Map<String, Object> values = new LinkedHashMap<String, Object>();
                values.put("name", name);
                values.put("values", DacServer.jdbc(DacServer.cubeDataSource(table), 0)
                    .queryForList(sql, new HashMap<String, Object>(), Object.class));
                result.add(values);
            }
            succeed();
            return result;
        }
        catch (RuntimeException e)
        {
            answer(FAILURE, String.valueOf(e.getMessage()));
            return null;
        }
    }
}
