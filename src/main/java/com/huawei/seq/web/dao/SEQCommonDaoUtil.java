/*
 * Provides static helpers for XDR queries. getIsIqXdr decides between IQ and XDR data from the
 * requested time range. getMdxData runs SQL on the IMPALA data source and strips table prefixes
 * from column names, and isTableExistInDBNotIq probes a table through it. getQuerySqlFromSdr reads
 * a stored SQL string from the CS or PS database chosen by dbType.
 */
package com.huawei.seq.web.dao;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.dao.BasicDao;
import com.huawei.seq.tools.SecurityFliterUtils;
import com.huawei.seq.upgrade.UpgradeException;
import com.huawei.seq.upgrade.UpgradeUtils;
import com.huawei.smartcare.dac.sdk.QueryFactory;
import com.huawei.smartcare.dac.sdk.api.DataQuery;
import com.huawei.smartcare.dac.sdk.bean.DataRequest;
import com.huawei.smartcare.dac.sdk.bean.DataResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class SEQCommonDaoUtil {
    private static final Logger log = Logger.getLogger(SEQCommonDaoUtil.class);

    /**
     * get IQ/XDR info
     * 
     * @return if type of compare time range is iq,return true
     */
    public static boolean getIsIqXdr(Map<String, Object> param){
        // Both time keys must be present and non-null, or toString throws NullPointerException.
        String startTimeUtcStr = param.get("startTimeUtc").toString();
        String endTimeUtcStr = param.get("endTimeUtc").toString();
        
        boolean isIQ = true;
        
        try {
            // The result is IQ exactly when the upgrade-version check returns false. An
            // UpgradeException counts as not IQ, so the initial true is always overwritten.
            isIQ = !UpgradeUtils.checkUpgradeVersion(
                startTimeUtcStr, endTimeUtcStr, "en_US");
        } catch (UpgradeException e) {
            isIQ = false;
        }
        
        return isIQ;
    }
    
    
    /**
     * get XDR data
     * @param sql query sql
     * @return list of rows, keys without table prefix
     */
    public static List<Map<String, Object>> getMdxData(String sql) {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        // Null or empty SQL returns a new empty list without creating a query.
        if(null == sql || "".equals(sql)){
            return data;
        }

        DataQuery dq = QueryFactory.newDataQuery();
        DataRequest dr = (DataRequest) dq.getRequest();
        dr.setDataSource("IMPALA");
        dr.setSql(sql);
        
        
        if(log.isDebugEnabled()){
            log.debug("[WEBCORE] SEQCommonDaoUtil -- getMdxData() -- sql:"
                    + SecurityFliterUtils.loggerwhiteListSecurityCode(sql));
        }
        List<Map<String, Object>> orgData = null;


        DataResult dres = (DataResult) dq.query();
        // A null result is logged and turned into an empty list, so callers can rely on a non-null
        // return here.
        if (null == dres) {
            log.error("[WEBCORE] SEQCommonDaoUtil -- getMdxData() -- query result is empty.");
            return data;  
        }
        orgData = dres.getData();
        
        int size = orgData.size();
        String key = "";
        String tmpKey = "";
        int idx = -1;
        Map<String, Object> map = null;
        Map<String, Object> orgMap = null;
        for (int i = 0; i < size; i++) {
            orgMap = orgData.get(i);
            map = new HashMap<String, Object>();
            for (Map.Entry<String, Object> entry : orgMap.entrySet()) {
                // delete the prefix of key
                tmpKey = entry.getKey();
                // Everything up to the first dot is dropped: "t.col" becomes "col", "a.b.c"
                // becomes "b.c", and a key without a dot is kept as is. If two columns reduce to
                // the same name, such as t1.id and t2.id, the entry iterated later overwrites the
                // earlier one.
                idx = entry.getKey().indexOf(".");
                if (idx >= 0) {
                    key = tmpKey.substring(idx + 1);
                } else {
                    key = tmpKey;
                }
                map.put(key, entry.getValue());
            }
            data.add(map);
        }
        return data;
    }
    
    
    public static String getQuerySqlFromSdr(String sql,
            Map<String, Object> param) {
        String querySql = "";
        // The CS database is the default. A dbType of PSXDR, in any letter case, switches to the
        // PS database, and a missing dbType throws NullPointerException.
        BasicDao dao = SpringContextUtils.getCSBasicDao();
        String dbType = param.get("dbType").toString();
        if ("PSXDR".equalsIgnoreCase(dbType)) {
            dao = SpringContextUtils.getPSBasicDao();
        }

        try {
            List<Map<String, Object>> rs = dao.queryForList(sql, param);
            // An empty result makes get(0) throw IndexOutOfBoundsException; the finally block
            // still runs.
            Map<String, Object> map = rs.get(0);
            
            // only the first column of the first row is used
            for (Iterator iterator = map.entrySet().iterator(); iterator
                    .hasNext();) {
                Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator
                        .next();
                String key = entry.getKey();
                querySql = map.get(key).toString();
                break;
            }
            
        } finally {
            // Runs in finally so the DAO's resources are closed whether the query and row access
            // succeed or throw.
            dao.closeAll();
        }
        
        if(log.isDebugEnabled()){
            log.debug("[WEBCORE] SEQCommonDaoUtil -- getQuerySqlFromSdr() -- querySql:"
                    + SecurityFliterUtils.loggerwhiteListSecurityCode(querySql));
        }
        return querySql;
            
    }
    
    
    /**
     * Checks whether the table can be queried in the XDR data source.
     * @param tableName table name
     * @return true if the probe query returns one row
     */
    public static boolean isTableExistInDBNotIq(String tableName) {
        String tmpSql = "SELECT 1 AS CNT FROM " + tableName 
                + " where 1 = 1 LIMIT 1";
        
        List<Map<String, Object>> list = getMdxData(tmpSql);
        
        // LIMIT 1 caps the probe at one row. An existing but empty table yields zero rows and so
        // false, just as a null query result does.
        if (list.size() == 1) {
            return true;
        } else {
            return false;
        }
    }
}
