/*
 * Stand-in for the DAC client SDK's data query (the SDK can't be had here). The real one asks a
 * data-access server; this one runs the request as one SQL statement, every value bound as a
 * parameter, on the application's data source that the request names (else the one the catalogue
 * gives its cube or level, else PT), and answers the rows keyed by column alias.
 *
 * FROM: the request's SQL as a subquery, else the level table of the first DIMENSION column (a
 * DimensionDataQuery, SELECT DISTINCT), else the cubes (several cubes: UNION ALL). A MODEL or
 * COUNTER column is the catalogue's templateSql (an aggregate: the other columns are grouped by).
 * A DIMENSION column is the level's id or, with style NAME, its name; outside its own level
 * table, the level's column there and a lookup of its name.
 */
package com.huawei.smartcare.dac.sdk.api;

import com.alibaba.fastjson.JSONObject;
import com.huawei.smartcare.dac.sdk.bean.ColumnType;
import com.huawei.smartcare.dac.sdk.bean.Condition;
import com.huawei.smartcare.dac.sdk.bean.DataColumn;
import com.huawei.smartcare.dac.sdk.bean.DataRequest;
import com.huawei.smartcare.dac.sdk.bean.DataResult;
import com.huawei.smartcare.dac.sdk.bean.Function;
import com.huawei.smartcare.dac.sdk.bean.OrderBy;
import com.huawei.smartcare.dac.sdk.bean.RelationOperator;
import com.huawei.smartcare.dac.sdk.bean.RequestColumn;
import com.huawei.smartcare.dac.sdk.bean.Style;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class DataQuery extends BaseQuery
{
    private static final Logger LOG = Logger.getLogger(DataQuery.class);

    int timeout;

    boolean dimension;

    private DataRequest request = new DataRequest();

    private Map<String, Object> params;

    private JSONObject level;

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
        try
        {
            DataResult result = run();
            succeed();
            return result;
        }
        catch (RuntimeException e)
        {
            LOG.error("DAC stand-in: query failed", e);
            answer(FAILURE, String.valueOf(e.getMessage()));
            return null;
        }
    }

    private DataResult run()
    {
        params = new HashMap<String, Object>();
        level = null;
        List<RequestColumn> requested = null == request.getColumns() ? new ArrayList<RequestColumn>() : request.getColumns();
        String source = request.getDataSource();
        String from;
        if (null != request.getSql() && !request.getSql().isEmpty())
        {
            from = "(" + request.getSql() + ") t";
        }
        else if (dimension)
        {
            for (RequestColumn column : requested)
            {
                if (null == level && ColumnType.DIMENSION == column.getType())
                {
                    level = DacServer.find("levels", "id", column.getId());
                }
            }
            if (null == level)
            {
                throw new IllegalArgumentException("no level of the catalogue among the columns");
            }
            from = DacServer.name(level.getString("table")) + " t";
            source = null == source ? level.getString("dataSource") : source;
        }
        else
        {
            List<String> cubes = request.getCubes();
            if (null == cubes || cubes.isEmpty())
            {
                throw new IllegalArgumentException("no cubes");
            }
            StringBuilder union = new StringBuilder();
            for (String cube : cubes)
            {
                union.append(union.length() == 0 ? "SELECT * FROM " : " UNION ALL SELECT * FROM ").append(DacServer.name(cube));
            }
            from = cubes.size() == 1 ? cubes.get(0) + " t" : "(" + union + ") t";
            source = null == source ? DacServer.cubeDataSource(cubes.get(0)) : source;
        }

        List<DataColumn> columns = new ArrayList<DataColumn>();
        StringBuilder select = new StringBuilder();
        StringBuilder group = new StringBuilder();
        boolean aggregate = false;
        for (RequestColumn column : requested)
        {
            JSONObject measure = measure(column.getId(), column.getType());
            String expr = expression(column.getId(), column.getType(), column.getStyle());
            if (null != column.getFunction() && Function.Name.COUNT == column.getFunction().getFunctionName())
            {
                expr = "count(" + expr + ")";
                measure = new JSONObject();
            }
            if (null != measure)
            {
                aggregate = true;
            }
            else
            {
                group.append(group.length() == 0 ? "" : ", ").append(expr);
            }
            String alias = null == column.getAlias() ? column.getId() : column.getAlias();
            select.append(select.length() == 0 ? "" : ", ").append(expr).append(" AS \"").append(alias.replace("\"", "\"\"")).append('"');
            JSONObject meta = new JSONObject();
            meta.put("id", column.getId());
            meta.put("label", null == column.getLabel() ? alias : column.getLabel());
            meta.put("type", null == column.getType() ? ColumnType.OTHERS : column.getType());
            meta.put("unit", null == measure ? null : measure.get("unit"));
            columns.add(DacServer.bean(meta, DataColumn.class));
        }
        String sql = "SELECT " + (dimension ? "DISTINCT " : "") + (select.length() == 0 ? "t.*" : select) + " FROM " + from;
        String where = condition(request.getConditions());
        sql += null == where ? "" : " WHERE " + where;
        sql += aggregate && group.length() > 0 ? " GROUP BY " + group : "";

        NamedParameterJdbcTemplate jdbc = DacServer.jdbc(source, timeout);
        Long total = null;
        if (DataRequest.CountMode.WHOLE_SIZE == request.getCountMode())
        {
            total = jdbc.queryForObject("SELECT count(*) FROM (" + sql + ") c", params, Long.class);
        }
        StringBuilder order = new StringBuilder();
        for (OrderBy orderBy : null == request.getOrders() ? new ArrayList<OrderBy>() : request.getOrders())
        {
            order.append(order.length() == 0 ? " ORDER BY " : ", ").append(expression(orderBy.getId(), orderBy.getType(), orderBy.getStyle()))
                .append(orderBy.isDescending() ? " DESC" : "");
        }
        sql += order + (null == request.getLimit() ? "" : " LIMIT " + bind(request.getLimit()))
            + (null == request.getStart() ? "" : " OFFSET " + bind(request.getStart()));
        LOG.debug("DAC stand-in: " + sql);
        return new DataResult(columns, jdbc.queryForList(sql, params), total);
    }

    private static JSONObject measure(String id, ColumnType type)
    {
        if (ColumnType.MODEL == type || ColumnType.COUNTER == type)
        {
            return DacServer.find(ColumnType.MODEL == type ? "models" : "counters", "id", id);
        }
        return null;
    }

    private String expression(String id, ColumnType type, Style style)
    {
        JSONObject measure = measure(id, type);
        if (null != measure)
        {
            return measure.getString("templateSql");
        }
        JSONObject lv = ColumnType.DIMENSION == type ? DacServer.find("levels", "id", id) : null;
        if (null == lv)
        {
            return "t." + DacServer.name(id);
        }
        String column = Style.NAME == style ? "nameColumn" : "idColumn";
        if (lv == level)
        {
            return "t." + DacServer.name(lv.getString(column));
        }
        String ref = "t." + DacServer.name(lv.getString("column"));
        return Style.NAME != style ? ref : "(SELECT d." + DacServer.name(lv.getString(column)) + " FROM "
            + DacServer.name(lv.getString("table")) + " d WHERE d." + DacServer.name(lv.getString("idColumn")) + " = " + ref + ")";
    }

    private String condition(Condition condition)
    {
        if (null == condition)
        {
            return null;
        }
        if (null != condition.getChilds() && !condition.getChilds().isEmpty())
        {
            StringBuilder group = new StringBuilder();
            for (Condition child : condition.getChilds())
            {
                String part = condition(child);
                if (null != part)
                {
                    group.append(group.length() == 0 ? "" : Condition.Type.OR == condition.getRelation() ? " OR " : " AND ").append(part);
                }
            }
            return group.length() == 0 ? null : "(" + group + ")";
        }
        if (null == condition.getId())
        {
            return null;
        }
        String expr = expression(condition.getId(), condition.getType(), condition.getStyle());
        List<String> values = new ArrayList<String>();
        for (String value : null == condition.getValues() ? new ArrayList<String>() : condition.getValues())
        {
            values.add(condition.isIgnoreCase() && null != value ? value.toUpperCase(Locale.ROOT) : value);
        }
        expr = condition.isIgnoreCase() ? "upper(" + expr + ")" : expr;
        switch (null == condition.getOperator() ? RelationOperator.UNKNOW : condition.getOperator())
        {
            case GT: return expr + " > " + bind(values.get(0));
            case GE: return expr + " >= " + bind(values.get(0));
            case LT: return expr + " < " + bind(values.get(0));
            case LE: return expr + " <= " + bind(values.get(0));
            case EQ: return expr + " = " + bind(values.get(0));
            case NE: return expr + " <> " + bind(values.get(0));
            case CONTAIN: return expr + " IN (" + bind(values) + ")";
            case NOTCONTAIN: return expr + " NOT IN (" + bind(values) + ")";
            case LIKE: return expr + " LIKE " + bind("%" + values.get(0) + "%");
            case BETWEEN: return expr + " BETWEEN " + bind(values.get(0)) + " AND " + bind(values.get(1));
            case ISNULL: return expr + " IS NULL";
            case ISNOTNULL: return expr + " IS NOT NULL";
            case ISEMPTY: return "(" + expr + " IS NULL OR " + expr + " = '')";
            case ISNOTEMPTY: return "(" + expr + " IS NOT NULL AND " + expr + " <> '')";
            default: throw new IllegalArgumentException("no operator in the condition on " + condition.getId());
        }
    }

    private String bind(Object value)
    {
        String name = "p" + params.size();
        params.put(name, value);
        return ":" + name;
    }
}
