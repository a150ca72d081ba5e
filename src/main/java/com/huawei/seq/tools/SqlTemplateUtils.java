/*
 * Loads SQL text from classpath resources or a properties file and turns it into one line with
 * $name$ placeholders replaced by parameter values. Every loader ends in getSqlByTemplate, which
 * also logs the whitelisted SQL when the isDebugEnable setting equals "true", case-insensitively.
 */
package com.huawei.seq.tools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SqlTemplateUtils
{
	private static final Logger logger = LoggerFactory.getLogger(SqlTemplateUtils.class);
	
	public static String getSqlByFileName(Class cls, String name, HashMap<String, Object> paras)
	{
		// Builds an absolute resource path from the class's package, e.g. a class in package a.b
		// with name "q" reads "/a/b/q.sql".
		String templatepath = cls.getPackage().getName().replace('.', '/');
		templatepath = templatepath + "/" + name + ".sql";
		String template = file2String(templatepath);
		return getSqlByTemplate(template, paras);
	}

	public static String getSqlByFileName(Class cls, String name)
	{
		HashMap<String, Object> paras = new HashMap<>();
		return getSqlByFileName(cls, name, paras);
	}
	
	public static String getSqlByTemplate(String sqltemplate, HashMap<String, Object> paras)
	{
		// Both sqltemplate and paras must be non-null, since methods are called on each directly.
		sqltemplate = sqltemplate.replace("\r", " ");
		sqltemplate = sqltemplate.replace("\n", " ");
		sqltemplate = sqltemplate.replace("\t", " ");
		// Whitespace is flattened before substitution, so inserted values keep their own spacing:
		// "select *\n  from t" becomes "select * from t" once LF turns into a space and the run of
		// three spaces collapses to one.
		sqltemplate = sqltemplate.replaceAll(" {2,}", " ");
		Map.Entry<String, Object> entry;
		Set<Map.Entry<String, Object>> entrySet = paras.entrySet();
		Iterator<Map.Entry<String, Object>> iterator = entrySet.iterator();		
		while(iterator.hasNext())
		{
			entry = iterator.next();
			// Plain text replacement of every $key$ by string concatenation, so a null value
			// inserts "null"; entries apply in map iteration order and placeholders without an
			// entry stay as they are.
			sqltemplate = sqltemplate.replace("$" + entry.getKey() + "$", "" + entry.getValue());
		}
		
		// 调试模式 , 打印SQL
		if("true".equalsIgnoreCase(ConfigUtils.getConfigValue("isDebugEnable")))
		{
			String logSql = SecurityFliterUtils.whiteListSecurityCode(sqltemplate);
			logger.error("[WEBCORE] ###SQL : " + logSql);
		}

		return sqltemplate;
	}

	private static String file2String(String filename)
	{
		logger.info("[WEBCORE] FileUtil->>" + filename);
		return ResouceUtils.getResouceByInputStream(SqlTemplateUtils.class.getResourceAsStream("/" + filename));
	}
	
	public static String getSqlByResouce(Class cls, String name)
	{
		return getSqlByResouce(cls, name, new HashMap<String, Object>());
	}
	
	public static String getSqlByResouce(Class cls, String name, HashMap<String, Object> paras)
	{
		// Unlike getSqlByFileName, the name is resolved by Class.getResourceAsStream relative to
		// cls's package unless it starts with "/".
		String sql = ResouceUtils.getResouceByInputStream(cls.getResourceAsStream(name + ".sql"));
		sql = getSqlByTemplate(sql, paras);
		return sql;
	}

	public static String getSqlByFileAndSqlkey(String file, String sqlKey, HashMap<String, Object> paras)
	{
		Properties sqlProperties = ConfigUtils.getProperties(SqlTemplateUtils.class, file);
		String sql = sqlProperties.getProperty(sqlKey);
		sql = getSqlByTemplate(sql, paras);
		return sql;
	}
}
