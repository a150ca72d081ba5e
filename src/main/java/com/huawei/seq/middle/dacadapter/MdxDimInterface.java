/*
 * Loads the configuration of one dimension, selected by the DIM_KEY parameter, through four
 * queries on the cca.tbl_mdx_dim_field_config and cca.tbl_mdx_dim_filter_config tables. It exposes
 * that configuration in the shape MdxCommon.makeMdxBean reads: column and order lists, a joined
 * filter string, and named other conditions. Each query result is cached in a field after the
 * first non-empty load. Configured filters and those given to setDynamicFilterList share one
 * de-duplicated list, so dynamic filters have to be set before getFilterCondtion (and so before
 * makeMdxBean) runs; setLocalLanguage likewise has to be called first.
 */
package com.huawei.seq.middle.dacadapter;

import com.alibaba.fastjson.JSON;
import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.dao.BasicDao;
import com.huawei.smartcare.dac.sdk.bean.ColumnType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class MdxDimInterface
{
    private static final Logger logger = Logger.getLogger(MdxDimInterface.class);
    /**
     * Cached configuration rows. Each stays null until its loader runs, and it is queried again on
     * every call while the last load returned no rows.
     */
    private List<Map<String, Object>> dimColumnsDefine = null;
    private List<Map<String, Object>> orderColumnsDefine = null;
    private List<Map<String, Object>> filterConditionDefine = null;
    private List<Map<String, Object>> otherConditionDefine = null;
    
    private Map<String, Object> parameters = null;
    private BasicDao mdxConfigSearchDao = null;
    /**
     * Filters collected from configuration and from setDynamicFilterList, in insertion order and
     * without duplicates; addFilter creates the list on first use.
     */
    private List<String> dynamicFilter = null;
    
    /**
     * Locale string copied into the bean by makeMdxBean; it stays empty until setLocalLanguage is
     * called.
     */
    private String localLanguage = "";
    
    /**
     * Keeps the parameter map by reference and takes the DAO from the Spring context; no
     * configuration is read until a getter runs.
     */
    public MdxDimInterface(Map<String, Object> parameters)
    {
        this.parameters = parameters;
        mdxConfigSearchDao = SpringContextUtils.getPTBasicDao();
    }
    
    /**
     * Loads the column rows (SERVICE_TYPE '0') for DIM_KEY in ascending ORDER_INDEX; getColumns
     * turns them into ColumnsBeans.
     */
    private List<Map<String, Object>> getFactColumnsDefine()
    {
        if(null == dimColumnsDefine || 0 == dimColumnsDefine.size())
        {       
            StringBuffer buffer = new StringBuffer();
            
            buffer.append("select ");
            buffer.append("LOGIC_NAME");
            buffer.append(", ");
            buffer.append("ALIAS_NAME");
            buffer.append(", ");
            buffer.append("SORT_TYPE");
            buffer.append(", ");
            buffer.append("MDX_STYLETYPE");
            buffer.append(", ");
            buffer.append("DATA_TRANSFORM");
            buffer.append(", ");
            buffer.append("ORDER_INDEX");
            
            buffer.append(" from ");          
            buffer.append("cca.tbl_mdx_dim_field_config");
            buffer.append(" where ");            
            buffer.append("DIM_KEY");
            buffer.append("='");
            // quotes in the key are doubled so it stays inside the SQL literal
            buffer.append(String.valueOf(parameters.get("DIM_KEY")).replace("'", "''") + "' AND ");
            buffer.append("SERVICE_TYPE");
            buffer.append("='0' order by ");           
            buffer.append("ORDER_INDEX");
            buffer.append(" asc");
            
            String sql = buffer.toString();
            
            dimColumnsDefine = mdxConfigSearchDao.queryForList(sql);
        }
        
        return dimColumnsDefine;
    }
    
    /**
     * Reads the same field table as the column loader but takes the SERVICE_TYPE '1' rows, which
     * getOrders uses as sort columns.
     */
    private List<Map<String, Object>> getOrderColumnsDefine()
    {
        if(null == orderColumnsDefine || 0 == orderColumnsDefine.size())
        {       
            StringBuffer buffer = new StringBuffer();
            
            buffer.append("select ");
            buffer.append("LOGIC_NAME");
            buffer.append(", ");
            buffer.append("ALIAS_NAME");
            buffer.append(", ");
            buffer.append("SORT_TYPE");
            buffer.append(", ");
            buffer.append("MDX_STYLETYPE");
            buffer.append(", ");
            buffer.append("DATA_TRANSFORM");
            buffer.append(", ");
            buffer.append("ORDER_INDEX");
            
            buffer.append(" from ");          
            buffer.append("cca.tbl_mdx_dim_field_config");
            buffer.append(" where ");            
            buffer.append("DIM_KEY");
            buffer.append("='");
            buffer.append(String.valueOf(parameters.get("DIM_KEY")).replace("'", "''") + "' AND ");
            buffer.append("SERVICE_TYPE");
            buffer.append("='1' order by ");           
            buffer.append("ORDER_INDEX");
            buffer.append(" asc");
            
            String sql = buffer.toString();
            
            orderColumnsDefine = mdxConfigSearchDao.queryForList(sql);
        }
        
        return orderColumnsDefine;
    }
    
    /**
     * Reads the filter table's SERVICE_TYPE '0' rows in ORDER_INDEX order; their SERVICE_CONDITION
     * texts become the configured filters.
     */
    private List<Map<String, Object>> getFilterConditionDefine()
    {
        if(null == filterConditionDefine || 0 == filterConditionDefine.size())
        {            
            StringBuffer buffer = new StringBuffer();
            
            buffer.append("select ");           
            buffer.append("SERVICE_ID");
            buffer.append(", ");           
            buffer.append("SERVICE_CONDITION");
            
            buffer.append(" from ");           
            buffer.append("cca.tbl_mdx_dim_filter_config");
            buffer.append(" where ");           
            buffer.append("DIM_KEY");
            buffer.append("='");
            buffer.append(String.valueOf(parameters.get("DIM_KEY")).replace("'", "''") + "' AND ");            
            buffer.append("SERVICE_TYPE");
            buffer.append("='0' order by ");            
            buffer.append("ORDER_INDEX");
            buffer.append(" asc");
            
            String sql = buffer.toString();
            
            filterConditionDefine = mdxConfigSearchDao.queryForList(sql);
        }
        
        return filterConditionDefine;
    }
    
    /**
     * Reads the filter table's SERVICE_TYPE '1' rows as key/value pairs for getOtherCondition. The
     * query has no ORDER BY, so when two rows share a SERVICE_ID, the one the database returns
     * first wins.
     */
    private List<Map<String, Object>> getOtherConditionDefine()
    {
        if(null == otherConditionDefine || 0 == otherConditionDefine.size())
        {
            StringBuffer buffer = new StringBuffer();
            
            buffer.append("select ");           
            buffer.append("SERVICE_ID");
            buffer.append(", ");           
            buffer.append("SERVICE_CONDITION");
             
            buffer.append(" from ");           
            buffer.append("cca.tbl_mdx_dim_filter_config");
            buffer.append(" where ");           
            buffer.append("DIM_KEY");
            buffer.append("='");
            buffer.append(String.valueOf(parameters.get("DIM_KEY")).replace("'", "''") + "' AND ");
            buffer.append("SERVICE_TYPE");
            buffer.append("='1' ");
            
            String sql = buffer.toString();
            
            otherConditionDefine = mdxConfigSearchDao.queryForList(sql);
        }
        
        return otherConditionDefine;
    }
    
    //columns
    public List<ColumnsBean> getColumns()
    {
        List<ColumnsBean> result = new ArrayList<ColumnsBean>();
        
        if(MdxCommon.isDimStrEmpty(parameters))
        {
            logger.error("Mdx:" + "MdxDimInterface getColumns parametersKey is empty");
            return result;
        }
        
        List<Map<String, Object>> tmpFields = getFactColumnsDefine();
        if(null != tmpFields && tmpFields.size() > 0)
        {
            ColumnsBean tmpColumnsBean = null;

            for(Map<String, Object> field : tmpFields)
            {
                tmpColumnsBean = new ColumnsBean();
                // Logic name, style type and order index are upper-cased with the default locale.
                // The alias name keeps its stored case, and MdxCommon.resultDataTransform matches
                // row keys against it exactly.
                tmpColumnsBean.setLogicName(field.get("LOGIC_NAME").toString().toUpperCase(Locale.getDefault()));
                tmpColumnsBean.setAliasName(field.get("ALIAS_NAME").toString());
                // Every column is marked as a dimension field, whatever its configuration says.
                tmpColumnsBean.setFieldType(ColumnType.DIMENSION.toString());
                tmpColumnsBean.setStyleType(field.get("MDX_STYLETYPE").toString().toUpperCase(Locale.getDefault()));
                tmpColumnsBean.setOrderIndex(field.get("ORDER_INDEX").toString().toUpperCase(Locale.getDefault()));
                Object object = field.get("DATA_TRANSFORM");
                // DATA_TRANSFORM is optional. When it is null or empty the bean's transform stays
                // unset, so no transform chain runs for that column.
                if(null!= object && !MdxCommon.isStrEmpty(object.toString())){
                tmpColumnsBean.setDataTransform(field.get("DATA_TRANSFORM").toString());
                }
                result.add(tmpColumnsBean);
            }
        }
        else
        {
            logger.error("Mdx:" + "MdxDimInterface getFactColumnsDefine is null");
        }
        
        return result;
    }
    
    //orders
    public List<ColumnsBean> getOrders() 
    {
        List<ColumnsBean> result = new ArrayList<ColumnsBean>();
        
        if(MdxCommon.isDimStrEmpty(parameters))
        {
            logger.error("Mdx:" + "MdxDimInterface getOrders parametersKey is empty");
            return result;
        }
        
        List<Map<String, Object>> tmpFields = getOrderColumnsDefine();
        if(null != tmpFields && tmpFields.size() > 0)
        {
            ColumnsBean tmpColumnsBean = null;

            for(Map<String, Object> field : tmpFields)
            {
                // Order beans carry the logic name, the upper-cased SORT_TYPE, the style and the
                // index, but no alias or transform.
                tmpColumnsBean = new ColumnsBean();
                tmpColumnsBean.setLogicName(field.get("LOGIC_NAME").toString().toUpperCase(Locale.getDefault()));
                tmpColumnsBean.setSortType(field.get("SORT_TYPE").toString().toUpperCase(Locale.getDefault()));
                tmpColumnsBean.setFieldType(ColumnType.DIMENSION.toString());
                tmpColumnsBean.setStyleType(field.get("MDX_STYLETYPE").toString().toUpperCase(Locale.getDefault()));
                tmpColumnsBean.setOrderIndex(field.get("ORDER_INDEX").toString().toUpperCase(Locale.getDefault()));
                result.add(tmpColumnsBean);
            }
        }
        else
        {
            logger.error("Mdx:" + "MdxDimInterface getOrderColumnsDefine is null");
        }
        
        return result;
    }
    
    //filterConditon
    public String getFilterCondtion()
    {
        // Returns all filters joined by ", " with "@name" placeholders replaced by parameter
        // values. Dynamic filters set earlier come first, then the configured ones. The result is
        // "" when DIM_KEY is empty, and also when no filter rows are configured, in which case
        // dynamic filters are ignored too.
        String result = "";
        
        if(MdxCommon.isDimStrEmpty(parameters))
        {
            logger.error("Mdx:" + "MdxDimInterface getFilterCondtion parametersKey is empty");
            return result;
        }
        
        List<Map<String, Object>> tmpFields = getFilterConditionDefine();
        if(null != tmpFields && tmpFields.size() > 0)
        {
            for(Map<String, Object> field : tmpFields)
            {
                // addFilter skips empty and already present texts, so a repeated call does not
                // duplicate the configured filters in the shared list.
                addFilter(field.get("SERVICE_CONDITION").toString());
            }
            
            StringBuffer resultBuffer = new StringBuffer();
            if(null != dynamicFilter && dynamicFilter.size() > 0){
            	for(String tmpFilter:dynamicFilter)
            	{
            		resultBuffer.append(tmpFilter);
            		resultBuffer.append(", ");
            	}
                
                // Cuts the text at the last comma to drop the trailing ", ": for ["a","b"], the
                // buffer "a, b, " becomes "a, b".
                resultBuffer.setLength(resultBuffer.lastIndexOf(","));
                result = resultBuffer.toString();
                
                // replace each "@<key>" placeholder with the matching parameter value
                Iterator<Map.Entry<String, Object>> it = parameters.entrySet().iterator();
                Map.Entry<String, Object> entryValue;
                while(it.hasNext())
                {
                    entryValue = it.next();
                    // the value stands inside a JSON string of the condition, so it is escaped as one
                    String value = JSON.toJSONString(String.valueOf(entryValue.getValue()));
                    // The key is quoted as a literal, and the lookahead stops "@CITY" from
                    // matching the start of "@CITY_ID". The replacement is quoted so that '$' and
                    // '\' in the value stay literal. For CITY = a"b, the JSON string "a\"b" loses
                    // its outer quotes and a\"b is inserted, while a null value becomes the text
                    // null.
                    result = result.replaceAll("@" + Pattern.quote(entryValue.getKey()) + "(?!\\w)",
                        Matcher.quoteReplacement(value.substring(1, value.length() - 1)));
                }
            }
            
            else
            {
                logger.error("Mdx:" + "MdxDimInterface getFilterCondtion dynamicFilterCondition is null");
            }           
        }
        else
        {
            logger.error("Mdx:" + "MdxDimInterface getFilterConditionDefine is null");
        }
        
        return result;
    }
    
    //dataSource, cubes, start, limit  
    public String getOtherCondition(String otherConditionKey)
    {
        String result = "";
        
        if(MdxCommon.isStrEmpty(otherConditionKey))
        {
            logger.error("Mdx:" + "MdxDimInterface otherConditionKey is empty");
            return result;
        }
        
        if(MdxCommon.isDimStrEmpty(parameters))
        {
            logger.error("Mdx:" + "MdxDimInterface getOtherCondition parametersKey is empty");
            return result;
        }
        
        List<Map<String, Object>> tmpDimDefine = getOtherConditionDefine();
        if(null != tmpDimDefine && tmpDimDefine.size() > 0 )
        {
            for(Map<String, Object> field : tmpDimDefine)
            {
                String fieldKeyStr = field.get("SERVICE_ID").toString();
                String fieldValueStr = field.get("SERVICE_CONDITION").toString();
                if(MdxCommon.isStrEmpty(fieldKeyStr) || MdxCommon.isStrEmpty(fieldValueStr))
                {
                    continue;
                }
                
                if(fieldKeyStr.equals(otherConditionKey))
                {    
                    result = fieldValueStr;
                    break;
                }
            }
        }
        else
        {
            logger.error("Mdx:" + "MdxDimInterface tmpDimDefine--'" + otherConditionKey + "' is null");
        }
        
        return result;
    }
    
    /**
     * Adds each filter that is non-empty and not yet present; a null or empty list is only logged.
     * It has to run before getFilterCondtion for these filters to be included.
     */
    public void setDynamicFilterList(List<String> strFilterList)
    {
        if(null == strFilterList || strFilterList.size() <= 0)
        {
            logger.error("Mdx:" + "MdxDimInterface setDynamicFilterList strFilterList is empty");
            return;
        }
        
        for(String strFilter : strFilterList){
        	addFilter(strFilter);
        }       
    }
    
    /**
     * Single-filter form; unlike the list form it does not log empty input, which addFilter simply
     * ignores.
     */
    public void setDynamicFilterList(String strFilter)
    {
    	addFilter(strFilter);
    }

	/**
	 * Creates the list on first use, then appends the filter unless it is null, empty or already
	 * present as an exact string match.
	 */
	private void addFilter(String strFilter) {
		if(null == dynamicFilter)
        {
            dynamicFilter = new ArrayList<String>();
        }
        
        if(MdxCommon.isStrEmpty(strFilter) || dynamicFilter.contains(strFilter))
        {
            return;
        }
        
        dynamicFilter.add(strFilter);
	}

	public String getLocalLanguage()
	{
	    return localLanguage;
	}
	
	public void setLocalLanguage(String localLanguage)
	{
	    this.localLanguage = localLanguage;
	}

    
}
