/*
 * DBCP data source that decrypts the configured password through the ECM security manager before
 * storing it. It also times each connection checkout and reports the result to InvokeCaller. For
 * URLs containing oracle, when GetVersion.GetVersionId() is true, setUrl fills #ip# and #port#
 * from PMS.OC_DBSYNC_INFO through the PT basic DAO, so that DAO must be reachable when the URL is
 * set. No schema is kept: setSchema does nothing and getSchema returns an empty string.
 */
package com.huawei.seq.dao;

import com.huawei.ecmAdpater.ECMAdpaterTools;
import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.tools.InvokeCaller;
import com.huawei.seq.tools.SecurityFliterUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

import org.apache.commons.dbcp.BasicDataSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import version.GetVersion;

/**
 * Spring数据源，密码解密后设置，Oracle地址从同步信息表中读取
 */
public class SecurityDataSource extends BasicDataSource
{
    private static final Logger logger = LoggerFactory.getLogger(SecurityDataSource.class);
    
    /**
     * This query is read with queryForMap, so it has to return exactly one row.
     */
    private static final String ORACLE_IP = "SELECT IP, PORT FROM PMS.OC_DBSYNC_INFO WHERE DBTYPE = 3";
    
    @Override
    public Connection getConnection() throws SQLException
    {
        long time = -1;
        try
        {
            long start = System.currentTimeMillis();
            Connection con = super.getConnection();
            long end = System.currentTimeMillis();
            time = end - start ;
            return con;
        }
        catch (SQLException e)
        {
            // Only SQLException is caught here, so runtime exceptions pass through unchanged; in
            // both cases the finally block reports -1.
            logger.error("[WEBCORE] SecurityDataSource getConnection Error!");
            throw new SQLException(e.getMessage());
        }
        finally
        {
            InvokeCaller.printCaller(this, time);
        }
    }
    
    @Override
    public synchronized void setPassword(String passwd)
    {
        String oaPass = ECMAdpaterTools.getInstance().getSecurityMgr().decryptOtherPassword(passwd);
        super.setPassword(oaPass);
    }
    
    
    @Override
    public synchronized void setUrl(String url) 
    {
        if (null != url) {
            Boolean version1 = GetVersion.GetVersionId();
            if(url.contains("oracle") && version1){
            // replace the #ip# and #port# placeholders with the configured Oracle address
            Map<String, Object> tempOracleIP = SpringContextUtils.getPTBasicDao().queryForMap(ORACLE_IP);
            String ip = (String)tempOracleIP.get("ip");
            int port = (Integer)tempOracleIP.get("port");
            // Every #ip# and #port# occurrence is replaced literally, with the port converted to
            // its decimal text.
            url = url.replace("#ip#", ip).replace("#port#",String.valueOf(port));
            logger.info("[WEBCORE] current Url value is " + SecurityFliterUtils.loggerwhiteListSecurityCode(url));
            }
            // The trim runs after substitution for every non-null URL; a null URL leaves the
            // current setting unchanged.
            super.setUrl(url.trim());
        }
    }
    
    public void setSchema(String schema)
    {}
    
    public String getSchema()
    {
        return "";
    }
}
