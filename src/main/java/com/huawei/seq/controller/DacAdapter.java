/*
 * One endpoint that runs a dimension or fact query through the MDX adapter classes and returns the
 * rows as JSON text; the typeIdentifier request parameter selects which. The request parameters
 * are flattened into a map with the request language added as locale. That map builds a
 * MdxDimInterface or MdxFactInterface, MdxCommon turns it into an MdxBean, and MdxCommon then
 * decodes the bean's result into row maps. Checked failures return a JSON object with errCode and
 * errMsg, written by the same serializer as the data.
 */
package com.huawei.seq.controller;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.huawei.seq.SpringContextUtils;
import com.huawei.seq.middle.dacadapter.MdxBean;
import com.huawei.seq.middle.dacadapter.MdxCommon;
import com.huawei.seq.middle.dacadapter.MdxDimInterface;
import com.huawei.seq.middle.dacadapter.MdxFactInterface;
import com.huawei.seq.tools.PlaintextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

/**
 * MDX动态查询
 *
 */
@Controller
@RequestMapping("/mdxDataQuery")
public class DacAdapter 
{

	/*
     * 根据typeIdentifier查询维度数据或事实数据
     */
	@RequestMapping("/getData.action")
    public ModelAndView getData(final HttpServletRequest request, final HttpServletResponse response)
    {
        // A null parameter map ends the request with errCode 101.
        Map<String, Object> paramMap = handlerRequestParmasToMap(request);
        if(paramMap == null)
        {
        	return handleExceptionRespance("101", "Request paramMap is null");
        }
        List<Map<String, Object>>  listMaps  = null;
        // typeIdentifier missing or empty gives code 103. Any value other than dimDataQuery or
        // factDataQuery gives code 102.
        if (null == paramMap.get("typeIdentifier") || paramMap.get("typeIdentifier").toString().isEmpty()  || paramMap.get("typeIdentifier").toString().equals(""))
        	return handleExceptionRespance("103", "Request paramMap key-serviceType is null");
        else if (paramMap.get("typeIdentifier").toString().equals("dimDataQuery"))
             listMaps = getDimData(paramMap);
        else if (paramMap.get("typeIdentifier").toString().equals("factDataQuery"))
             listMaps = getFactData(paramMap);
        else 
             return handleExceptionRespance("102", "Request paramMap key-typeIdentifier not exist");
        
        // A null or an empty result list both answer 104, so a query matching no rows is reported
        // as an error.
        if (null == listMaps || listMaps.isEmpty())
        {
        	return handleExceptionRespance("104", "Request getData listMaps is null");
        }
        else
        {
        	return handleModelAndView(convertMapToJsonDataNullValue(listMaps));
        }
	}
	
	/**
	 * Serializes with fastjson. WriteMapNullValue keeps map keys whose value is null, writing null
	 * instead of dropping them. With circular reference detection off, an object that appears
	 * twice is written out in full each time rather than as a reference. The writer is closed in
	 * finally, after its text has been taken.
	 */
	private String  convertMapToJsonDataNullValue (Object o)
    {
    	SerializeWriter out = new SerializeWriter();
        try {
            SerializeConfig config = SerializeConfig.getGlobalInstance();
            JSONSerializer serializer = new JSONSerializer(out, config);
            serializer.config(SerializerFeature.WriteEnumUsingToString, false);
            serializer.config(SerializerFeature.WriteMapNullValue, true);
            serializer.config(SerializerFeature.DisableCircularReferenceDetect, true);
            serializer.write(o);
            return out.toString();
        } finally {
            out.close();
        }
    }
	
	private  ModelAndView  handleModelAndView (String  json)
    {
        if (null == json) 
        	return null;
        
        ModelAndView mnv = new ModelAndView();
        mnv.setView(new PlaintextView());
        mnv.addObject("json",json);
        return mnv;
    }

    private  Map<String, Object>  handlerRequestParmasToMap(HttpServletRequest  request)
    {
    	// Only the first value of each parameter is kept, so ?a=1&a=2 yields a=1. locale is put
    	// before the loop, so a request parameter named locale replaces the language value.
    	final Map<String, String[]> paramMap = request.getParameterMap();
        if(null == paramMap)
       	 	return null;
        final Map<String, Object> resultValue = new HashMap<String, Object>();
        String locale = SpringContextUtils.getRequestLanguage(request);
        resultValue.put("locale", locale);
        for (final Map.Entry<String, String[]> entry : paramMap.entrySet())
        {
        	resultValue.put(entry.getKey(), entry.getValue()[0]);
        }
        return resultValue;
    }
    
    private  ModelAndView handleExceptionRespance(String errCode, String errMsg)
    {
    	// Both fields are strings, so an error answer is a two-field JSON object such as errCode
    	// 104 with its message.
    	Map<String, Object> resultValue = new HashMap<String, Object>();
        resultValue.put("errCode", errCode);
    	resultValue.put("errMsg", errMsg);
        return handleModelAndView(convertMapToJsonDataNullValue(resultValue));
    }
    
