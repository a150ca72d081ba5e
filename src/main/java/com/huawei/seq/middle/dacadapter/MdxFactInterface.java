/*
 * Loads the MDX column, sort and condition settings for one APP_ID, MODULE_ID and BUSINESS_ID from
 * the configuration tables through a DAO, and turns them into ColumnsBean lists or condition
 * strings. Each private loader builds a SQL string with quoted parameter values, runs it once and
 * caches the rows in a field. The public getters first ask MdxCommon.isFactStrEmpty about the
 * parameters; when it reports them empty, they log and return an empty list or "". Filter
 * conditions from the table and from setDynamicFilterList share one de-duplicated list.
 * getFilterCondtion joins that list and fills in its @name placeholders from the parameters.
 */
package com.huawei.seq.middle.dacadapter;

import com.alibaba.fastjson.JSON;
import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.dao.BasicDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * 参数传入接口类
 * 依据传入的parameter进行配置的获取
 * 
 */
public class MdxFactInterface {
    private static final Logger logger = Logger.getLogger(MdxFactInterface.class);
    
    /**
     * 详单显示字段配置
     */
    private List<Map<String, Object>> factColumnsDefine = null;
    
    /**
     * 排序字段定义集合
     */
    private List<Map<String, Object>> orderColumnsDefine = null;
    
    /**
     * 过滤条件配置
     */
    private List<Map<String, Object>> filterConditionDefine = null;
    
    /**
     * 其他配置
     */
    private List<Map<String, Object>> otherConditionDefine = null;
    
    /**
     * 查询参数.
     */
    private Map<String, Object> parameters = null;
    
    /**
     * mdx配置表查询接口.
     */
    private BasicDao mdxConfigSearchDao = null;
    
    /**
     * 动态过滤条件
     */
    private List<String> dynamicFilter = null;
    
    /**
     * 本地语言
     */
    private String localLanguage = "";
    
    /**
     * 构造函数
     * 
     * @param parameters 参数KEY-value
     */
    public MdxFactInterface(Map<String, Object> parameters) {
        
        // The map is kept by reference, not copied. Keys changed later are seen by loaders that
        // have not yet cached rows, but caches already filled are not reloaded.
        this.parameters = parameters;
        // The DAO is taken from the Spring context once, when the object is built, and all four
        // loaders use it.
        mdxConfigSearchDao = SpringContextUtils.getPTBasicDao();
        
    }
    
    /**
     * 转换为SQL字符串常量中的取值
     * 
     * @param value 参数值
     * @return String
     */
    private static String quoteValue(Object value) {
        // Doubles each single quote so the value stays inside a SQL string literal, e.g. O'Neil
        // becomes O''Neil. A null value becomes the text "null" through String.valueOf, so the
        // query runs and matches rows whose key is literally "null".
        return String.valueOf(value).replace("'", "''");
    }
    
    /**
     * 通过配置管理获取详单字段配置集合
     * 
     * @return List<Map<String, Object>>
     */
    private List<Map<String, Object>> getFactColumnsDefine() {
        // Queries only while nothing is cached. An empty result leaves an empty list, so every
        // later call queries again until rows appear.
        if (null == factColumnsDefine || 0 == factColumnsDefine.size()) {
            
            StringBuffer buffer = new StringBuffer();
            buffer.append("select LOGIC_NAME, ");
            buffer.append("ALIAS_NAME, ");
            buffer.append("SORT_TYPE, ");
            buffer.append("MDX_FIELDTYPE, ");
            buffer.append("MDX_STYLETYPE, ");
            buffer.append("DATA_TRANSFORM, ");
            buffer.append("ORDER_INDEX");
            
            buffer.append(" from cca.tbl_mdx_column_config where ");
            buffer.append("APP_ID='");
            // All three key values go through quoteValue before they are joined into the WHERE
            // clause; the other loaders build the same three conditions.
            buffer.append(quoteValue(parameters.get("APP_ID")) + "' AND ");
            buffer.append("MODULE_ID='");
            buffer.append(quoteValue(parameters.get("MODULE_ID")) + "' AND ");
            buffer.append("BUSINESS_ID='");
            buffer.append(quoteValue(parameters.get("BUSINESS_ID")) + "' AND ");
            // SERVICE_TYPE '0' picks the output-column rows of the column table. Sorting by
            // ORDER_INDEX fixes the order of the ColumnsBean list that getColumns returns.
            buffer.append("SERVICE_TYPE='0' order by ORDER_INDEX asc");
            
            String sql = buffer.toString();
            factColumnsDefine = mdxConfigSearchDao.queryForList(sql);
            
        }
        return factColumnsDefine;
    }
    
