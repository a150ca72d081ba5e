/*
 * Loads indicator ids from the database once and answers which ids apply to a given switch and
 * model type. The private constructor runs the "indicatorfilter" SQL template through the platform
 * DAO. It groups INDICATOR_ID values into comma-joined strings, keyed by the lowercased, trimmed
 * SWITCH_KEY and MODEL_TYPE joined with "_". getInstance hands out one shared instance and
 * rebuilds it whenever its map is empty, so an empty query result means a fresh query on every
 * call. A lookup first checks the switch status through SpringContextUtils and returns an empty
 * list when that status is 0.
 */
package com.huawei.seq.indicator.filter;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.dao.BasicDao;
import com.huawei.seq.tools.SqlTemplateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能描述：按开关和模型类型过滤指标
 */
public class IndicatorFilter
{
    private static final Logger logger = LoggerFactory.getLogger(IndicatorFilter.class);
    
    /**
     * Built eagerly when the class loads, so the first database query runs during class
     * initialization; getInstance may later replace this reference.
     */
    private static IndicatorFilter instance = new IndicatorFilter();
    
    // key: 开关关键字_模型类型, value: 逗号分隔的指标id
    private Map<String, String> inds = new HashMap<String, String>();
    
    private IndicatorFilter()
    {
        logger.debug("Debug:[WEBCORE-->new indicator filter] in");
        String sql =
                SqlTemplateUtils.getSqlByResouce(IndicatorFilter.class,
                        "indicatorfilter");
        
        BasicDao dao = SpringContextUtils.getPTBasicDao();
        List<Map<String, Object>> indicators = dao.queryForList(sql);
        // Reused for each row; it holds the normalized key built from that row.
        String tmpKey = "";
        if (!indicators.isEmpty())
        {
            for (Map<String, Object> rs : indicators)
            {
                // Example: SWITCH_KEY " 12 " and MODEL_TYPE "Cell" give the key "12_cell"; a null
                // column value becomes the text "null" through String.valueOf.
                tmpKey =
                        String.valueOf(rs.get("SWITCH_KEY")).toLowerCase()
                                .trim()
                                + "_"
                                + String.valueOf(rs.get("MODEL_TYPE"))
                                        .toLowerCase().trim();
                
                // Rows sharing a key are appended in query order, so ids 5 then 7 give "5,7";
                // repeated ids are kept, not removed.
                if (inds.containsKey(tmpKey))
                {
                    inds.put(tmpKey, inds.get(tmpKey)
                            + ","
                            + String.valueOf(rs.get("INDICATOR_ID")).trim());
                }
                else
                {
                    inds.put(tmpKey,
                            String.valueOf(rs.get("INDICATOR_ID")).trim());
                }
            }
        }
        logger.debug("Debug:[WEBCORE-->new indicator filter] out");
    }
    
    /**
     * Synchronized so the empty-map check and the replacement happen under one lock; each rebuild
     * runs the database query again.
     */
    public static synchronized IndicatorFilter getInstance()
    {
        logger.error("Debug:[WEBCORE-->new indicator filter] out");
        if (null == instance || null == instance.inds
                || instance.inds.size() == 0)
        {
            instance = new IndicatorFilter();
        }
        
        return instance;
    }
    
    /**
     * 通过开关的关键字和模型类型过滤指标
     * 
     * @param switchKey 开关关键字
     * @param modelType 模型类型
     * @return 指标id列表，开关关闭时为空
     */
    public List<String> getIndicatorFilterBySwitchKeyAndModelType(
            String switchKey, String modelType)
    {
        logger.debug("Debug:[WEBCORE-->indicator filter] in");
        List<String> rs = new ArrayList<String>();
        
        // Null or empty inputs return an empty list before any switch status lookup.
        if (null == switchKey || switchKey.isEmpty() || null == modelType
                || modelType.isEmpty())
        {
            return rs;
        }
        
        // switchKey must be a decimal integer, or Integer.parseInt throws NumberFormatException;
        // the status uses the parsed number while the map lookup below uses the raw text.
        int key =
                SpringContextUtils.geSwitchStatusBySwitchId(Integer
                        .parseInt(switchKey));
        
        // A status of 0 means the switch is off, so no indicators are returned.
        if (key == 0)
        {
            return rs;
        }
        
        String keys = "";
        // Normalized the same way as in the constructor, so case and surrounding spaces in either
        // argument do not affect the match.
        if (inds.containsKey(switchKey.toLowerCase().trim() + "_"
                + modelType.trim().toLowerCase()))
        {
            keys =
                    inds.get(switchKey.toLowerCase().trim() + "_"
                            + modelType.trim().toLowerCase());
        }
        
        // An unknown key leaves keys empty, and the guard keeps split from yielding one
        // empty-string entry; "5,7" yields ["5", "7"].
        for (String tmp : keys.isEmpty() ? new String[0] : keys.split(","))
        {
            rs.add(tmp);
        }
        logger.debug("Debug:[WEBCORE-->indicator filter] out");
        
        return rs;
    }
    
}
