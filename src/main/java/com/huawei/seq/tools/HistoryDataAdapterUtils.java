/*
 * Looks up the dimension table that holds history data for a subservice and layer at a given
 * statistics time. It turns statTime into a day number, queries the mapping tables through the PS
 * basic DAO for one row whose END_TIME is on or after that day, and returns that row's DIM_TABLE
 * as text.
 */
package com.huawei.seq.tools;

import com.huawei.seq.SpringContextUtils;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class HistoryDataAdapterUtils
{
    private static final Logger logger = Logger.getLogger(HistoryDataAdapterUtils.class);
    private static final long SECONDS_OF_ONE_DAY = 24*60*60;

    public static String getHistoryDataDimTable(String statTime,String modId,Integer layerId)
    {
        // A null time, a blank modId or a null layerId logs an error and returns "", the same
        // value given when the row has no DIM_TABLE.
        if(null == statTime || StringUtils.isBlank(modId) || null == layerId)
        {
            logger.error("[WEBCORE] HistoryDataAdapterUtils->getHistoryDataDimTable Input Arguments Error! ");
            return "";
        }

        String dimTable = "";
        long startTime = DateUtils.getUTC(statTime);
        // getSecondServerTimeZone() is added to the time before dividing by the 86400 seconds in a
        // day. For example, startTime 86399 with an offset of 28800 gives 115199 / 86400 = 1.
        long startTimeDay = (startTime + DateUtils.getSecondServerTimeZone()) / SECONDS_OF_ONE_DAY;
        StringBuffer sqlStr = new StringBuffer();
        // quotes in modId are doubled so the value stays inside the SQL string literal
        sqlStr.append(" SELECT TOP 1 B.DIM_TABLE FROM NETHOUSE.DIM_BUSINESS_REGION_APATER A, ")
                .append(" NETHOUSE.DIM_DATA_RULE_MAPPING B WHERE A.DATA_ID=B.ID AND SUBSERVICE = '")
                .append(modId.replace("'", "''")).append("' AND B.LAYERTYPE = ")
                .append(layerId).append(" AND END_TIME >= ").append(startTimeDay);


        Map<String, Object> dimTableMap = SpringContextUtils.getPSBasicDao().queryForMap(sqlStr.toString());
        // A null DIM_TABLE column leaves the result as "". Otherwise the value's string form is
        // returned.
        if(null != dimTableMap.get("DIM_TABLE"))
        {
            dimTable = dimTableMap.get("DIM_TABLE") + "";

        }
        return dimTable;
    }

}
