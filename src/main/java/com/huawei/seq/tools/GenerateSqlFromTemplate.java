/*
 * Turns named SQL templates into runnable SQL by regex replacement of placeholder keys. The
 * template text comes from WebCoreTools.getSQLProperties(filePath).getSQL(templateName). getSql
 * takes a list of SqlTemplateParam and passes each value through
 * SecurityFliterUtils.whiteListSecurityCode. getSqlByMap takes a plain map and inserts its values
 * as given. getSqlByMapWithRightWordBoundry also requires a word boundary after each key and puts
 * a default in place of blank values.
 */
package com.huawei.seq.tools;

import com.huawei.seq.WebCoreTools;
import com.huawei.seq.bean.SqlTemplateParam;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

public class GenerateSqlFromTemplate
{
    private static final Logger logger = LoggerFactory.getLogger(GenerateSqlFromTemplate.class);
    /**
     * 
     * @param filePath
     *            要通过模板生成SQL语句的文件
     * @param templateName
     *            模板名称
     * @param paramList
     *            模板里面的参数集合
     * @return String SQL语句
     */
    public static String getSql(String filePath, String templateName,
            List<SqlTemplateParam> paramList)
    {
        String sqlTemplate = WebCoreTools.getSQLProperties(filePath).getSQL(
                templateName);
        return getSql(sqlTemplate, paramList);
    }
    /**
     * 将SQL模板替换成要执行的SQL
     * @param sqlTemplate SQL模板
     * @param paramList 模板里面的参数集合
     * @return String
     */
    public static String getSql(String sqlTemplate,
            List<SqlTemplateParam> paramList)
    {
        String sql = sqlTemplate;
        if (null != paramList)
        {
            // The caller's list is sorted in place, in the reverse of SqlTemplateParam's natural
            // order. That order decides which key is replaced first, which changes the result when
            // one key's text also appears inside another key.
            Collections.sort(paramList,Collections.reverseOrder());
            for (SqlTemplateParam param : paramList)
            {
                if (param != null)
                {
                    String keyStr = param.getKey();
                    String valueStr = param.getValue();
                    if (null == keyStr)
                    {
                        keyStr = "";
                    }
                    if (null == valueStr)
                    {
                        valueStr = "";
                    }
					valueStr = SecurityFliterUtils.whiteListSecurityCode(valueStr);
                    // The key is used as a regular expression, so any regex metacharacters in it
                    // act as syntax. quoteReplacement makes $ and \ in the value literal, so a
                    // value of "a$1" is inserted as the text "a$1" rather than as a group
                    // reference.
                    sql = sql.replaceAll(keyStr, Matcher.quoteReplacement(valueStr));
                }
            }
        }
        return sql;
    }
    
    
    /**
     * 将SQL模板替换成要执行的SQL
     * @param filePath 要通过模板生成SQL语句的文件
     * @param templateName 模板名称
     * @param params 模板里面的参数集合   key:字段在sql模板中表示的值，value:要替换成的值 
     * @return String
     */
    public static String getSqlByMap(String filePath, String templateName,Map<String,String> params)
    {
       String sqlTemplate = WebCoreTools.getSQLProperties(filePath).getSQL(templateName);
        
        // A null or empty map returns the template text unchanged. Otherwise each key is applied
        // as a regex, in the map's iteration order.
        if(null != params && !params.isEmpty())
        {
            Set<Map.Entry<String, String>> keySet = params.entrySet();
            for (Map.Entry<String, String> key : keySet)
            {
                sqlTemplate = sqlTemplate.replaceAll(key.getKey(), Matcher.quoteReplacement(key.getValue()));
            }
        }
        
        return sqlTemplate;
        
    }
    
    /**
     * 将SQL模板中在params中没有参数的占位位置，用defaultPlaceHolder替换
     * @param filePath
     * @param templateName
     * @param params
     * @param defaultPlaceHolder params中为空的参数的默认替换值
     * @return
     */
    public static String getSqlByMapWithRightWordBoundry(String filePath, String templateName,Map<String,String> params, String defaultPlaceHolder)
    {
       String sqlTemplate = WebCoreTools.getSQLProperties(filePath).getSQL(templateName);
        if(null != params && !params.isEmpty())
        {
            Set<Map.Entry<String, String>> keySet = params.entrySet();
            for (Map.Entry<String, String> key : keySet)
            {
                String keyV = key.getKey();
                String valueV = key.getValue();
                // The appended \b stops a key from matching inside a longer word: key ":ID" with
                // value "5" rewrites ":ID AND" to "5 AND" but leaves ":IDS" alone. A null, empty
                // or whitespace-only value is replaced by defaultPlaceHolder, which also goes
                // through quoteReplacement.
                sqlTemplate = sqlTemplate.replaceAll(keyV+"\\b", Matcher.quoteReplacement(!StringUtils.hasText(valueV) ? defaultPlaceHolder : valueV));
            }
        }
        return sqlTemplate;
        
    }
}