    /**
     * 通过配置管理获取排序字段配置集合
     * 
     * @return List<Map<String, Object>>
     */
    private List<Map<String, Object>> getOrderColumnsDefine() {
        if (null == orderColumnsDefine || 0 == orderColumnsDefine.size()) {
            
            StringBuffer buffer = new StringBuffer();
            buffer.append("select LOGIC_NAME, ");
            buffer.append("ALIAS_NAME, ");
            buffer.append("SORT_TYPE, ");
            buffer.append("MDX_FIELDTYPE, ");
            buffer.append("MDX_STYLETYPE, ");
            buffer.append("DATA_TRANSFORM, ");
            buffer.append("ORDER_INDEX");
            
            buffer.append(" from cca.tbl_mdx_column_config where ");
            buffer.append("APP_ID='");
            buffer.append(quoteValue(parameters.get("APP_ID")) + "' AND ");
            buffer.append("MODULE_ID='");
            buffer.append(quoteValue(parameters.get("MODULE_ID")) + "' AND ");
            buffer.append("BUSINESS_ID='");
            buffer.append(quoteValue(parameters.get("BUSINESS_ID")) + "' AND ");
            // Same table and select list as the output-column query; only SERVICE_TYPE '1'
            // differs, which picks the sort-column rows in ORDER_INDEX order.
            buffer.append("SERVICE_TYPE='1' order by ORDER_INDEX asc");
            
            String sql = buffer.toString();
            orderColumnsDefine = mdxConfigSearchDao.queryForList(sql);
            
        }
        return orderColumnsDefine;
    }
    
    /**
     * 通过配置管理获取过滤条件配置集合
     * 
     * @return List<Map<String, Object>>
     */
    private List<Map<String, Object>> getFilterConditionDefine() {
        if (null == filterConditionDefine || 0 == filterConditionDefine.size()) {
            
            StringBuffer buffer = new StringBuffer();
            buffer.append("select SERVICE_ID, ");
            buffer.append("SERVICE_CONDITION");
            
            buffer.append(" from cca.tbl_mdx_condtion_config where ");
            buffer.append("APP_ID='");
            buffer.append(quoteValue(parameters.get("APP_ID")) + "' AND ");
            buffer.append("MODULE_ID='");
            buffer.append(quoteValue(parameters.get("MODULE_ID")) + "' AND ");
            buffer.append("BUSINESS_ID='");
            buffer.append(quoteValue(parameters.get("BUSINESS_ID")) + "' AND ");
            // SERVICE_TYPE '0' rows of the condition table are the filter conditions. ORDER_INDEX
            // order sets where each one lands in the joined filter string.
            buffer.append("SERVICE_TYPE='0' order by ORDER_INDEX asc");
            
            String sql = buffer.toString();
            filterConditionDefine = mdxConfigSearchDao.queryForList(sql);
            
        }
        return filterConditionDefine;
    }
    
