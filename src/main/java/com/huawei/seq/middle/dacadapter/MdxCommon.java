/*
 * Turns a dimension or fact query description into an MdxBean, sends that bean's MDX request
 * through the DAC SDK, and post-processes the returned rows. makeMdxBean copies columns, filter,
 * orders, locale and paging values from the interface object and stamps the current user name. The
 * query methods then build a DataQuery, DimensionDataQuery or DataExportQuery from
 * getMdxRequest(). Successful row results pass through resultDataTransform, which rewrites
 * configured columns in place through a comma-separated chain of actions built with the user's
 * hidden strategies. Failures are logged and absorbed, so callers get an empty list or a result
 * bean carrying a code instead of an exception.
 */
package com.huawei.seq.middle.dacadapter;

import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.bean.AdvanceHiddenStrategy;
import com.huawei.seq.middle.dacadapter.datatransform.Action;
import com.huawei.smartcare.dac.sdk.QueryFactory;
import com.huawei.smartcare.dac.sdk.api.DataExportQuery;
import com.huawei.smartcare.dac.sdk.api.DataQuery;
import com.huawei.smartcare.dac.sdk.api.DimensionDataQuery;
import com.huawei.smartcare.dac.sdk.bean.DataResult;
import com.huawei.smartcare.dac.support.QueryException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;

/**
 * Holds only static helpers; the logger is its only shared state.
 */
public class MdxCommon
{	
    private static final Logger logger = Logger.getLogger(MdxCommon.class);	
    
    /**
     * Builds the request bean for a dimension query, and returns null rather than an empty bean
     * when input is null. Paging and condtionOperate come from the other-condition entries named
     * "start", "limit" and "condtionOperate", which arrive as empty strings when they are not
     * configured.
     */
    public static MdxBean makeMdxBean(MdxDimInterface input)
    {
        if(null == input)
        {
            logger.error("MdxCommon:MdxDimInterface input is null");
            return null;
        }
        
        MdxBean mdxBean = new MdxBean();
        
        mdxBean.setColumns(input.getColumns());
        
        mdxBean.setFilterCondtion(input.getFilterCondtion());
        
        mdxBean.setOrders(input.getOrders());
        
        mdxBean.setLocale(input.getLocalLanguage());
        
        mdxBean.setStart(input.getOtherCondition("start"));
        
        mdxBean.setLimit(input.getOtherCondition("limit"));
        
        mdxBean.setCondtionOperate(input.getOtherCondition("condtionOperate"));
        
        // The user name taken from the Spring context later selects the hidden strategies applied
        // in resultDataTransform.
        mdxBean.setUserName(SpringContextUtils.getUserName());
        
        return mdxBean;
    }

    /**
     * Fact counterpart of the method above. Besides the shared fields it copies dataSource, cubes
     * and actionType from the input's other conditions, and it returns null on null input.
     */
    public static MdxBean makeMdxBean(MdxFactInterface input)
    {
        if(null == input)
        {
            logger.error("MdxCommon:MdxFactInterface input is null");
            return null;
        }

        MdxBean mdxBean = new MdxBean();
        
        mdxBean.setColumns(input.getColumns());
        
        mdxBean.setFilterCondtion(input.getFilterCondtion());
        
        mdxBean.setOrders(input.getOrders());
        
        mdxBean.setDataSource(input.getOtherCondition("dataSource"));
        
        mdxBean.setCubes(input.getOtherCondition("cubes"));
        
        mdxBean.setLocale(input.getLocalLanguage());
        
        mdxBean.setStart(input.getOtherCondition("start"));
        
        mdxBean.setLimit(input.getOtherCondition("limit"));
        
        mdxBean.setActionType(input.getOtherCondition("actionType"));

        mdxBean.setCondtionOperate(input.getOtherCondition("condtionOperate"));
        
        mdxBean.setUserName(SpringContextUtils.getUserName());
        
        return mdxBean;
    }
    
    /**
     * True when the DIM_KEY parameter's string form is empty; every public getter of
     * MdxDimInterface checks this before reading configuration.
     */
    public static boolean isDimStrEmpty(Map<String, Object> parameters)
    {
        if(isStrEmpty(parameters.get("DIM_KEY").toString()))
        {
            logger.error("MdxDimInterface isDimStrEmpty parameters_KEY is null");
            return true;
        }
        else
        {
            return false;
        }
        
    }
    
    /**
     * True when any one of BUSINESS_ID, APP_ID or MODULE_ID renders as an empty string; the checks
     * stop at the first empty one.
     */
    public static boolean isFactStrEmpty(Map<String, Object> parameters)
    {
        if((isStrEmpty(parameters.get("BUSINESS_ID").toString()))
           ||(isStrEmpty(parameters.get("APP_ID").toString()))
           ||(isStrEmpty(parameters.get("MODULE_ID").toString())))
        {
            logger.error("MdxDimInterface isFactStrEmpty parameters_KEY is null");
            return true;
        }
        else
        {
            return false;
        }
        
    }
    
