/*
 * Spring MVC endpoints under /businessWidget feed shared page widgets: server time, data storage
 * durations, the user's area list, and saving, listing and deleting query templates. Each handler
 * gathers its input, delegates to DateUtils, ConfigUtils or the injected widget service, and
 * passes the result to the inherited handleModelAndView. The only state is the injected service,
 * which all template and area handlers share.
 */
package com.huawei.seq.web.controller;

import com.huawei.seq.controller.BaseController;
import com.huawei.seq.tools.ConfigUtils;
import com.huawei.seq.tools.DateUtils;
import com.huawei.seq.web.service.impl.SEQWidgetServiceImpl;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

/**
 * 业务控件所用controller<br>
 */
@Controller
@RequestMapping("/businessWidget")
public class BusinessWidgetController extends BaseController
{
    private static final Logger logger = Logger.getLogger(BusinessWidgetController.class);
    
    /**
     * Injected by bean name; the bean registered as "seqWidgetService" must be an
     * SEQWidgetServiceImpl, since the field uses the concrete class.
     */
    @Resource(name = "seqWidgetService")
    private SEQWidgetServiceImpl seqWidgetServiceImpl;
    
    /**
     * 获取服务器时间
     * @param request 请求
     * @param response 响应
     * @return 服务器时间
     */
    @RequestMapping("/serverDate.action")
    public ModelAndView getServerDate(HttpServletRequest request, HttpServletResponse response)
    {
        logger.debug("[WEBCORE] BusinessWidgetController---getServerDate start");
        Map<String, Object> serverTimeMap = new HashMap<String, Object>();
        // Server clock formatted by DateUtils, returned under the key "serverDate".
        String currentDate = DateUtils.getCurrentDateTime();
        serverTimeMap.put("serverDate", currentDate);
        logger.info("[WEBCORE] BusinessWidgetController---currentDate = " + currentDate);
        return handleModelAndView(JSONObject.fromObject(serverTimeMap));
    }
    
    /**
     * 获取数据保留时长
     * @param request 请求
     * @param response 响应
     * @return 数据保留时长
     */
    @RequestMapping("/storeDuration.action")
    public ModelAndView getStoreDuration(HttpServletRequest request, HttpServletResponse response)
    {
        logger.debug("[WEBCORE] BusinessWidgetController---getStoreDuration start");
        // The configuration map is turned into JSON as it is, with no keys added or removed.
        Map<String, Object> storeDurationMap = ConfigUtils.getXdrstorageAndStoretime();
        
        return handleModelAndView(JSONObject.fromObject(storeDurationMap));
    }
    
    /**
     * 查询用户全部省市列表
     * @param request 请求
     * @param response 响应
     * @return ModelAndView 界面跳转
     */
    @RequestMapping("/area.action")
    public ModelAndView getAreaList(HttpServletRequest request, HttpServletResponse response)
    {
        logger.debug("[WEBCORE] BusinessWidgetController---getAreaList start");
        // The whole request goes to the service, which reads whatever parameters it needs.
        return handleModelAndView(seqWidgetServiceImpl.getAreaData(request));
    }
    
    /**
     * 保存查询模板
     * @param request 请求
     * @param response 响应
     * @return ModelAndView 界面跳转
     */
    @RequestMapping("/saveQueryTemplate.action")
    public ModelAndView saveQueryTemplate(HttpServletRequest request, HttpServletResponse response)
    {
        logger.debug("[WEBCORE] BusinessWidgetController---saveQueryTemplate start");
        // Request parameters are collected by the inherited getRequestParam and passed on
        // unchanged.
        Map<String, Object> param = getRequestParam(request);
        // The service's boolean goes straight to the client as the response.
        boolean result = seqWidgetServiceImpl.saveQueryTemplate(param);
        return handleModelAndView(result);
    }
    
    /**
     * 获取查询模板
     * @param request 请求
     * @param response 响应
     * @return ModelAndView 界面跳转
     */
    @RequestMapping("/getQueryTemplates.action")
    public ModelAndView getQueryTemplates(HttpServletRequest request, HttpServletResponse response)
    {
        logger.debug("[WEBCORE] BusinessWidgetController---getQueryTemplates start");
        Map<String, Object> param = getRequestParam(request);
        // The service already returns JSON text, so it is passed on without conversion.
        String queryTemplateJson = seqWidgetServiceImpl.getQueryTemplates(param);
        return handleModelAndView(queryTemplateJson);
    }
    
    /**
     * 删除查询模板
     * @param request 请求
     * @param response 响应
     * @return ModelAndView 界面跳转
     */
    @RequestMapping("/deleteQueryTemplate.action")
    public ModelAndView deleteQueryTemplate(HttpServletRequest request, HttpServletResponse response)
    {
        logger.debug("[WEBCORE] BusinessWidgetController---deleteQueryTemplate start");
        Map<String, Object> param = getRequestParam(request);
        // As with saving, the service's boolean is the whole response.
        boolean result = seqWidgetServiceImpl.deleteQueryTemplate(param);
        return handleModelAndView(result);
    }
}