    /**
     * 通过配置管理获取其它配置集合
     * 
     * @return List<Map<String, Object>>
     */
    private List<Map<String, Object>> getOtherConditionDefine() {
        if (null == otherConditionDefine || 0 == otherConditionDefine.size()) {
            
            StringBuffer buffer = new StringBuffer();
            buffer.append("select SERVICE_ID, ");
            buffer.append("SERVICE_CONDITION");
            
            buffer.append(" from cca.tbl_mdx_condtion_config where ");
            buffer.append("APP_ID='");
            buffer.append(quoteValue(parameters.get("APP_ID")) + "' AND ");
            buffer.append("MODULE_ID='");
            buffer.append(quoteValue(parameters.get("MODULE_ID")) + "' AND ");
            buffer.append("BUSINESS_ID='");
            buffer.append(quoteValue(parameters.get("BUSINESS_ID")) + "' AND ");
            // SERVICE_TYPE '1' rows have no ORDER BY. If two rows share a SERVICE_ID, the database
            // row order decides which one getOtherCondition returns first.
            buffer.append("SERVICE_TYPE='1' ");
            
            String sql = buffer.toString();
            otherConditionDefine = mdxConfigSearchDao.queryForList(sql);
            
        }
        return otherConditionDefine;
    }
    
    /**
     * 获取查询输出字段配置集合
     * 
     * @return List<ColumnsBean> 返回查询输出字段配置集合
     */
    public List<ColumnsBean> getColumns() {
    	List<ColumnsBean> result = new ArrayList<ColumnsBean>();
        List<Map<String, Object>> tmpFields;
        ColumnsBean tmpColumnsBean;
        Object object = null;
        // Guard checked before any query, so no SQL is built from empty keys.
        if (MdxCommon.isFactStrEmpty(parameters)) {
            logger.error("Mdx:MdxFactInterface getColumns parametersKey is empty");
            return result;
        }
        tmpFields = getFactColumnsDefine();
        if (null != tmpFields && tmpFields.size() > 0) {
            tmpColumnsBean = null;
            for (Map<String, Object> field : tmpFields) {
                tmpColumnsBean = new ColumnsBean();
                // 真实字段名
                tmpColumnsBean.setLogicName(field.get("LOGIC_NAME").toString().toUpperCase(Locale.getDefault()));
                
                // 输出字段的别名
                tmpColumnsBean.setAliasName(field.get("ALIAS_NAME").toString());
                
                // 对应分析器中的字段的类型
                tmpColumnsBean.setFieldType(field.get("MDX_FIELDTYPE").toString().toUpperCase(Locale.getDefault()));
                
                // 输出字段的类型
                tmpColumnsBean.setStyleType(field.get("MDX_STYLETYPE").toString().toUpperCase(Locale.getDefault()));
                
                // 数据清洗后数据值
                object = field.get("DATA_TRANSFORM");
                // DATA_TRANSFORM is optional; when it is null or empty, the bean keeps its own
                // default. The other columns are read with toString, so a null LOGIC_NAME,
                // ALIAS_NAME, MDX_FIELDTYPE, MDX_STYLETYPE or ORDER_INDEX throws
                // NullPointerException.
                if ((null != object) && !MdxCommon.isStrEmpty(object.toString())) {
                    tmpColumnsBean.setDataTransform(field.get("DATA_TRANSFORM").toString());
                }
                
                // 排序字段
                tmpColumnsBean.setOrderIndex(field.get("ORDER_INDEX").toString().toUpperCase(Locale.getDefault()));
                // One bean per configured row, in the query's ORDER_INDEX order.
                result.add(tmpColumnsBean);
            }
        }
        else {
            logger.error("Mdx:MdxFactInterface getFactColumnsDefine is null");
        }
        return result;
    }
    