    /**
     * Only null and the zero-length string count as empty; a blank value such as " " returns
     * false.
     */
    public static boolean isStrEmpty(String parameter)
    {
        if(null == parameter)
        {
            return true;
        }
        else if("".equals(parameter))
        {
            return true;
        }
        else if(parameter.isEmpty())
        {
            return true;
        }
        else
        {
            return false;
        }        
    }
    
    /**
     * Maps a sort keyword to a descending flag as a string. Only the exact, case-sensitive "DESC"
     * gives "true"; "ASC", "desc", null or anything else gives "false".
     */
    public static String sortType(String parameter) {
        String sortType = "";
        if(isStrEmpty(parameter)) {
            sortType = "false";
        } else if(parameter.equals("ASC")) {
            sortType = "false";
        } else if(parameter.equals("DESC")) {
            sortType = "true";
        } else {
            sortType = "false";
        }
        
        return sortType;
    }
    
    /**
     * Runs a fact query and returns its rows after column transforms, and never returns null. Null
     * input, a QueryException, a null DataResult, a return code other than "E000000" or "20000",
     * and an empty row list (for which resultDataTransform yields null) all end as an empty list.
     */
    public static List<Map<String, Object>> decodeFactMdxResult(MdxBean input) 
    {
        logger.info("MdxCommon decodeFactMdxResult start");
        long start = System.currentTimeMillis();        
        List<Map<String, Object>> result = null;
        
        if(null == input)
        {
            logger.info("MdxCommon decodeFactMdxResult inputMdxBean is null");
            return new ArrayList<Map<String, Object>>();
        }

        DataQuery factTable = null;
        DataResult tmpResult = null;
        String errorCode = "";
        try {
            factTable = QueryFactory.newQuery(input.getMdxRequest(),DataQuery.class);

            tmpResult = factTable.query();
            errorCode = factTable.getReturnCode();            
            // A non-null result is only used when the SDK return code is also one of the two
            // success codes.
            if(null != tmpResult)
            {
                if(errorCode.equals("E000000")||errorCode.equals("20000"))
                {
                	result = resultDataTransform(input,tmpResult.getData());
                }
                else
                {
                    logger.error("MdxCommon decodeFactMdxResult ErrorCode:" + errorCode);
                }
            }
            else
            {
                logger.error("MdxCommon decodeFactMdxResult tmpResult is null");
            }
            
        } catch (QueryException e) {
            logger.error("MdxCommon decodeFactMdxResult factTable.newQuery QueryException");
            
        }
        
        // Turns every failure path into an empty list so callers can iterate without a null check.
        if(null == result)
        {
            result = new ArrayList<Map<String, Object>>();
            logger.error("MdxCommon decodeFactMdxResult result is null");
        }
        else
        {
            logger.info("MdxCommon decodeFactMdxResult result size = " + result.size());
        }
        
        long end = System.currentTimeMillis();

        logger.info("MdxCommon decodeFactMdxResult end");
        logger.info("MdxCommon decodeFactMdxResult : cost " + (end - start));
        
        return result;
    }
    
    /**
     * Works like decodeFactMdxResult but reports the outcome in an MDXResultBean. The codes are
     * "1" for null input, "2" for a null DataResult, "3" for a QueryException, and otherwise the
     * SDK return code itself, e.g. "E000000" with success true. Datas is always set, to an empty
     * list when nothing was decoded.
     */
    public static MDXResultBean queryDetailDatas(MdxBean input) 
    {  	
        logger.info("MdxCommon queryDetailDatas start");
        long start = System.currentTimeMillis();         
        MDXResultBean resultBean  = new MDXResultBean();
        
        if(null == input)
        {
            logger.info("MdxCommon queryDetailDatas inputMdxBean is null");
            resultBean.setSuccess(false);
            resultBean.setCode("1");
            resultBean.setDesc("input is null.");
            resultBean.setDatas(new ArrayList<Map<String, Object>>());
            return resultBean;
        }
        
        List<Map<String, Object>> datas = null;
        String errorCode = "";
        
        try {
            DataQuery factTable = QueryFactory.newQuery(input.getMdxRequest(),
                    DataQuery.class);
            DataResult tmpResult = factTable.query();
            errorCode = factTable.getReturnCode();
        
            if(null != tmpResult)
            {
                if(errorCode.equals("E000000")||errorCode.equals("20000"))
                {
                    resultBean.setSuccess(true);
                    resultBean.setCode(errorCode);
                    resultBean.setDesc("query success.");
                    datas = resultDataTransform(input,tmpResult.getData());
                }
                else
                {
                    resultBean.setSuccess(false);
                    resultBean.setCode(errorCode);
                    resultBean.setDesc("query fail.");
                    logger.error("MdxCommon queryDetailDatas ErrorCode:" + errorCode);
                }
            }
            else
            {         
                resultBean.setSuccess(false);
                resultBean.setCode("2");
                resultBean.setDesc("query fail.tmpResult is null.");
                logger.error("MdxCommon queryDetailDatas tmpResult is null");
            }
        } catch (QueryException e) {
            resultBean.setSuccess(false);
            resultBean.setCode("3");
            resultBean.setDesc("query fail.QueryException.");
            logger.error("MdxCommon queryDetailDatas factTable.newQuery QueryException");
        }
 
        // datas stays null on every failure branch and also when a successful query returned no
        // rows, so success can be true together with an empty list.
        if(null == datas)
        {
            resultBean.setDatas(new ArrayList<Map<String, Object>>());
            logger.error("MdxCommon queryDetailDatas result is null");
        }
        else
        {
            resultBean.setDatas(datas);
            logger.info("MdxCommon queryDetailDatas result size = " + datas.size());
        }
   
        long end = System.currentTimeMillis(); 
        logger.info("MdxCommon queryDetailData end : cost " + (end - start));
        return resultBean;
    }
    
