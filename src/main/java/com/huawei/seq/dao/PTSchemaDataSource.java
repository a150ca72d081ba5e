/*
 * Pooled DBCP data source that times each connection checkout and passes the elapsed milliseconds
 * to InvokeCaller. It also trims the configured URL and stores a schema name that callers set and
 * read back.
 */
package com.huawei.seq.dao;

import com.huawei.seq.tools.InvokeCaller;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.dbcp.BasicDataSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Spring数据源，记录获取连接耗时并保存schema
 */
public class PTSchemaDataSource extends BasicDataSource
{
	private static final Logger logger = LoggerFactory.getLogger(PTSchemaDataSource.class);

    private String schema = null;
    
    @Override
	public Connection getConnection() throws SQLException
    {
        // Stays -1 when the pooled checkout throws, so printCaller in the finally block still runs
        // and receives -1 for a failed attempt.
        long time = -1;
		try
		{
			long start = System.currentTimeMillis();
			Connection con = super.getConnection();
			long end = System.currentTimeMillis();
			time = end - start ;
			return con; 
		}
		catch (Exception e)
		{ 
			logger.error("[WEBCORE] PTSchemaDataSource getConnection Error!");
			// Any exception, runtime ones included, leaves as a SQLException that carries only the
			// original message.
			throw new SQLException(e.getMessage()); 
		}
		finally
		{
			InvokeCaller.printCaller(this, time);
	    }
    }
    
    /**
     * Set the URL with surrounding whitespace removed; null is ignored.
     */
    @Override
    public synchronized void setUrl(String url) {
        if (null != url) {
            super.setUrl(url.trim());
        }
    }
    
    public void setSchema(String schema)
    {
        this.schema = schema;
    }
    
    public String getSchema()
    {
        return this.schema;
    }
    
    
}
