/*
 * Serves the query-template endpoints: listing, saving and deleting templates, and recording or
 * reading back a user's last query conditions. Each operation comes in a JSON form, which reads
 * parameters through SEQCommonServiceUtil and serializes the service result with json-lib, and an
 * Xml form, which reads parameters from the FlexDataCommand command map and renders output through
 * FlexDataAdapter.dataTransform. Every endpoint passes its final string to handleModelAndView,
 * which wraps it in a PlaintextView. The only state is the injected service and the logger, so the
 * endpoints do not depend on call order.
 */
package com.huawei.seq.web.controller;

import com.huawei.seq.tools.FlexDataAdapter;
import com.huawei.seq.tools.FlexDataCommand;
import com.huawei.seq.tools.PlaintextView;
import com.huawei.seq.tools.SCException;
import com.huawei.seq.web.service.SEQCommonServiceUtil;
import com.huawei.seq.web.service.TemplateManageService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

/**
 * 话单查询 查询模板管理的控制器
 * <p>&nbsp;&nbsp;&nbsp;&nbsp;查询 保存 删除
 * <p>&nbsp;&nbsp;&nbsp;&nbsp;客户端统一使用xml格式
 * <p>&nbsp;&nbsp;&nbsp;&nbsp;网页端使用json格式
 */
@Controller
@RequestMapping("/templateManageController")
public class TemplateManageController {
    
    private static final Logger logger = LoggerFactory.getLogger(TemplateManageController.class);
    
    /**
     * Resolved by the bean name templateManageService; every endpoint delegates its data work to
     * this service.
     */
    @Resource(name = "templateManageService")
    private TemplateManageService templateManageService;
    
    /**
     * 获取查询模板列表 headPage json
     * @param request 请求对象
     * @param response 响应对象
     * @return queryTemlate list
     */
    @RequestMapping("/getQueryTemplateList.action")
    public ModelAndView getQueryTemplateList(HttpServletRequest request, HttpServletResponse response) {
        logger.debug("enter the TemplateManageController the method getQueryTemplateList() start");
        
        // 获取所有参数信息
        Map<String, Object> paramMap = SEQCommonServiceUtil.getRequestParams(request);

        //调用获取查询模板的方法
        List<Map<String, Object>> queryTemplatelist  = templateManageService.getQueryTemplates(paramMap, request);
        
        //将返回的查询模板信息进行Json类型的封装
        String queryTemplateJson = JSONArray.fromObject(queryTemplatelist).toString();
        
        // JSONArray.fromObject turns an empty list into "[]", so this string is never null and
        // always gets the PlaintextView branch of handleModelAndView.
        return handleModelAndView(queryTemplateJson);
    }
    
    /**
     * 保存查询模板功能
     * @param request 请求对象
     * @param response 响应对象
     * @return Message类型
     */
    @RequestMapping("/saveQueryTemplate.action")
    public ModelAndView saveQueryTemplate(HttpServletRequest request, HttpServletResponse response) {
        logger.debug("enter the TemplateManageController the method saveQueryTemplate() start");
        // 获取所有参数信息
        Map<String, Object> paramMap = SEQCommonServiceUtil.getRequestParams(request);
        //调用保存查询模板功能
        Map<String, String> resultMap = templateManageService.saveQueryTemplate(paramMap, request);
        //将返回的保存信息Message类型，封装成Json格式
        String resultJson = JSONObject.fromObject(resultMap).toString();
        
        // The service's String-to-String result map becomes a flat JSON object, for example
        // {"k":"v"}; an empty map gives "{}".
        return handleModelAndView(resultJson);
    }
    
