/*
 * Collects the parts of one data-access query through setters and turns them into request JSON in
 * getMdxRequest. Columns and orders become arrays of objects through toRequestColumns, plain
 * settings are added only when non-empty, and the filter text is spliced in front of the
 * serialized object as a conditions block.
 */
package com.huawei.seq.middle.dacadapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One query of the data-access service, built from the query configuration, and its request text.
 */
public class MdxBean
{
    private List<ColumnsBean> columns;

    private List<ColumnsBean> orders;

    /**
     * This is already JSON condition text and is inserted into the request as is, without being
     * parsed.
     */
    private String filterCondtion;

    private String locale;

    private String start;

    private String limit;

    private String condtionOperate;

    private String userName;

    private String dataSource;

    private String cubes;

    private String actionType;

    private String sqlStr;

    private String mdxStr;

    private String translate;

    public List<ColumnsBean> getColumns()
    {
        return columns;
    }

    public void setColumns(List<ColumnsBean> columns)
    {
        this.columns = columns;
    }

    public void setOrders(List<ColumnsBean> orders)
    {
        this.orders = orders;
    }

    public void setFilterCondtion(String filterCondtion)
    {
        this.filterCondtion = filterCondtion;
    }

    public void setLocale(String locale)
    {
        this.locale = locale;
    }

    public void setStart(String start)
    {
        this.start = start;
    }

    public void setLimit(String limit)
    {
        this.limit = limit;
    }

    public void setCondtionOperate(String condtionOperate)
    {
        this.condtionOperate = condtionOperate;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public void setDataSource(String dataSource)
    {
        this.dataSource = dataSource;
    }

    public void setCubes(String cubes)
    {
        this.cubes = cubes;
    }

    public void setActionType(String actionType)
    {
        this.actionType = actionType;
    }

    public void setSqlStr(String sqlStr)
    {
        this.sqlStr = sqlStr;
    }

    public void setMdxStr(String mdxStr)
    {
        this.mdxStr = mdxStr;
    }

    public void setTranslate(String translate)
    {
        this.translate = translate;
    }

    /**
     * The request as JSON: columns {id, alias, type, style}, orders {id, descending, type, style},
     * the filter conditions (each configured or dynamic filter is a JSON condition already, joined
     * by condtionOperate, AND when unset), and the cubes (comma-separated), data source, action,
     * start, limit, locale and SQL that are set.
     */
    public String getMdxRequest()
    {
        // true makes fastjson keep insertion order, so columns come first, then orders, cubes and
        // the settings; the splice below relies on the text starting with "{".
        JSONObject request = new JSONObject(true);
        // A null list gives an empty array, so columns and orders are always present and the
        // serialized object is never "{}".
        request.put("columns", toRequestColumns(columns, false));
        request.put("orders", toRequestColumns(orders, true));
        if (!MdxCommon.isStrEmpty(cubes))
        {
            List<String> cubeList = new ArrayList<String>();
            // Each cube name is trimmed; split keeps inner empty items, e.g. "a, ,b" gives ["a",
            // "", "b"].
            for (String cube : cubes.split(","))
            {
                cubeList.add(cube.trim());
            }
            request.put("cubes", cubeList);
        }
        putIfSet(request, "dataSource", dataSource);
        putIfSet(request, "action", actionType);
        putIfSet(request, "start", start);
        putIfSet(request, "limit", limit);
        putIfSet(request, "locale", locale);
        putIfSet(request, "sql", sqlStr);
        String json = request.toJSONString();
        // Without filters, the serialized object is the whole request.
        if (MdxCommon.isStrEmpty(filterCondtion))
        {
            return json;
        }
        // For example, with filters {"a":1},{"b":2} and no operator set, the result is
        // {"conditions":{"relation":"AND","childs":[{"a":1},{"b":2}]},"columns":[...],...};
        // substring(1) drops the object's own "{" so that conditions becomes its first member.
        String relation = MdxCommon.isStrEmpty(condtionOperate) ? "AND" : condtionOperate;
        return "{\"conditions\":{\"relation\":" + JSON.toJSONString(relation) + ",\"childs\":["
            + filterCondtion + "]}," + json.substring(1);
    }

    /**
     * Empty values, as judged by MdxCommon.isStrEmpty, are skipped, so an unset setting leaves no
     * key at all rather than a null one.
     */
    private static void putIfSet(JSONObject request, String key, String value)
    {
        if (!MdxCommon.isStrEmpty(value))
        {
            request.put(key, value);
        }
    }

    private static List<JSONObject> toRequestColumns(List<ColumnsBean> beans, boolean isOrder)
    {
        List<JSONObject> result = new ArrayList<JSONObject>();
        if (null == beans)
        {
            return result;
        }
        for (ColumnsBean bean : beans)
        {
            JSONObject column = new JSONObject(true);
            // id is put unconditionally, unlike type and style, which appear only when set.
            column.put("id", bean.getLogicName());
            putIfSet(column, "type", bean.getFieldType());
            putIfSet(column, "style", bean.getStyleType());
            if (isOrder)
            {
                // MdxCommon.sortType turns the configured sort type into the descending flag;
                // order entries carry no alias.
                column.put("descending", Boolean.valueOf(MdxCommon.sortType(bean.getSortType())));
            }
            else
            {
                column.put("alias", bean.getAliasName());
            }
            result.add(column);
        }
        return result;
    }
}