    /**
     * Starts a data export and hands the raw HTTP response body to the caller through the result
     * bean instead of reading it here. On status 200 the stream is stored with success true and
     * code "200". On any other status the code is that status, e.g. "500", and the body is
     * consumed here. Null input and a null response both give code "1", and all three caught
     * exceptions give code "3".
     */
    public static MDXResultBean queryDetailStream(MdxBean input) 
    {    
        logger.info("MdxCommon queryDetailStream start");
        long start = System.currentTimeMillis();         
        MDXResultBean resultBean  = new MDXResultBean();
        
        if(null == input)
        {
            logger.info("MdxCommon queryDetailStream inputMdxBean is null");
            resultBean.setSuccess(false);
            resultBean.setCode("1");
            resultBean.setDesc("input is null.");
            return resultBean;
        }
        
        InputStream inputStream= null;
        try {
        	logger.info("MdxCommon queryDetailStream  mdxjson:"+input.getMdxRequest());
            DataExportQuery ex = QueryFactory.newQuery(input.getMdxRequest(), DataExportQuery.class);
            HttpResponse hr = ex.exportData();
            
            if(null == hr)
            {
                logger.error("MdxCommon queryDetailStream HttpResponse is NULL ");
                resultBean.setSuccess(false);
                resultBean.setCode("1");
                resultBean.setDesc("HttpResponse is null.");
                return resultBean;
            }
            
            int statusCode = hr.getStatusLine().getStatusCode(); 
            // Comparing the decimal string with "200" accepts exactly status 200; every other 2xx
            // status takes the failure branch.
            if(String.valueOf(statusCode).equals("200"))
            {
                resultBean.setSuccess(true);
                resultBean.setCode(String.valueOf(statusCode));
                resultBean.setDesc("query success.");
                // The content stream leaves this method open and unread, so whoever receives the
                // result bean has to read and close it to release the HTTP connection.
                inputStream = hr.getEntity().getContent();                
            }
            else
            {
                resultBean.setSuccess(false);
                resultBean.setCode(String.valueOf(statusCode));
                resultBean.setDesc("query fail.");
                logger.error("MdxCommon queryDetailStream ErrorCode:" + statusCode);
                // Consuming the entity on failure releases the underlying connection, since no
                // stream is handed out in this branch.
                EntityUtils.consume(hr.getEntity());
            }
            
        } catch (QueryException e) {
            resultBean.setSuccess(false);
            resultBean.setCode("3");
            resultBean.setDesc("query fail.QueryException.");
            logger.error("MdxCommon queryDetailStream factTable.newQuery QueryException");
        }catch (UnsupportedOperationException e){
        	resultBean.setSuccess(false);
            resultBean.setCode("3");
            resultBean.setDesc("query fail.QueryException.");
            logger.error("MdxCommon queryDetailStream factTable.newQuery UnsupportedOperationException");
        }catch (IOException e){
        	resultBean.setSuccess(false);
            resultBean.setCode("3");
            resultBean.setDesc("query fail.QueryException.");
            logger.error("MdxCommon queryDetailStream factTable.newQuery IOException");
        }
        
        // The stream is set only when the 200 branch obtained one; on every failure the bean's
        // inputStream is left untouched.
        if(null == inputStream)
        {
            logger.error("MdxCommon queryDetailStream inputStream is null");
        }
        else
        {
            resultBean.setInputStream(inputStream);
        }
        
        long end = System.currentTimeMillis(); 
        logger.info("MdxCommon queryDetailStream end : cost " + (end - start));
        return resultBean;
    }
    