    /**
     * 删除某个查询模板
     * @param request 请求对象
     * @param response 响应对象
     * @return Message类型
     */
    @RequestMapping("/deleteQueryTemplate.action")
    public ModelAndView deleteQueryTemplate(HttpServletRequest request, HttpServletResponse response) {
        logger.debug("enter the TemplateManageController the method deleteQueryTemplate() start");
        // 获取所有参数信息
        Map<String, Object> paramMap = SEQCommonServiceUtil.getRequestParams(request);
        //调用删除查询模板的方法
        Map<String, String> resultMap = templateManageService.deleteQueryTemplate(paramMap, request);
        //将返回的删除操作的Message类型信息，封装成Json格式
        String resultJson = JSONObject.fromObject(resultMap).toString();
        
        return handleModelAndView(resultJson);
    }
    
    /**
     * 记录用户最近一次查询的查询条件过程操作,
     * @param request 请求对象
     * @param response 响应对象
     * @return 保存结果
     */
    @RequestMapping("/saveLastQueryTemplate.action")
    public ModelAndView saveLastQueryTemplate(HttpServletRequest request, HttpServletResponse response) {
        logger.debug("enter the TemplateManageController the method saveLastQueryTemplate() start");
        // 获取所有参数信息
        Map<String, Object> paramMap = SEQCommonServiceUtil.getRequestParams(request);
        //调用保存 查询模板的方法
        Map<String, String> resultMap = templateManageService.saveLastQueryTemplate(paramMap, request);
        
        //将返回的保存结果进行Json格式的封装
        String resultJson = JSONObject.fromObject(resultMap).toString();
        
        return handleModelAndView(resultJson);
    }
    
    /**
     * 获取查询模板列表 客户端 xml
     * @param request 请求对象
     * @param response 响应对象
     * @return querylist querylist<Map<String,Object>>>模板列表<br>
     *         tnamelist tnamelist<String> 模板名称<br>
     *         unamelist unamelist<String> 用户名称<br>
     *         ttypelist ttypelist<String,String> 模板类型<br>
     */
    @RequestMapping("/getQueryTemplateListXml.action")
    public ModelAndView getQueryTemplateListXml(HttpServletRequest request, HttpServletResponse response) {
        // Returns the template list together with three distinct lists derived from it, so the
        // client can fill its filter choices without de-duplicating the rows itself.
        logger.debug("enter the TemplateManageController the method getQueryTemplateListXml() start");
        
        // 获取所有参数信息
        Map<String, Object> paramMap = getParamMapFromReq(request);

        //调用获取查询模板的方法
        List<Map<String, Object>> queryTemplatelist  = templateManageService.getQueryTemplates(paramMap, request);
        
        // 获取所有的查询模板列表
        Map<String, Object> resultMap = new HashMap<String, Object>();
        
        // Distinct 模版名称列表
        List<String> temNameList  = getDistinctInfoList("templateName", 
            queryTemplatelist);
        
        // Distinct 用户列表
        List<String> userNameList  = getDistinctInfoList("userName", 
                queryTemplatelist);
        
        // Distinct 模版名称对应的查询类型
        List<Map<String, String>> temTypeList  = getDistinctInfoMap("templateType", 
                "templateTypeFlag", queryTemplatelist);
        
        // These four key names are what the client reads. For rows {templateName:A,userName:u1}
        // and {templateName:A,userName:u2}, tnamelist is [A] and unamelist is [u1,u2], each in
        // first-seen order.
        resultMap.put("querylist", queryTemplatelist);
        resultMap.put("tnamelist", temNameList);
        resultMap.put("unamelist", userNameList);
        resultMap.put("ttypelist", temTypeList);
        
        Map<String, Object> dataMap = new HashMap<String, Object>();
        // The whole result is nested under the single key queryTemplate before it is transformed.
        dataMap.put("queryTemplate", resultMap);
        
        String queryTemplateXml = getStringForXML(dataMap, request);
        
        return handleModelAndView(queryTemplateXml);
    }
    