    /**
     * 获取排序字段配置集合
     * 
     * @return List<ColumnsBean>
     */
    public List<ColumnsBean> getOrders() {
    	List<ColumnsBean> result = new ArrayList<ColumnsBean>();
    	List<Map<String, Object>> tmpFields;
        ColumnsBean tmpColumnsBean;
        
        if (MdxCommon.isFactStrEmpty(parameters)) {
            logger.error("Mdx:MdxFactInterface getOrders parametersKey is empty");
            return result;
        }
        
        tmpFields = getOrderColumnsDefine();
        // The sort-column rows are mapped like output columns, but SORT_TYPE is read instead of
        // ALIAS_NAME and DATA_TRANSFORM, so a null SORT_TYPE throws as well.
        if (null != tmpFields && tmpFields.size() > 0) {
            tmpColumnsBean = null;
            for (Map<String, Object> field : tmpFields) {
                tmpColumnsBean = new ColumnsBean();
                
                // 真实字段名
                tmpColumnsBean.setLogicName(field.get("LOGIC_NAME").toString().toUpperCase(Locale.getDefault()));
                
                // 排序方式(升序、降序)
                tmpColumnsBean.setSortType(field.get("SORT_TYPE").toString().toUpperCase(Locale.getDefault()));
                
                // 对应分析器中的字段的类型
                tmpColumnsBean.setFieldType(field.get("MDX_FIELDTYPE").toString().toUpperCase(Locale.getDefault()));
                
                // 输出字段的类型
                tmpColumnsBean.setStyleType(field.get("MDX_STYLETYPE").toString().toUpperCase(Locale.getDefault()));
                
                // 排序字段
                tmpColumnsBean.setOrderIndex(field.get("ORDER_INDEX").toString().toUpperCase(Locale.getDefault()));
                
                result.add(tmpColumnsBean);
            }
        }
        else {
            logger.error("Mdx:MdxFactInterface getOrderColumnsDefine is null");
        }
        return result;
    }
    
    /**
     * 拼装查询条件值字段
     * 
     * @return String
     */
    public String getFilterCondtion() {
    	String result = "";
        List<Map<String, Object>> tmpFields;
        if (MdxCommon.isFactStrEmpty(parameters)) {
            logger.error("Mdx:MdxFactInterface getFilterCondtion parametersKey is empty");
            return result;
        }
        tmpFields = getFilterConditionDefine();
        if (null != tmpFields && tmpFields.size() > 0) {
            for (Map<String, Object> field : tmpFields) {
                // Configured conditions are appended after any filters already added through
                // setDynamicFilterList. Because addFilter skips duplicates, calling this method
                // again does not repeat them.
                addFilter(field.get("SERVICE_CONDITION").toString());
            }
            StringBuffer resultBuffer = new StringBuffer();
            Set<Entry<String, Object>> entrySet;
            Iterator<Entry<String, Object>> it;
            Entry<String, Object> entryValue;
            String paramKey;
            if (null != dynamicFilter && dynamicFilter.size() > 0) {
            	// 拼接过滤条件，再用参数值替换其中的@参数名
                for (String filter : dynamicFilter) {
                    resultBuffer.append(filter);
                    resultBuffer.append(", ");
                }
                // Cuts the trailing ", " at the last comma. For example, "a=1, b=2, " becomes
                // "a=1, b=2". The appended comma is always the last one, so commas inside a filter
                // are kept.
                resultBuffer.setLength(resultBuffer.lastIndexOf(","));
                result = resultBuffer.toString();
                entrySet = parameters.entrySet();
                it = entrySet.iterator();
                while (it.hasNext()) {
                    entryValue = it.next();
                    paramKey = entryValue.getKey();
                    // the value stands inside a JSON string of the condition, so it is escaped as one
                    String value = JSON.toJSONString(String.valueOf(entryValue.getValue()));
                    // The pattern matches "@" plus the quoted key only when no word character
                    // follows, so the key APP does not replace part of @APP_ID. Pattern.quote
                    // keeps regex metacharacters in keys literal, and quoteReplacement keeps $ and
                    // \ literal. The value is JSON-encoded and its surrounding quotes are
                    // stripped, so a"b is inserted as a\"b.
                    result = result.replaceAll("@" + Pattern.quote(paramKey) + "(?!\\w)",
                        Matcher.quoteReplacement(value.substring(1, value.length() - 1)));
                }
            }
            else {
                // Reached when every configured condition was empty and no filter was set, so ""
                // is returned.
                logger.error("Mdx:MdxFactInterface getFilterCondtion dynamicFilterCondition is null");
            }
        }
        else {
            logger.error("Mdx:MdxFactInterface getFilterConditionDefine is null");
        }
        return result;
    }
    