    /**
     * Dimension counterpart of decodeFactMdxResult, with the same empty-list result on null input,
     * errors or no rows.
     */
    public static List<Map<String, Object>> decodeDimMdxResult(MdxBean input)
    {
        logger.info("MdxCommon decodeDimMdxResult start");
        long start = System.currentTimeMillis();        
        List<Map<String, Object>> result = null;
        
        if(null == input)
        {
            logger.info("MdxCommon decodeDimMdxResult inputMdxBean is null");
            return new ArrayList<Map<String, Object>>();
        }
        
        DimensionDataQuery dimTable = null;
        DataResult tmpResult = null;
        String errorCode = "";
        
        try {
            dimTable = QueryFactory.newQuery(input.getMdxRequest(),DimensionDataQuery.class);

            // The timeout is set before query() so that it applies to this request.
            dimTable.setTimeout(30000);

            tmpResult = dimTable.query();
            errorCode = dimTable.getReturnCode();            
            if(null != tmpResult)
            {
                if(errorCode.equals("E000000")||errorCode.equals("20000"))
                {
                    result = resultDataTransform(input,tmpResult.getData());
                }
                else
                {
                    logger.error("MdxCommon decodeDimMdxResult ErrorCode:" + errorCode);
                }
            }
            else
            {
                logger.error("MdxCommon decodeDimMdxResult tmpResult is null");
            }
            
        } catch (QueryException e) {
            logger.error("MdxCommon decodeDimMdxResult factTable.newQuery QueryException");
            
        }
        
        if(null == result)
        {
            result = new ArrayList<Map<String, Object>>();
            logger.error("MdxCommon decodeDimMdxResult result is null");
        }
        else
        {
            logger.info("MdxCommon decodeDimMdxResult result size= " + result.size());
        }
        
        long end = System.currentTimeMillis();

        logger.info("MdxCommon decodeDimMdxResult end");
        logger.info("MdxCommon decodeDimMdxResult : cost " + (end - start));
        
        return result;
    }
    
    
    /**
     * Rewrites in place each row value whose column has a DATA_TRANSFORM chain, and returns the
     * same list. A null or empty row list returns null, which the callers turn into an empty list.
     * When input has no columns, the rows come back untouched. input must not be null, because its
     * columns and user name are read directly.
     */
    public static List<Map<String, Object>> resultDataTransform(MdxBean input, 
    		List<Map<String, Object>> mdxResults)
    {
    	if(null == mdxResults || mdxResults.size() <= 0){
    		return null;
    	} 
    	List<ColumnsBean> columnsBeans = input.getColumns();
    	// The user's hidden strategies are fetched once per call and shared by all rows and
    	// columns, not looked up per cell.
    	Map<String, AdvanceHiddenStrategy> hiddenStrategy = SpringContextUtils.getHiddenStrategies(input.getUserName());
    	if(null != columnsBeans && columnsBeans.size() > 0)
    	{
    		for( Map<String, Object> mdx : mdxResults){
             	for(ColumnsBean columnsBean : columnsBeans)
             	{
             		String dataTransform = columnsBean.getDataTransform();
             		if(!isStrEmpty(dataTransform))
             		{
             			// The cell is read and written under the column's alias name. A row
             			// without that key passes null into the chain and then gains the key,
             			// holding the chain's result.
             			mdx.put(columnsBean.getAliasName(),
              				dataTransform(mdx.get(columnsBean.getAliasName()), 
              									dataTransform,
              									input.getUserName(),
              									hiddenStrategy));
             		}
             	 }
    		}
    	}
    	return mdxResults;
    }
    
    /**
     * Applies the comma-separated actions left to right, feeding each action's output into the
     * next, and skips any name for which ActionFactory returns null. For "A,B" the value becomes
     * B(A(value)). For "A,,B" the empty entry returns right after A, so B is not applied. split
     * drops trailing empty entries, so "A,B," behaves like "A,B".
     */
    private static Object dataTransform(Object object, String dataTransformAction, String userName, 
    		Map<String, AdvanceHiddenStrategy> hiddenStrategy) {

    	if(isStrEmpty(dataTransformAction)){
    		return object;
    	}
    	String[] dataTransformActions = dataTransformAction.split(",");
    	for(int i = 0; i < dataTransformActions.length; i++)
    	{
    		if(isStrEmpty(dataTransformActions[i])){
    			return object;
    		} else {
    			 Action action = ActionFactory.getInstance(dataTransformActions[i], userName, hiddenStrategy);
    			 if (action != null) {
    		            object = action.process(object, userName);
    		     }
    		}
    	}
    	
    	return object;
    }
}