    /**
     * 保存查询模板功能 客户端 xml
     * @param request 请求对象
     * @param response 响应对象
     * @return stError Message类型
     */
    @RequestMapping("/saveQueryTemplateXml.action")
    public ModelAndView saveQueryTemplateXml(HttpServletRequest request, HttpServletResponse response) {
        logger.debug("enter the TemplateManageController the method saveQueryTemplateXml() start");
        // 获取所有参数信息
        Map<String, Object> paramMap = getParamMapFromReq(request);
        
        //调用保存查询模板的方法
        Map<String, String> resultMap = templateManageService.saveQueryTemplate(paramMap, request);
        
        Map<String, Object> dataMap = new HashMap<String, Object>();
        // Save results are nested under saveOrDeleteTemplate, the same key used by the delete and
        // saveLast Xml endpoints, so the client reads all three outcomes the same way.
        dataMap.put("saveOrDeleteTemplate", resultMap);
        
        String resultXml = getStringForXML(dataMap, request);
        
        return handleModelAndView(resultXml);
    }
    
    /**
     * 删除某个查询模板 客户端 xml
     * @param request 请求对象
     * @param response 响应对象
     * @return stError Message类型
     */
    @RequestMapping("/deleteQueryTemplateXml.action")
    public ModelAndView deleteQueryTemplateXml(HttpServletRequest request, HttpServletResponse response) {
        logger.debug("enter the TemplateManageController the method deleteQueryTemplateXml() start");
        // 获取所有参数信息
        Map<String, Object> paramMap = getParamMapFromReq(request);
        //调用删除查询模板的方法
        Map<String, String> resultMap = templateManageService.deleteQueryTemplate(paramMap, request);
        
        //将返回的删除操作的Message类型信息，封装成xml格式
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("saveOrDeleteTemplate", resultMap);
        
        String resultXml = getStringForXML(dataMap, request);
        
        return handleModelAndView(resultXml);
    }
    
    /**
     * 记录用户最近一次查询的查询条件过程操作, 客户端 xml
     * @param request 请求对象
     * @param response 响应对象
     * @return 保存结果
     */
    @RequestMapping("/saveLastQueryTemplateXml.action")
    public ModelAndView saveLastQueryTemplateXml(HttpServletRequest request, HttpServletResponse response) {
        logger.debug("enter the TemplateManageController the method saveLastQueryTemplateXml() start");
        // 获取所有参数信息
        Map<String, Object> paramMap = getParamMapFromReq(request);
        //调用保存 查询模板的方法
        Map<String, String> resultMap = templateManageService.saveLastQueryTemplate(paramMap, request);
        
        //将返回的保存结果进行xml格式的封装
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("saveOrDeleteTemplate", resultMap);
        
        String resultXml = getStringForXML(dataMap, request);
        
        return handleModelAndView(resultXml);
    }
    
    /**
     * 获取用户最近一次查询条件过程操作, 客户端 xml
     * @param request 请求对象
     * @param response 响应对象
     * @return lastQueryTemplate filter<br>
     */
    @RequestMapping("/getLastQueryTemplateXml.action")
    public ModelAndView getLastQueryTemplateXml(HttpServletRequest request, HttpServletResponse response) {
        logger.debug("enter the TemplateManageController the method getLastQueryTemplateXml() start");
        // 获取所有参数信息
        Map<String, Object> paramMap = getParamMapFromReq(request);
        // 获取所有的查询模板列表
        List<Map<String, Object>> queryTemplatelist  = templateManageService.getQueryTemplates(paramMap, request);
        
        // 获取最近一个查询条件
        String filter = "";
        // Only the first returned row's filter is used. An empty list leaves the empty string, and
        // a row whose filter is not a String makes the cast throw ClassCastException.
        if (queryTemplatelist.size() != 0) {
            filter = (String) (queryTemplatelist.get(0).get("filter"));
        }
        
        Map<String, Object> resultMap = new HashMap<String, Object>();
        // Unlike the other Xml endpoints, the value under the key is a plain string rather than a
        // map.
        resultMap.put("lastQueryTemplate", filter);
        String queryTemplateXml = getStringForXML(resultMap, request);
        
        return handleModelAndView(queryTemplateXml);
    }
    
