/*
 * Turns named SQL templates into Spring named-parameter SQL and its bound values. Templates come
 * from WebCoreTools.getSQLProperties(filePath).getSQL(templateName). Each parameter key such as
 * @ID is rewritten to :ID in the text, with surrounding single quotes removed. The matching values
 * go into a MapSqlParameterSource under the key without its '@'. The list-based methods sort the
 * caller's parameter list in place before substituting. getRealSql instead writes the values into
 * the text and only feeds the debug log of getSecuritySql.
 */
package com.huawei.seq.dao;

import com.huawei.seq.WebCoreTools;
import com.huawei.seq.bean.SqlTemplateParam;
import com.huawei.seq.tools.SecurityFliterUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

public class SecurityBasicDao{
	
	private static final Logger logger = LoggerFactory.getLogger(SecurityBasicDao.class);
	
	/**
	 *获取SQL语句
	 *
	 * @param filePath SQL解析文件
	 * @param templateName sql操作id
	 * @param paramList sql语句参数
	 * @return 第一个元素为SQL语句，第二个元素为参数MapSqlParameterSource
	 */
	public static List<Object> getSql(String filePath, String templateName, List<SqlTemplateParam> paramList)
	{
		String sqlTemplate = WebCoreTools.getSQLProperties(filePath).getSQL(templateName);
		// getSql sorts paramList in place, so the binding loop below walks the same reverse-sorted
		// order.
		String resultSql = getSql(sqlTemplate,paramList);
		List<Object> result = new ArrayList<Object>();
		result.add(resultSql);
		MapSqlParameterSource temp = new MapSqlParameterSource();
		if(null != paramList)
		{
			for (SqlTemplateParam param : paramList)
			{
			    if (param == null)
                {
			        continue;
                }
				
                String key = param.getKey();
                String value = param.getValue();
				
				if(key == null)
				{
					key = "";
				}
				
				// Null values become empty strings here, while both getParams variants bind them
				// as null.
				if(value == null)
				{
					value = "";
				}
				// Removes every '@' so the bound name matches the :NAME placeholder; for example,
				// @ID binds as ID.
				key = key.replaceAll("@", ""); 
				temp.addValue(key,value);
				
			}
		}
		result.add(temp);
		return result;
	}
	
	public static String getSql(String sqlTemplate , List<SqlTemplateParam> paramList)
	{
		if(null != paramList)
		{
			// Reverses SqlTemplateParam's natural ordering and mutates the caller's list; each key
			// is then used as a regular expression pattern.
			Collections.sort(paramList, Collections.reverseOrder());
			for (SqlTemplateParam param : paramList)
			{
			    if (param == null)
                {
			        continue;
                }
				
			    String key = param.getKey();
				
				String currentkey = "'" + key + "'";
				
				String replaceValue = key.replaceAll("@", ":"); 
				// The quoted form is replaced first: key @ID turns WHERE id = '@ID' into WHERE id
				// = :ID. The next replaceAll then catches any unquoted occurrences.
				sqlTemplate = sqlTemplate.replaceAll(currentkey,replaceValue);
				sqlTemplate = sqlTemplate.replaceAll(key, replaceValue);
			}
		}
		return sqlTemplate;	
	}
	
	/**
	 * params must not be null. A key is replaced only where a word ends with it, so @CELL leaves
	 * @CELL_PARENT whole. As in getSql, the parameter names lose their '@'.
	 */
	public static List<Object> getSqlByMapWithRightWordBoundry(String filePath,  String templateName, Map<String, String> params)
	{
	    List<Object> resultValue = new ArrayList<Object>();
	    
		String sqlTemplate = WebCoreTools.getSQLProperties(filePath).getSQL(templateName);
		MapSqlParameterSource temp = new MapSqlParameterSource();
		
		Set<Map.Entry<String,String>> currents = params.entrySet();
		String key = null;
		String currentkey = null;
		String replaceValue = null;
		String value = null;
		for(Map.Entry<String, String> mapEntry : currents)
		{
			key = mapEntry.getKey();
			currentkey = "'" + key + "'";
			replaceValue = key.replaceAll("@", ":"); 
			// Same value as mapEntry.getValue(); a null value is bound unchanged.
			value = params.get(key);
			
			temp.addValue(key.replaceAll("@", ""), value);
			sqlTemplate = sqlTemplate.replaceAll(currentkey, replaceValue);
			// The \b is a regex word boundary, so an occurrence followed by a letter, digit or
			// underscore is left untouched.
			sqlTemplate = sqlTemplate.replaceAll(key + "\\b", replaceValue);
		}
		
		resultValue.add(sqlTemplate);
		resultValue.add(temp);
		
		return resultValue;
	}
	
	/**
	 * Binds each list entry under its key without '@'; a null key becomes the empty name, and null
	 * values are kept.
	 */
	public static MapSqlParameterSource getParams(List<SqlTemplateParam> paramList)
	{

		MapSqlParameterSource sqlParams = new MapSqlParameterSource();
		if(null != paramList)
		{
			for (SqlTemplateParam param : paramList)
			{
			    if (param == null)
			    {
			    	continue;
			    }
			    
			    String key = param.getKey();
                String value = param.getValue();
				
				if(key == null)
				{
					key = "";
				}
				key = key.replaceAll("@", ""); 
				sqlParams.addValue(key,value);
				
			}
		}
		return sqlParams;
	}
	
	public static String getSecuritySql(String filePath, String templateName, List<SqlTemplateParam> paramList)
	{
		
		String sqlTemplate = WebCoreTools.getSQLProperties(filePath).getSQL(templateName);
		// The literal-value SQL is built only when debug logging is on, and it passes through
		// whiteListSecurityCode before it is logged.
		if(logger.isDebugEnabled())
		{
			 String realSql = getRealSql(sqlTemplate,paramList);
			 logger.debug("real sql:" +   SecurityFliterUtils.whiteListSecurityCode(realSql));
		}
		
		// Callers receive the :NAME form, not the literal text that was logged.
		return getSql(sqlTemplate,paramList);		
	}
	
	public static String getRealSql(String sqlTemplate , List<SqlTemplateParam> paramList)
	{
		if(null != paramList)
		{
			Collections.sort(paramList, Collections.reverseOrder());
			for (SqlTemplateParam param : paramList)
			{
			    if (param == null)
                {
			        continue;
                }
				
			    String key = param.getKey();
                String value = param.getValue();
				
				if(key == null)
				{
					key = "";
				}
				
				if(value == null)
				{
					value = "";
				}
				
				// quoteReplacement keeps '$' and '\' in a value literal, so they are not read as
				// group references.
				sqlTemplate = sqlTemplate.replaceAll(key, Matcher.quoteReplacement(value));
			}
		}
		return sqlTemplate;	
	}
	
	
	/**
	 * Map variant of getParams with the same key handling; a null map yields an empty parameter
	 * source.
	 */
	public static MapSqlParameterSource getParams(Map<String, String> paramList)
	{

		MapSqlParameterSource sqlParams = new MapSqlParameterSource();
		if(null != paramList)
		{
			for (Map.Entry<String, String> param : paramList.entrySet())
			{
			    if (param == null)
			    {
			    	continue;
			    }
			    
			    String key = param.getKey();
                String value = param.getValue();
				
				if(key == null)
				{
					key = "";
				}
				key = key.replaceAll("@", ""); 
				sqlParams.addValue(key,value);
				
			}
		}
		return sqlParams;
	}
	

}