    private  void addCustomCondition(MdxBean mdxBean, Map<String, Object> paramMap, String key )
    {
        // A key that is absent or maps to an empty string leaves the bean unchanged. Otherwise the
        // switch passes the value's string form to the matching setter; a key with no case also
        // changes nothing.
        if (null == paramMap.get(key) || paramMap.get(key).toString().isEmpty()  || paramMap.get(key).toString().equals(""))
            return;
        switch (key) 
        {
        case "start":
            mdxBean.setStart(paramMap.get(key).toString());
            break;
        case "limit":
        	mdxBean.setLimit(paramMap.get(key).toString());
            break;
        case "dataSource":
        	mdxBean.setDataSource(paramMap.get(key).toString());
            break;
        case "cubes":
        	mdxBean.setCubes(paramMap.get(key).toString());
            break;
        case "actionType":
        	mdxBean.setActionType(paramMap.get(key).toString());
            break;
        case "condtionOperate":
        	mdxBean.setCondtionOperate(paramMap.get(key).toString());
            break;
        case "sqlStr":
        	mdxBean.setSqlStr(paramMap.get(key).toString());
            break;
        case "mdxStr":
        	mdxBean.setMdxStr(paramMap.get(key).toString());
            break;
        case "translate":
        	mdxBean.setTranslate(paramMap.get(key).toString());
            break;
        default:
            return;
        }
    }
    
    private  void addDynamicFilterList(MdxDimInterface dimInterface, Map<String, Object> paramMap )
    {
    	// dynamicFilterList must hold JSON array text. Each element is handed to
    	// setDynamicFilterList in its own call, so ["a","b"] makes two calls, with a and then b.
    	// Text that parses to a JSON object fails the cast to JSONArray.
    	if (null == paramMap.get("dynamicFilterList") || paramMap.get("dynamicFilterList").toString().isEmpty() || paramMap.get("dynamicFilterList").toString().equals(""))
            return;
       
    	JSONArray jsonArray = (JSONArray) net.sf.json.JSONSerializer.toJSON(paramMap.get("dynamicFilterList").toString()); 
    	Object[] strings = jsonArray.toArray();
    	for(int i = 0; i < strings.length; i++) 
    	{
    		dimInterface.setDynamicFilterList(String.valueOf(strings[i]));
    	}
    }
    
    private  void addDynamicFilterList(MdxFactInterface factInterface, Map<String, Object> paramMap )
    {
    	// Same parsing as the dimension overload, applied to a fact interface.
    	if (null == paramMap.get("dynamicFilterList") || paramMap.get("dynamicFilterList").toString().isEmpty() || paramMap.get("dynamicFilterList").toString().equals(""))
            return;
       
    	JSONArray jsonArray = (JSONArray) net.sf.json.JSONSerializer.toJSON(paramMap.get("dynamicFilterList").toString()); 
    	Object[] strings = jsonArray.toArray();
    	for(int i = 0; i < strings.length; i++) 
    	{
    		factInterface.setDynamicFilterList(String.valueOf(strings[i]));
    	}
    }
    
    
    private List<Map<String, Object>> getDimData(Map<String, Object> paramMap)
    {
    	MdxDimInterface dimInterface = new MdxDimInterface(paramMap);
    	// Filters are set on the interface before the bean is made from it. The locale comes from
    	// the entry handlerRequestParmasToMap added.
    	addDynamicFilterList(dimInterface, paramMap);
    	MdxBean mdxBean = MdxCommon.makeMdxBean(dimInterface);
    	mdxBean.setLocale(paramMap.get("locale").toString());
        return MdxCommon.decodeDimMdxResult(mdxBean);
    }
    
    private List<Map<String, Object>> getFactData(Map<String, Object> paramMap)
    {
    	MdxFactInterface factInterface = new MdxFactInterface(paramMap);
    	addDynamicFilterList(factInterface, paramMap);
    	MdxBean mdxBean = MdxCommon.makeMdxBean(factInterface);
    	mdxBean.setLocale(paramMap.get("locale").toString());
    	// These conditions are set on the already built bean, after locale. Each is skipped when
    	// its parameter is absent or empty, so the bean then keeps whatever makeMdxBean gave it.
    	addCustomCondition(mdxBean, paramMap, "start");
    	addCustomCondition(mdxBean, paramMap, "limit");
    	addCustomCondition(mdxBean, paramMap, "dataSource");
    	addCustomCondition(mdxBean, paramMap, "cubes");
    	addCustomCondition(mdxBean, paramMap, "actionType");
    	addCustomCondition(mdxBean, paramMap, "condtionOperate");
        return MdxCommon.decodeFactMdxResult(mdxBean);
    }
}