    /**
     * 获取字段对应的不重复信息 List类型
     * @param key 字段名
     * @param queryTemplatelist 查询模板列表
     * @return templateList 查询结果
     */
    private List<String> getDistinctInfoList(String key, 
        List<Map<String, Object>> queryTemplatelist) {
        // Keeps the first occurrence of each value in input order. The contains check makes this
        // quadratic in the number of rows.
        List<String> templateList = new ArrayList<String>();
        
        for (Map<String, Object> querymap : queryTemplatelist) {
            // Each row must hold a non-null value under key, or toString throws
            // NullPointerException.
            String str = querymap.get(key).toString();
            if (!templateList.contains(str)) {
                templateList.add(str);
            }
        }
        
        return templateList;
    }
    
    /**
     * 获取字段对应的不重复信息 Map类型
     * @param key1 字段名
     * @param key2 字段名
     * @param queryTemplatelist 查询模板列表
     * @return templateList 查询结果
     */
    private List<Map<String, String>> getDistinctInfoMap(String key1, 
            String key2, List<Map<String, Object>> queryTemplatelist) {
        // Duplicates are found by map equality, which compares both entries. Rows (type X, flag 1)
        // and (type X, flag 2) therefore both stay, while a second (X, 1) is dropped.
        List<Map<String, String>> templateList = new ArrayList<Map<String, String>>();
        
        for (Map<String, Object> querymap : queryTemplatelist) {
            Map<String, String> tmpMap = new HashMap<String, String>();
            String value1  = querymap.get(key1).toString();
            String value2  = querymap.get(key2).toString();
            
            tmpMap.put(key1, value1);
            tmpMap.put(key2, value2);
            if (!templateList.contains(tmpMap)) {
                templateList.add(tmpMap);
            }
        }
        return templateList;
    }
    
    /**
     * A null argument gives an empty ModelAndView with no view. Otherwise the object is added
     * under a name Spring derives from its type and is rendered by PlaintextView.
     */
    protected ModelAndView handleModelAndView(Object obj) {
        if (obj == null) {
            return new ModelAndView();
        }
        
        ModelAndView mnv = new ModelAndView();
        mnv.setView(new PlaintextView());
        mnv.addObject(obj);
        return mnv;
    }
    
    /************* 界面查询param转换成Map<String, Object>类型 *****************/
    private Map<String, Object> getParamMapFromReq(HttpServletRequest request) {

        // Copies the String-valued command map into an Object-valued map so it matches the service
        // method signatures.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        String key = null;
        
        Map<String, String> commandMap = getCommandMap(request);
        Iterator<String> iterator = commandMap.keySet().iterator();
        
        while (iterator.hasNext()) {
            key = iterator.next();
            paramMap.put(key, commandMap.get(key));
        }        
        
        return paramMap;
    }
    
    private Map<String, String> getCommandMap(HttpServletRequest request) {
        FlexDataCommand flexDataCommand = getFlexDataCommand(request);
        Map<String, String> commandMap = flexDataCommand.getCommandmap();
        
        return commandMap;
        
    }
    
    /**
     * Callers never receive null. An SCException is logged at debug level and swallowed, and a
     * null or failed parse falls back to a new, default FlexDataCommand.
     */
    private FlexDataCommand getFlexDataCommand(HttpServletRequest request) {
        FlexDataCommand flexDataCommand = null;
        try {
            flexDataCommand = FlexDataAdapter.getCommand(request);
        } catch (SCException e) {
            logger.debug("current req_format_is_error!");
        }
        if (null == flexDataCommand) {
            flexDataCommand = new FlexDataCommand();
        }
        
        return flexDataCommand;
    }
    
    
    /**
     * A null map returns "" without touching the request. Otherwise the command is obtained again
     * from the request, with the same default fallback, and handed to dataTransform together with
     * the data.
     */
    private String getStringForXML(Map<String, Object> mapDatas, HttpServletRequest request) {
        if (null == mapDatas) {
            return "";
        }
        
        FlexDataCommand flexDataCommand = getFlexDataCommand(request);
        String xmlString = FlexDataAdapter.dataTransform(flexDataCommand, mapDatas, request);
        return xmlString;
    }
}