    /**
     * 获取其它Service配置集合，供程序语言使用
     * 
     * @param otherConditionKey 其它Service ID
     * @return String
     */
    public String getOtherCondition(String otherConditionKey) {
    	String result = "";
        List<Map<String, Object>> tmpDimDefine;
        String fieldKeyStr;
        String fieldValueStr;
        
        // Checked before the parameters, so an empty key returns "" without a query.
        if (MdxCommon.isStrEmpty(otherConditionKey)) {
            logger.error("Mdx:MdxFactInterface otherConditionKey is empty");
            return result;
        }
        if (MdxCommon.isFactStrEmpty(parameters)) {
            logger.error("Mdx:MdxFactInterface getOtherCondition parametersKey is empty");
            return result;
        }
        tmpDimDefine = getOtherConditionDefine();
        if (null != tmpDimDefine && tmpDimDefine.size() > 0) {
            for (Map<String, Object> field : tmpDimDefine) {
                fieldKeyStr = field.get("SERVICE_ID").toString();
                fieldValueStr = field.get("SERVICE_CONDITION").toString();
                // Rows with an empty SERVICE_ID or SERVICE_CONDITION are skipped. The first row
                // whose SERVICE_ID equals the key exactly wins, and the loop stops there.
                if (!MdxCommon.isStrEmpty(fieldKeyStr) && !MdxCommon.isStrEmpty(fieldValueStr)) {
                    if (fieldKeyStr.equals(otherConditionKey)) {
                        result = fieldValueStr;
                        break;
                    }
                }
            }
        }
        else {
            // Logs the requested key when no type-'1' rows exist for these parameters; "" is
            // returned.
            logger.error("Mdx:MdxFactInterface tmpDimDefine--'" + otherConditionKey + "' is null");
        }
        return result;
    }
    
    /**
     * 动态设置Filter
     * 
     * @param strFilterList strFilter
     */
    public void setDynamicFilterList(List<String> strFilterList) {
        // A null or empty list only logs, and filters added earlier stay in place.
        if ((null != strFilterList) && (0 < strFilterList.size())) {
            for (String filter : strFilterList) {
                addFilter(filter);
            }
        }
        else {
            logger.error("Mdx:MdxFactInterface setDynamicFilterList strFilterList is empty");
        }
    }
    
    /**
     * 动态设置Filter
     * 
     * @param strFilter strFilter
     */
    public void setDynamicFilterList(String strFilter) {
        // Single-filter form; null or empty text is ignored by addFilter.
        addFilter(strFilter);
    }
    
    /**
     * 添加非空且不重复的过滤条件.
     * @param strFilter s
     */
    private void addFilter(String strFilter) {
        // The list is created on first use and never cleared, so filters build up over the life of
        // this instance and are all included in every later getFilterCondtion result.
        if (null == dynamicFilter) {
            dynamicFilter = new ArrayList<String>();
        }
        if (!MdxCommon.isStrEmpty(strFilter)) {
            // Duplicates are found with equals on the exact text, so "a=1" and "a = 1" are both
            // kept, while a repeated "a=1" is dropped and its first position is kept.
            if (!dynamicFilter.contains(strFilter)) {
                dynamicFilter.add(strFilter);
            }
        }
    }
    
    /**
     * getLocalLanguage.
     * @return s
     */
    public String getLocalLanguage() {
        return localLanguage;
    }
    
    /**
     * setLocalLanguage.
     * @param localLanguage s
     */
    public void setLocalLanguage(String localLanguage) {
        this.localLanguage = localLanguage;
    }
    
}
